/*
 * Drives the owner's jobs end to end under Robolectric: publishing temporary shares, certifying a
 * berth, and working its ground lock over the network and two Bluetooth paths. Each test seeds the
 * local server with PEOPLE plus its own fragments, logs the owner in, and reaches screens through
 * MainTabActivity's tab intents. Direct HTTP calls read the server back or act as another user.
 * The Bluetooth tests fake the lock through Robolectric's adapter and GATT shadows, in a fixed
 * order: found answers the app's scan, device connects and serves discovery, sent reads what the
 * app wrote, and reply feeds the lock's answer back.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.follow;
import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.login;
import static com.evtarel.weibo.AppDriver.next;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.shot;
import static com.evtarel.weibo.AppDriver.text;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.server.ParkServer;
import com.evtarel.weibo.weibo2.bluetooth.LockJSONSerializer;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo1.view.MainTabActivity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockShareActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.lanvatec.locksdk.base.BLEMessage;
import com.lanvatec.locksdk.csr.BtSmartService;

/** The owner's jobs J13–J15: publish a berth for temporary sharing, certify it, open or close its ground lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerJobsTest {
	/**
	 * Runs after every test, pass or fail, so AppDriver's setup never carries into the next test.
	 */
	@After public void close() { AppDriver.close(); }

	/** The owner (balance 100 yuan), a driver, and a park without an indoor map. */
	static final String PEOPLE = "\"users\":[{\"userid\":\"1\",\"phone\":\"13800000001\",\"password\":\"123456\",\"money\":10000},"
			+ "{\"userid\":\"2\",\"phone\":\"13800000002\",\"password\":\"123456\",\"nickname\":\"小王\",\"money\":10000}],"
			+ "\"carparks\":[{\"carparkid\":\"10\",\"name\":\"阳光停车场\",\"longitude\":\"104.06\",\"latitude\":\"30.67\"}]";
	/** The owner's share of berth B02 (berth id 5), 20 yuan deposit held; AUTH is its certification state. */
	static final String SHARE = ",\"shares\":[{\"shareid\":\"1001\",\"userid\":\"1\",\"carparkid\":\"10\",\"carparkname\":\"阳光停车场\",\"sharetype\":\"0\","
			+ "\"berthid\":\"5\",\"berthnum\":\"B02\",\"sharenum\":\"1\",\"emptynum\":\"1\",\"startTime\":\"0:00\",\"endTime\":\"23:59\",\"beforeMins\":\"60\","
			+ "\"beforePrice\":\"5\",\"afterMins\":\"60\",\"afterPrice\":\"2\",\"enstopDeposit\":\"20\",\"deposit\":2000,\"defaultDeposit\":\"3\","
			+ "\"exceedPrice\":\"3\",\"repeatDate\":\",1,2,3,4,5,6,7,\",\"isAuthentication\":\"AUTH\"}]";
	/** A network lock (type 1) on that berth, battery 18%, raised, with one authorised car. */
	static final String LOCK = ",\"groundlocks\":[{\"groundlockid\":\"30\",\"userid\":\"1\",\"berthid\":\"5\",\"carparkid\":\"10\",\"carparkname\":\"阳光停车场\","
			+ "\"berthname\":\"B02\",\"lockType\":\"1\",\"brand\":\"1\",\"batteryPower\":18,\"groundlockStatus\":\"0\","
			+ "\"bluetooths\":[{\"carNumber\":\"川A11111\",\"telephone\":\"13900000009\"}]}]";

	/**
	 * PEOPLE always comes first, so every fragment passed in must start with a comma (SHARE, LOCK
	 * and the berths table do), or be empty.
	 */
	static void server(String tables) throws Exception {
		AppDriver.server("{" + PEOPLE + tables + "}", null);
	}

	/** The API as another phone calls it. */
	static JSONObject call(String path, String session) throws Exception {
		// The path is appended straight to baseUrl, so it must begin with "/", unlike
		// MonthlyJobsTest.call. It is not encoded, so only ASCII values are sent this way.
		HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.baseUrl) + path).openConnection();
		// A null session calls anonymously, as the login itself and the public reservable-share
		// list do.
		if (session != null) c.setRequestProperty("Cookie", "JSESSIONID=" + session);
		// Reads the whole body and decodes it as UTF-8 before parsing.
		try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), "UTF-8")); }
	}

	static String session(String phone) throws Exception {
		// Logs in again each time, so a session is fresh for every use; the owner's is fetched
		// once and reused inside a test where several calls follow.
		return call("/users_login?phone=" + phone + "&password=123456", null).getString("sessionId");
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void time(Activity a, int id, int h, int m) {
		// Unlike MonthlyJobsTest.pickTime, this neither settles after opening nor after
		// confirming; callers rely on a later settle or wait.
		a.findViewById(id).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(h, m);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Drawer 发布: the tab's activity, started as the TabHost holds it (Robolectric's TabHost keeps the intent). */
	static Activity tab(String tag) throws Exception {
		MainTabActivity tabs = launch(MainTabActivity.class, new Intent());
		// Reads the content intent the TabHost holds for that tag, so the tab's screen gets the
		// same component and extras as the tab would give it.
		Intent i = shadowOf(shadowOf(tabs.mtabhost).getSpecByTag(tag)).getContentAsIntent();
		// Launches that class on its own with the tab's intent, since the returned activity is
		// what the tests drive.
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	static ListView list(Activity posted) throws Exception {
		final ListView l = (ListView) posted.findViewById(R.id.post_car_activity_expandableListView1);
		// The list keeps a footer row (after closing, a count of 1 is only the footer), so more
		// than one row means at least one published berth.
		until("published berths", () -> l.getAdapter() != null && l.getAdapter().getCount() > 1);
		return l;
	}

	/** Back from another screen: the list reloads (onRestart). */
	static ListView back(Activity posted) throws Exception {
		ListView l = (ListView) posted.findViewById(R.id.post_car_activity_expandableListView1);
		// Clearing the adapter first makes list() wait for the reload; otherwise the stale adapter
		// would satisfy the wait at once.
		l.setAdapter(null);
		// onRestart is where the screen reloads its berths, the same as when the owner comes back
		// from another screen.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(posted);
		return list(posted);
	}

	static View row(ListView l) {
		// Only the first row; every test here has at most one published berth.
		return l.getAdapter().getView(0, null, l);
	}

	static AlertDialog newAlert(final AlertDialog before) throws Exception {
		// Also requires isShowing, so an alert that was built but dismissed doesn't count. A null
		// argument accepts any showing alert.
		until("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** J13: from an empty list to a published share, edited, booked by another user whose booking the owner sees. */
	@Test
	public void publishEditAndSeeBookers() throws Exception {
		server("");
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		// Follow is taken straight after the launch because the list is empty and the search opens
		// unasked.
		final Activity readly = follow(posted); // nothing published yet: the search opens by itself
		type(readly, R.id.editText1_pushssomepark, "阳光");
		readly.findViewById(R.id.button1parksousou).performClick();
		final ListView parks = (ListView) readly.findViewById(R.id.listView1_sous);
		until("parks found", () -> parks.getAdapter() != null && parks.getAdapter().getCount() > 0);
		// A null view is enough; the list's item listener is called with position 0.
		parks.performItemClick(null, 0, 0);
		Activity push = next(readly);
		assertEquals(PushBerthActivity2.class, push.getClass());
		type(push, R.id.editText1_cheweihaohuozhecheweishu, "A01");
		time(push, R.id.layout_starttime, 0, 0);
		time(push, R.id.layout_endtime, 23, 59);
		push.findViewById(R.id.layout_zhouqi).performClick();
		// Ticks all seven day buttons; the list then shows the week starting from 周日.
		for (int b : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7 })
			push.findViewById(b).performClick();
		push.findViewById(R.id.sure_btn).performClick();
		type(push, R.id.editText1_inpout_shouting, "5");
		type(push, R.id.editText1_inpout_meizeng, "2");
		type(push, R.id.editText1_inpout_yushi, "3");
		type(push, R.id.editText1_ketingchebaozhengjin, "20");
		push.findViewById(R.id.layout_ruchangxcuzhi).performClick();
		Activity notes = next(push);
		// The notice holds a comma and an ampersand, and the server row below must keep it
		// verbatim, so it survives the form submission.
		type(notes, R.id.editText1_shururuchsangxuzhi, "请停在A01,近电梯&出口");
		notes.findViewById(R.id.button1_ruzhibtn).performClick();
		settle();
		shot(push, "j13-1-publish");
		push.findViewById(R.id.post_tijiao).performClick();
		newAlert(null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 车位发布成功: 下次再说
		settle();
		assertTrue(push.isFinishing());
		// Reads the server's raw shares table rather than the API, which checks the stored
		// description directly.
		assertEquals("请停在A01,近电梯&出口", new JSONArray(ParkServer.rows("shares")).getJSONObject(0).getString("description"));

		ListView l = back(posted);
		shot(posted, "j13-2-published");
		assertEquals("阳光停车场A01号车位", text(row(l), R.id.title));
		// The typed first-stop and each-step prices (5 and 2) appear with 60-minute blocks.
		assertEquals("首停60分钟,收费5元;每增60分钟,收费2元", text(row(l), R.id.baseprice));
		assertEquals("周日, 一, 二, 三, 四, 五, 六", text(row(l), R.id.riqi));

		row(l).findViewById(R.id.radio1).performClick(); // 修改
		final Activity modify = next(posted);
		assertEquals(ModifyPushBerthActivity2.class, modify.getClass());
		type(modify, R.id.editText1_inpout_shouting, "6");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		modify.findViewById(R.id.post_tijiao).performClick();
		newAlert(before).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		l = back(posted);
		assertEquals("首停60分钟,收费6元;每增60分钟,收费2元", text(row(l), R.id.baseprice));

		// Anonymous call for the park's reservable shares; the new share is the first.
		JSONArray open = call("/berthShare_enableReserveBerth?carparkid=10", null).getJSONArray("berthShareData");
		JSONObject booked = call("/berthOrder_submitNewOrder?shareid=" + open.getJSONObject(0).getString("shareid")
				+ "&preTime=60&telephone=13800000002&carNumber=A12345", session("13800000002"));
		// The whole reply is the failure message, so a refused booking shows the server's reason.
		assertEquals(booked.toString(), "true", booked.getString("status"));
		row(l).findViewById(R.id.radio0).performClick(); // 详情: who booked it
		Activity bookers = next(posted);
		final ListView b = (ListView) bookers.findViewById(R.id.listView1yudngrenliuebhiao);
		until("bookers", () -> b.getAdapter() != null && b.getAdapter().getCount() > 1);
		shot(bookers, "j13-3-bookers");
		// The first booker row shows the booker's nickname from PEOPLE and the plate sent in the
		// booking.
		assertEquals("小王", text(b.getAdapter().getView(0, null, b), R.id.nicheng));
		assertEquals("车牌号:A12345", text(b.getAdapter().getView(0, null, b), R.id.chepaihao));
	}

	/** J13: closing a share gives the deposit back and moves it to 未发布. */
	@Test
	public void closeReturnsDeposit() throws Exception {
		// AUTH set to 0 seeds the share uncertified.
		server(SHARE.replace("AUTH", "0"));
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		final ListView l = list(posted);
		row(l).findViewById(R.id.radio3).performClick(); // 关闭发布
		newAlert(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// String.valueOf turns a missing toast (null) into "null", so the wait keeps polling
		// instead of throwing.
		until("closed", () -> "关闭成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, l.getAdapter().getCount()); // only the footer is left
		// The balance goes from 10000 (100 yuan) plus the share's held deposit 2000 (20 yuan) to
		// 120.00 yuan.
		until("deposit back", () -> "120.00".equals(UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(posted)));

		// The service tab lists unpublished shares, where the closed one must now appear.
		Activity unpublished = tab(MainTabActivity.TAB_SERVICE);
		// The widget wraps the real ListView, whose adapter holds the rows.
		final ListView u = ((com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView) unpublished.findViewById(R.id.listView1_pass_tongguo)).getRefreshableView();
		until("unpublished", () -> u.getAdapter() != null && u.getAdapter().getCount() > 0);
		shot(unpublished, "j13-4-unpublished");
		assertEquals("阳光停车场B02号车位", text(u.getAdapter().getView(0, null, u), R.id.item_title));
	}

	/** J13: a deposit larger than the balance sends the owner to recharge and publishes nothing. */
	@Test
	public void depositOverBalanceAsksForRecharge() throws Exception {
		server("");
		login("13800000001");
		Activity push = pushScreen("false");
		// By-count mode makes the typed field a number of berths, here 3.
		push.findViewById(R.id.radio1_cheweishu).performClick(); // by count: 3 berths
		type(push, R.id.editText1_cheweihaohuozhecheweishu, "3");
		time(push, R.id.layout_starttime, 8, 0);
		time(push, R.id.layout_endtime, 18, 0);
		priceAndSubmit(push, "40");
		AlertDialog d = newAlert(null);
		// The deposit is held per berth: 3 × 40 = 120 yuan against a 100-yuan balance, which
		// leaves 20.0 to recharge.
		assertTrue(shadowOf(d).getMessage().toString().endsWith("您还需要充值:20.0元"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即充值
		settle();
		// Confirming with the positive button opens the recharge screen.
		assertEquals(PayMoneyActivity.class, next(push).getClass());
		// The owner's open-share list is read back to confirm the refused submit stored nothing.
		assertEquals("23", call("/berthShare_list?isClose=0", session("13800000001")).getString("errorcode"));
	}

	/** The publish screen for 阳光停车场 (park 10), as ReadlyActivity opens it for a park with or without a map. */
	static Activity pushScreen(String hasMap) {
		// hasMap travels as the string "true" or "false", and the IDs as strings too, matching the
		// extras the screen reads.
		return launch(PushBerthActivity2.class, new Intent().putExtra("hasMap", hasMap).putExtra("carparkID", "10").putExtra("carberthID", "")
				.putExtra("carparkName", "阳光停车场").putExtra("carberthName", ""));
	}

	/** The share's three prices (5, 2, 3), the given deposit and an entry notice typed, then submitted. */
	static void priceAndSubmit(Activity push, String deposit) {
		// Clicked directly on the publish screen before the prices are typed.
		push.findViewById(R.id.button1).performClick();
		type(push, R.id.editText1_inpout_shouting, "5");
		type(push, R.id.editText1_inpout_meizeng, "2");
		type(push, R.id.editText1_inpout_yushi, "3");
		type(push, R.id.editText1_ketingchebaozhengjin, deposit);
		// The notice is typed into ruchangxuzhi_tv here instead of going through the notes screen,
		// as J13 does.
		type(push, R.id.ruchangxuzhi_tv, "请勿占道");
		push.findViewById(R.id.post_tijiao).performClick();
	}

	/** J13, a park with a map: berths picked from the park's free berths, the deposit held for each. */
	@Test
	public void berthsPickedFromTheParksMap() throws Exception {
		server(",\"berths\":[{\"gid\":\"7\",\"carparkid\":\"10\",\"berthnum\":\"M07\"},{\"gid\":\"8\",\"carparkid\":\"10\",\"berthnum\":\"M08\"}]");
		login("13800000001");
		Activity push = pushScreen("true");
		// Each pass opens the berth picker, waits for both free berths and picks position k, so
		// the first pass picks M07 and the second M08.
		for (int k = 0; k < 2; k++) {
			push.findViewById(R.id.add_berth_btn).performClick();
			Activity add = next(push);
			final ListView l = (ListView) add.findViewById(R.id.addberth_item_listView1);
			until("free berths", () -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
			l.performItemClick(null, k, 0);
			settle();
		}
		// The picked berth numbers are joined with a comma in the order picked.
		assertEquals("M07,M08", text(push.getWindow().getDecorView(), R.id.editText1_cheweihaohuozhecheweishu));
		time(push, R.id.layout_starttime, 0, 0);
		time(push, R.id.layout_endtime, 23, 59);
		priceAndSubmit(push, "10");
		newAlert(null);
		String owner = session("13800000001");
		// The stored berthid joins the picked berths' gid values in the same order.
		assertEquals("7,8", call("/berthShare_list?isClose=0", owner).getJSONArray("berthData").getJSONObject(0).getString("berthid"));
		// 10 yuan is held for each of the two berths: 100 − 2 × 10 = 80.00.
		assertEquals("80.00", call("/users_refreshBalance", owner).getString("balance"));
	}

	/** J14: plates, a proof photo from the album (cropped) and the clause agreed; the certification is stored and reads back as under review. */
	@Test
	public void certifyOwnership() throws Exception {
		server(SHARE.replace("AUTH", "0"));
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		row(list(posted)).findViewById(R.id.radio2).performClick(); // 认证
		final Activity halt = next(posted);
		type(halt, R.id.ed_hotelName, "川A11111");
		// Adds a second plate row; child 1 of the layout is the new row.
		halt.findViewById(R.id.btn_addHotel).performClick();
		LinearLayout plates = (LinearLayout) halt.findViewById(R.id.ll_addView);
		((EditText) plates.getChildAt(1).findViewById(R.id.ed_hotelName)).setText("川A22222");
		halt.findViewById(R.id.imageView2_tijiaohou_de_tp_zhanshigeinim_lan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout4).performClick(); // 相册
		settle();
		// A 350 × 200 image is written as JPEG in the app's files directory; its Uri stands as the
		// album pick.
		Bitmap photo = Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		File pic = new File(halt.getFilesDir(), "proof.jpg");
		try (FileOutputStream o = new FileOutputStream(pic)) { photo.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		// getNextStartedActivityForResult takes the started intent off the queue, so the crop
		// request is the next one read.
		Intent album = shadowOf(halt).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album's answer makes the screen start the crop step.
		shadowOf(halt).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		Intent crop = shadowOf(halt).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the bitmap in the "data" extra, which the screen shows and later
		// uploads.
		shadowOf(halt).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		settle();
		assertNotNull("the proof photo shown", ((ImageView) halt.findViewById(R.id.imageView2_tijiaohou_de_tp_zhanshigeinim_lan)).getDrawable());
		shot(halt, "j14-1-certify");
		halt.findViewById(R.id.ruzhu_activity_button1_ok_tijiao_1).performClick();
		until("submitted", () -> halt.isFinishing());

		assertEquals("认证审核中", text(row(back(posted)), R.id.radio2));
		JSONObject auth = call("/carparkAuthentication_select?shareid=1001", session("13800000001"));
		assertEquals("川A11111", auth.getJSONArray("Result").getJSONObject(0).getString("carNumber"));
		assertEquals("川A22222", auth.getJSONArray("Result").getJSONObject(1).getString("carNumber"));
		// attached is a path relative to the base URL, so the uploaded file can be fetched
		// straight back.
		HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.baseUrl) + "/" + auth.getString("attached")).openConnection();
		try (InputStream in = c.getInputStream()) {
			// The width must still be 350, showing the stored image is the photo sent. Decoding
			// uses getContentLength, so it relies on the server sending a Content-Length equal to
			// the body length.
			assertEquals(350, android.graphics.BitmapFactory.decodeByteArray(in.readAllBytes(), 0, c.getContentLength()).getWidth());
		}
	}

	/** J14: a certified berth is resubmitted with one more plate and the photo it has. */
	@Test
	public void resubmitCertification() throws Exception {
		// AUTH set to 2, with a stored certification holding one plate and an existing photo path.
		server(SHARE.replace("AUTH", "2") + ",\"auths\":[{\"authenticationid\":\"50\",\"userid\":\"1\",\"shareid\":\"1001\",\"attached\":\"upload/old.jpg\","
				+ "\"Result\":[{\"carNumber\":\"川A11111\",\"authStatus\":\"2\",\"carid\":\"7\"}]}]");
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		View r = row(list(posted));
		assertEquals("已认证", text(r, R.id.radio2));
		r.findViewById(R.id.radio2).performClick();
		final Activity again = follow(posted);
		assertEquals(AgainGoHaltActivity.class, again.getClass());
		LinearLayout plates = (LinearLayout) again.findViewById(R.id.ll_addView2);
		assertEquals("川A11111", text(plates.getChildAt(0), R.id.ed_hotelName));
		again.findViewById(R.id.again_authencation).performClick(); // 修改
		// The add button sits on the first plate row and appends the second row.
		plates.getChildAt(0).findViewById(R.id.btn_addHotel).performClick();
		((EditText) plates.getChildAt(1).findViewById(R.id.ed_hotelName)).setText("川A33333");
		shot(again, "j14-2-resubmit");
		again.findViewById(R.id.ruzhu_activity_button1_ok_tijiao_12).performClick();
		until("resubmitted", () -> again.isFinishing());
		JSONObject auth = call("/carparkAuthentication_select?shareid=1001", session("13800000001"));
		// No new photo is picked, so the stored path must stay the old one.
		assertEquals("upload/old.jpg", auth.getString("attached"));
		assertEquals("川A33333", auth.getJSONArray("Result").getJSONObject(1).getString("carNumber"));
		// Resubmitting resets the first plate's authStatus from 2 to 1.
		assertEquals("1", auth.getJSONArray("Result").getJSONObject(0).getString("authStatus"));
	}

	/** J15: the lock icon of a published berth opens the lock; lowering and raising change it on the server; repair (an empty reason refused, the typed one stored) and authorised users. */
	@Test
	public void lowerAndRaiseMyLock() throws Exception {
		server(SHARE.replace("AUTH", "0") + LOCK);
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		View r = row(list(posted));
		// groundlockStatus "0" in LOCK is shown as 已升起; lowering sets it to "1" on the server.
		assertEquals("已升起", text(r, R.id.postcar_item_lockstatus));
		r.findViewById(R.id.postcar_item_lock).performClick();
		final Activity lock = next(posted);
		assertEquals(MyLockActivity.class, lock.getClass());
		assertEquals("阳光停车场B02号车位", text(lock.getWindow().getDecorView(), R.id.lock_title));
		assertEquals("18%", text(lock.getWindow().getDecorView(), R.id.power_text));
		final TextView state = (TextView) lock.findViewById(R.id.lock_load_text);
		String owner = session("13800000001");

		lock.findViewById(R.id.lock_down).performClick();
		until("lowered", () -> "降锁成功".equals(state.getText().toString()));
		assertEquals("1", call("/groundLock_detail?groundlockid=30", owner).getString("groundlockStatus"));
		lock.findViewById(R.id.lock_up).performClick();
		until("raised", () -> "升锁成功".equals(state.getText().toString()));
		assertEquals("0", call("/groundLock_detail?groundlockid=30", owner).getString("groundlockStatus"));
		shot(lock, "j15-1-lock");

		lock.findViewById(R.id.lock_apply).performClick(); // 申请服务: repair
		Activity apply = next(lock);
		apply.findViewById(R.id.apply_tijiao).performClick();
		// An empty repair reason is refused with a toast and sends nothing.
		assertEquals("请输入您的地锁具体需要维修原因！", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.apply_edit, "地锁升不起来");
		apply.findViewById(R.id.apply_tijiao).performClick();
		// Waits for the alert that follows a successful submit, after which the toast is checked.
		newAlert(null);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("地锁升不起来", new JSONArray(ParkServer.rows("repairs")).getJSONObject(0).getString("faultCause"));

		lock.findViewById(R.id.lock_deal).performClick(); // 授权管理
		Activity deal = next(lock);
		final ListView users = (ListView) deal.findViewById(R.id.accredit_list);
		until("authorised users", () -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
		deal.findViewById(R.id.accredit_righttitle).performClick();
		shot(deal, "j15-2-authorised");
		// After the right title button is clicked, the no-data layout is visible.
		assertEquals(View.VISIBLE, deal.findViewById(R.id.nodata_layout).getVisibility()); // no booking on the berth now
		View car = users.getAdapter().getView(0, null, users);
		assertEquals("川A11111", text(car, R.id.dealfix_chepai));
		assertEquals("13900000009", text(car, R.id.dealfix_phone));
	}

	/** The lock as a GATT device: a service with a write and a notify characteristic; connects and answers discovery. */
	static BluetoothGattCharacteristic device(BluetoothDevice dev, String service, String write, String notify) throws Exception {
		// Takes the first GATT connection the app opened on this device, so the app must already
		// have connected after found.
		BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
		BluetoothGattService s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString(notify), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		// 0x2902 is the standard Client Characteristic Configuration descriptor, through which a
		// GATT client turns notifications on.
		n.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
		s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(write), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		s.addCharacteristic(n);
		// Services must be discoverable and notification allowed before the connection is
		// announced, since the app discovers and subscribes on connect.
		shadowOf(gatt).addDiscoverableService(s);
		shadowOf(gatt).allowCharacteristicNotification(n);
		shadowOf(gatt).notifyConnection(dev.getAddress());
		settle();
		// Also runs main-looper work posted up to a second ahead, such as delayed first commands.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return n;
	}

	/** What the lock last received, in hex. */
	static String sent(BluetoothDevice dev) {
		StringBuilder sb = new StringBuilder();
		// Masking with 0xff stops sign extension, so a byte such as -86 prints as AA rather than
		// FFFFFFAA.
		for (byte x : shadowOf(shadowOf(dev).getBluetoothGatts().get(0)).getLatestWrittenBytes()) sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}

	static void reply(BluetoothDevice dev, BluetoothGattCharacteristic n, byte[] value) {
		BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
		n.setValue(value);
		// Calls the app's own GATT callback as if the lock had notified, then runs what it posted.
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, n);
		settle();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** The phone finds the lock with this address while the screen scans. */
	static BluetoothDevice found(String mac) throws Exception {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// getSingleLeScanCallback below needs exactly one scan callback, so this waits until the
		// app has started scanning.
		until("a scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		BluetoothDevice dev = adapter.getRemoteDevice(mac);
		// Reports the device with signal -50 and an empty scan record.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(dev, -50, new byte[0]);
		settle();
		return dev;
	}

	/** J15, a Bluetooth lock (type 2, MyLockActivity with BluetoothHelper): the handshake and the lowering command built from the lock's password pieces, the battery from the answer, and the record sent to the server. */
	@Test
	public void bluetoothLockGetsItsCommands() throws Exception {
		StringBuilder pw = new StringBuilder("[");
		// Builds eight head/body pairs as text, with i = 0, 2, …, 14: the first is {head=10,
		// body=11}, the last {head=1E, body=1F}.
		for (int i = 0; i < 16; i += 2) pw.append(i == 0 ? "" : ", ").append(String.format("{head=%02X, body=%02X}", 0x10 + i, 0x11 + i));
		// Turns the network lock into type 2 with a MAC address and the password text built above,
		// closing its bracket here.
		server(SHARE.replace("AUTH", "0") + LOCK.replace("\"lockType\":\"1\"", "\"lockType\":\"2\",\"groundlockMac\":\"AA:BB:CC:DD:EE:01\",\"lockPassword\":\"" + pw + "]\""));
		// Declares Bluetooth LE support so the screen starts scanning.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		row(list(posted)).findViewById(R.id.postcar_item_lock).performClick();
		final Activity lock = next(posted);
		View screen = lock.getWindow().getDecorView();
		BluetoothDevice dev = found("AA:BB:CC:DD:EE:01");
		BluetoothGattCharacteristic n = device(dev, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");
		assertEquals("11AAAAAAAAAAAA1E", sent(dev)); // piece 1, filler, piece 14
		reply(dev, n, hex("AABBCCDDEEFF0011223344555A"));
		assertEquals("蓝牙连接成功", text(screen, R.id.lock_load_text));
		assertEquals("90%", text(screen, R.id.power_text));
		lock.findViewById(R.id.lock_down).performClick();
		assertEquals("11AAAAAAAAAAAA12", sent(dev)); // piece 1, filler, piece 2
		reply(dev, n, hex("AABBCCDDEEFF00112233445566775A"));
		assertEquals("降锁成功", text(screen, R.id.lock_load_text));
		final LockJSONSerializer records = new LockJSONSerializer(lock, LockLab.FILENAME);
		// The records file reads "[]" once the screen has sent its record to the server.
		until("the record taken by the server", () -> "[]".equals(records.loadJson()));
	}

	/** J15, brand 2 (MyLockShareActivity with com.lanvatec.locksdk): the key check and the lowering frame, the battery level from the lock's answer; back from 申请服务 it reloads its berth's share. */
	@Test
	public void bluetoothShareLockGetsItsCommands() throws Exception {
		server(SHARE.replace("AUTH", "0") + LOCK.replace("\"brand\":\"1\"", "\"brand\":\"2\",\"groundlockMac\":\"64:BB:CC:DD:EE:02\",\"bluetoothPassword\":\"12345678\""));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		// Binding hands the app this service's binder, as Android would for the declared service.
		BtSmartService service = Robolectric.setupService(BtSmartService.class); // the declared service, bound as Android binds it
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtSmartService.class), service.onBind(null));
		login("13800000001");
		Activity posted = tab(MainTabActivity.TAB_HOME);
		row(list(posted)).findViewById(R.id.postcar_item_lock).performClick();
		Activity lock = next(posted);
		assertEquals(MyLockShareActivity.class, lock.getClass());
		View screen = lock.getWindow().getDecorView();
		BluetoothDevice dev = found("64:BB:CC:DD:EE:02");
		BluetoothGattCharacteristic n = device(dev, "00005500-D102-11E1-9B23-00025B00A5A6", "00005501-D102-11E1-9B23-00025B00A5A6", "00005502-D102-11E1-9B23-00025B00A5A6");
		assertEquals("5509113132333435363738F1AA", sent(dev)); // key check 0x11 with the 8-character key
		reply(dev, n, new BLEMessage((byte) 0x5A, (byte) 0x11, new byte[] { 1, 3 }).encode());
		assertEquals("蓝牙连接成功", text(screen, R.id.lock_load_text));
		assertEquals("100%", text(screen, R.id.power_text));
		lock.findViewById(R.id.lock_down).performClick();
		settle();
		assertEquals("5501019AAA", sent(dev)); // unlock 0x01
		reply(dev, n, new BLEMessage((byte) 0x5A, (byte) 0x01, null).encode());
		reply(dev, n, new BLEMessage((byte) 0x5A, (byte) 0x01, null).encode());
		assertEquals("降锁成功", text(screen, R.id.lock_load_text));
		shot(lock, "j15-3-bluetooth");

		lock.findViewById(R.id.lock_apply).performClick(); // back from 申请服务: the screen reloads its berth's share
		next(lock);
		((TextView) lock.findViewById(R.id.lock_warn_text1)).setText("");
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(lock);
		until("the berth's share reloaded", () -> "修改发布".equals(text(screen, R.id.lock_warn_text1)));
	}

	/**
	 * Reads two hex digits per byte. An odd-length string drops its last digit, and values above
	 * 7F wrap to negative bytes in the cast.
	 */
	static byte[] hex(String h) {
		byte[] b = new byte[h.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
