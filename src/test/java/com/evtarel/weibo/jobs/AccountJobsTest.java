/*
 * Drives the account screens end to end under Robolectric against a ParkServer seeded with one
 * user and one ground lock. Each test launches or follows activities, clicks their views, and
 * waits with until for the asynchronous server answers before it checks views, dialogs, toasts and
 * the static ApplicationData.isLogin flag. The server is seeded before every test and
 * AppDriver.close runs after each one. Three helpers are shared by the tests: enter drives the
 * login screen and reports whether it logged in, lqTitle reads the title of the latest custom
 * dialog, and serverLogin asks the server directly whether a phone and password are accepted.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.follow;
import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.next;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.server.ParkServer;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.view.StartActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.menu.MyAccountActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;
import com.evtarel.weibo.weibo2.view.user.RegActivity;
import com.evtarel.weibo.weibo2.view.user.child.ModifyKeyActivity;
import com.evtarel.weibo.weibo2.view.user.child.RetrieveActivity;

/** J1-J4: start with the update check and auto-login, register, log in and out, recover and change the password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
	@After public void close() { AppDriver.close(); }

	static final String PHONE = "13800000001";
	/**
	 * The user's password 123456 is the one the login tests type. Money 1234 shows on the home
	 * screen as 12.34元, so the balance is held in hundredths. The ground lock belongs to that
	 * user, and its park name is what the first test waits for in the cached lock list.
	 */
	static final String DATA = "{\"users\":[{\"userid\":\"1\",\"phone\":\"" + PHONE + "\",\"password\":\"123456\",\"nickname\":\"小王\",\"money\":1234}],"
			+ "\"groundlocks\":[{\"groundlockid\":\"7\",\"userid\":\"1\",\"carparkname\":\"阳光停车场\",\"berthname\":\"A01\"}]}";
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		// Called before every test with the same DATA and no map-file directory.
		AppDriver.server(DATA, null);
	}

	@Test
	public void startShowsTheUpdateAndLogsInWithTheSavedAccount() throws Exception {
		// The server is told of a version one above the installed versionCode, so StartActivity
		// sees a newer version and shows the update dialog with its message.
		int local = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		ParkServer.setNewVersion(local + 1, "bobopark.apk", "Y", "修复了一些问题");
		// The saved phone and password are what StartActivity logs in with. saveIsYindaoPage gets
		// the local version code, and the test then expects follow to end on HomeActivity.
		LsUtils.getInstance().savePhone(app, PHONE);
		LsUtils.getInstance().saveKey(app, "123456");
		LsUtils.getInstance().saveIsYindaoPage(app, "" + local);

		// follow moves from StartActivity through the activities it starts and returns the last
		// one.
		Activity home = follow(launch(StartActivity.class, new Intent()));
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(ApplicationData.isLogin);
		assertEquals("小王", ((TextView) home.findViewById(R.id.usrname_tv)).getText().toString());
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.updata_dialog_msg)).getText().toString());
		// The lock list is cached in the background after the automatic login, so the test waits
		// for that to finish before it starts the download.
		until("the lock list cached", () -> UserUtils.getInstance().getMyLockSharedPrefenrese(app).contains("阳光停车场"));
		// With external storage unmounted, the download started by the confirm button has nowhere
		// to go, so its dialog closes and the failure toast is shown.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		update.findViewById(R.id.updata_dialog_sure).performClick();
		final Dialog download = ShadowDialog.getLatestDialog();
		until("the download given up", () -> !download.isShowing());
		assertEquals("下载失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		Activity home = launch(HomeActivity.class, new Intent());
		home.findViewById(R.id.img_touxiang).performClick();
		LoginActivity login = (LoginActivity) next(home);
		RegActivity reg = (RegActivity) next(login);
		// Pressing register with every field empty is refused at the phone field, before any
		// request is sent.
		reg.findViewById(R.id.reg_btn).performClick();
		assertEquals("请输入手机号码", ((EditText) reg.findViewById(R.id.reg_username)).getError().toString());

		String phone = "13900000002";
		((EditText) reg.findViewById(R.id.reg_username)).setText(phone);
		((EditText) reg.findViewById(R.id.reg_password)).setText("abc123&xy");
		reg.findViewById(R.id.btn_yanzhengma).performClick();
		// The code is read back from the server, and getSmsCode stays null until the app's request
		// has reached it.
		until("the SMS code", () -> ParkServer.getSmsCode(phone) != null);
		((EditText) reg.findViewById(R.id.reg_yanzhengma)).setText("12345");
		reg.findViewById(R.id.reg_btn).performClick();
		// lqTitle returns "" while no dialog is showing, so this waits until the refusal dialog is
		// up with that exact title.
		until("the refusal", () -> lqTitle().equals("短信验证码错误或过期"));
		ShadowDialog.getLatestDialog().findViewById(R.id.lqdialog_queding_button1).performClick();
		assertFalse(reg.isFinishing());

		((EditText) reg.findViewById(R.id.reg_yanzhengma)).setText(ParkServer.getSmsCode(phone));
		reg.findViewById(R.id.reg_btn).performClick();
		until("registered", () -> lqTitle().equals("注册成功"));
		ShadowDialog.getLatestDialog().findViewById(R.id.lqdialog_queding_button1).performClick();
		assertTrue(reg.isFinishing());
		// Logging in with the new phone and password on the LoginActivity underneath shows that
		// the account exists on the server.
		assertTrue(enter(login, phone, "abc123&xy"));
	}

	@Test
	public void logInAndOut() throws Exception {
		// The controller is kept so the test can pause and resume HomeActivity. The name and
		// balance are only checked after a resume, which is when the test expects the home screen
		// to pick up a login or logout.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = c.get();
		home.findViewById(R.id.img_touxiang).performClick();
		LoginActivity login = (LoginActivity) next(home);
		// A wrong password leaves the login screen open, and enter returns false with the error
		// toast recorded.
		assertFalse(enter(login, PHONE, "654321"));
		assertEquals("登录失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(enter(login, PHONE, "123456"));
		c.pause().resume();
		assertEquals("小王", ((TextView) home.findViewById(R.id.usrname_tv)).getText().toString());
		assertEquals("12.34元", ((TextView) home.findViewById(R.id.usermoney_tv)).getText().toString());

		// While logged in, the avatar opens MyAccountActivity rather than LoginActivity.
		home.findViewById(R.id.img_touxiang).performClick();
		MyAccountActivity account = (MyAccountActivity) next(home);
		account.doClick(account.findViewById(R.id.exit_login));
		// Logging out clears the static flag and closes the account screen, and the home screen
		// shows the logged-out name after the next resume.
		assertFalse(ApplicationData.isLogin);
		assertTrue(account.isFinishing());
		c.pause().resume();
		assertEquals("未登录", ((TextView) home.findViewById(R.id.usrname_tv)).getText().toString());
	}

	@Test
	public void recoverThenChangeThePassword() throws Exception {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = c.get();
		home.findViewById(R.id.img_touxiang).performClick();
		LoginActivity login = (LoginActivity) next(home);
		login.findViewById(R.id.frogotpsw).performClick();
		Activity retrieve = next(login);
		assertEquals(RetrieveActivity.class, retrieve.getClass());
		((EditText) retrieve.findViewById(R.id.editText1shoujihao)).setText(PHONE);
		retrieve.findViewById(R.id.button1huoquyanmazheng).performClick();
		until("the SMS code", () -> ParkServer.getSmsCode(PHONE) != null);
		((EditText) retrieve.findViewById(R.id.editText2xiaoyanma)).setText(ParkServer.getSmsCode(PHONE));
		((EditText) retrieve.findViewById(R.id.editText3xinmima)).setText("newpass1");
		retrieve.findViewById(R.id.button2zhaohuimimatijiao).performClick();
		// The recovery confirmation is a platform AlertDialog rather than the custom dialog that
		// lqTitle reads, so its message is read through its shadow. The null check covers the time
		// before any alert has been shown.
		until("the new password set", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "新密码设置成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// settle runs the work posted by the button click before the test checks that
		// RetrieveActivity is finishing.
		settle();
		assertTrue(retrieve.isFinishing());
		// The old password is refused and the new one accepted, which shows the recovery reached
		// the server.
		assertFalse(enter(login, PHONE, "123456"));
		assertTrue(enter(login, PHONE, "newpass1"));

		c.pause().resume();
		home.findViewById(R.id.img_touxiang).performClick();
		MyAccountActivity account = (MyAccountActivity) next(home);
		account.doClick(account.findViewById(R.id.linear_layout_wdepinhlu));
		ModifyKeyActivity modify = (ModifyKeyActivity) next(account);
		((EditText) modify.findViewById(R.id.editText1_old_key)).setText("123456");
		((EditText) modify.findViewById(R.id.editText1_newkey)).setText("changed2");
		((EditText) modify.findViewById(R.id.editText2_surekey)).setText("changed2");
		// The old password here is wrong while the new one and its confirmation match, so only the
		// old-password check can fail. The next try fixes the old password and makes the
		// confirmation differ, so the mismatch check is tested on its own.
		modify.findViewById(R.id.button1_xiugai).performClick();
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.editText1_old_key)).setText("newpass1");
		((EditText) modify.findViewById(R.id.editText2_surekey)).setText("changed3");
		modify.findViewById(R.id.button1_xiugai).performClick();
		assertEquals("您两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.editText2_surekey)).setText("changed2");
		modify.findViewById(R.id.button1_xiugai).performClick();
		// ModifyKeyActivity finishes once the server has taken the change. serverLogin then checks
		// on the server that only the new password works.
		until("the password changed", () -> modify.isFinishing());
		assertFalse(serverLogin(PHONE, "newpass1"));
		assertTrue(serverLogin(PHONE, "changed2"));
	}

	/** Types phone and password into the login screen and presses login; true when it logged in. */
	static boolean enter(LoginActivity login, String phone, String password) throws Exception {
		// The toast record and the login flag are cleared first, so a toast or login left from an
		// earlier call can neither end the wait nor make the result true. The wait ends on either
		// outcome: the screen finishing or a toast appearing. The result needs both the flag and
		// the finishing screen.
		ShadowToast.reset();
		ApplicationData.isLogin = false;
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		until("the login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return ApplicationData.isLogin && login.isFinishing();
	}

	static String lqTitle() {
		// Returns "" when no dialog has been shown, when the latest one lacks the lqdialog title
		// view, or when it is no longer showing, so callers can compare with equals and never get
		// null.
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.lqdialog_title_button1);
		return t == null || !d.isShowing() ? "" : t.getText().toString();
	}

	boolean serverLogin(String phone, String password) throws Exception {
		// Posts to users_login with the phone and password in the query string, without going
		// through any screen.
		String r = HttpClientPost.post(app.getString(R.string.baseUrl) + "/users_login?phone=" + phone + "&password=" + password, app);
		// True only when the raw reply text contains "status":"true" exactly as written here; the
		// JSON is not parsed.
		return r.contains("\"status\":\"true\"");
	}
}
