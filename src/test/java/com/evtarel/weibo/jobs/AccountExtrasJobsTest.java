/*
 * Drives the account screens end to end against ParkServer. Each test seeds the backend through
 * account(), which logs the user in and opens the account screen from the home hub. It then
 * presses buttons, launches each started intent with next() or tab(), hands activity results back
 * by hand, and waits with until() on toasts, list rows or finishing screens. Results are checked
 * both on screen and in the backend's rows.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.next;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.tab;
import static com.evtarel.weibo.AppDriver.text;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.server.ParkServer;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.getui.PushDemoReceiver;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.menu.state.StateTabHost;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.service.DemoIntentService;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.menu.MyAccountActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.CarMasterActivity;
import com.evtarel.weibo.weibo2.view.menu.query.QueryList;
import com.evtarel.weibo.weibo2.view.menu.query.StationList;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.pay.InPutResActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pay.TakeMoneyActivity;
import com.evtarel.weibo.weibo2.view.photo.ChooseHeadPhotoActivity;
import com.evtarel.weibo.wxapi.WXPayEntryActivity;
import com.igexin.sdk.message.GTTransmitMessage;

/** J19-J24: wallet, profile with credit and points, entry and exit records, complaints and feedback, notifications and push, promotions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountExtrasJobsTest {
	/**
	 * Tears down every screen opened since account() started the server, so timers and receivers
	 * don't run on into the next test.
	 */
	@After public void close() { AppDriver.close(); }

	/**
	 * The one phone all tests log in with; account() seeds it with password 123456, the password
	 * login() types.
	 */
	static final String PHONE = "13800000018";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by account() and kept, so a test can open screens from the same hub again later.
	 */
	ActivityController<HomeActivity> home;

	@Test
	public void walletTopUpWithdrawAndCoupons() throws Exception {
		// The user starts with coupon 1250 and commissionVoucher 300, which the stock screen is
		// expected to show as 12 and 3 at the end.
		MyAccountActivity account = account(",\"coupon\":1250,\"commissionVoucher\":300", "");
		account.doClick(account.findViewById(R.id.linear_layout_tingchjejilu));
		// This row opens the withdrawal screen, which stays open through the top-ups below and is
		// used again after them.
		TakeMoneyActivity take = (TakeMoneyActivity) next(account);
		input(take, R.id.take_money_name, "张三");
		input(take, R.id.take_money_card, "6222020000001234");
		input(take, R.id.take_money_amount, "100");
		// The balance is still zero, so the post is refused with a toast asking for more than 50
		// in the account.
		take.doClick(take.findViewById(R.id.take_money_post));
		until("the local refusal", () -> "余额大于50元才能提现".equals(ShadowToast.getTextOfLatestToast()));

		account.doClick(account.findViewById(R.id.linear_layout_chongzhi));
		PayMoneyActivity pay = (PayMoneyActivity) next(account);
		// An empty amount is refused with an error on the field itself.
		pay.findViewById(R.id.reg_btn).performClick(); // no amount yet
		assertEquals("请输入充值金额", ((EditText) pay.findViewById(R.id.reg_money)).getError().toString());
		((EditText) pay.findViewById(R.id.reg_money)).setText("60"); // typed, no amount button or channel tapped
		// An unpaid attempt with no channel tapped still leaves a charge row, whose channel the
		// next line expects to be wx.
		recharge(pay, false);
		assertEquals("wx", new JSONArray(ParkServer.rows("charges")).getJSONObject(0).getString("channel"));
		// Another unpaid attempt, this time with the reg_type4_money button tapped; the amount is
		// then typed back to 60 so the paid top-up gives the 60.00 checked below.
		pay.findViewById(R.id.reg_type4_money).performClick();
		recharge(pay, false);
		((EditText) pay.findViewById(R.id.reg_money)).setText("60");
		// A balance of 60.00 after three attempts shows the two unpaid ones added nothing.
		recharge(pay, true);
		until("the new balance", () -> "60.00".equals(text(pay, R.id.reg_balance)));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

		// The amount 100 is still in place and exceeds the 60 balance, so this time the toast is
		// the one about balance and amount.
		take.doClick(take.findViewById(R.id.take_money_post));
		until("the refusal", () -> "账户余额不足50块或提现金额超过余额".equals(ShadowToast.getTextOfLatestToast()));
		// 55 fits under the 60 balance, itself above 50, so the withdrawal goes through and the
		// screen closes.
		input(take, R.id.take_money_amount, "55");
		take.doClick(take.findViewById(R.id.take_money_post));
		until("the withdrawal", () -> take.isFinishing());

		account.findViewById(R.id.accout_personnal).performClick();
		// The records screen is a StateTabHost; tab() launches its current tab, the balance log,
		// which should list two rows.
		StateTabHost tabs = (StateTabHost) next(account);
		Activity log = tab(tabs);
		until("the balance log", () -> rows(log, R.id.accouddntdetail_listView1) == 2);
		// The radio button changes the current tab, so tab() now launches the withdrawal list with
		// its single row.
		tabs.findViewById(R.id.myyuding_radio_button1).performClick();
		Activity withdrawals = tab(tabs);
		until("the withdrawal list", () -> rows(withdrawals, R.id.accouddntdetail_listView1) == 1);

		account.doClick(account.findViewById(R.id.linear_layout_tingchejuan));
		Activity stock = next(account);
		until("the coupons", () -> "12".equals(text(stock, R.id.textView142)));
		assertEquals("3", text(stock, R.id.textView14));
	}

	@Test
	public void profileCompletenessPhotosCreditAndPoints() throws Exception {
		// The user has only a nickname, plus two credit rows of credittype 0 and 1 and one point
		// row.
		MyAccountActivity account = account(",\"nickname\":\"车主甲\"", ",\"userCredit\":[{\"userid\":\"1\",\"credittype\":\"0\",\"type\":\"1\",\"creditvalue\":1,\"description\":\"按时离场 信誉+1\"},"
				+ "{\"userid\":\"1\",\"credittype\":\"1\",\"type\":\"1\",\"creditvalue\":2,\"description\":\"发布车位 信誉+2\"}],"
				+ "\"userPoint\":[{\"userid\":\"1\",\"type\":1,\"pointvalue\":5,\"description\":\"支付积分\"}]");
		// With just the nickname the profile counts as 60% complete; by the end of the test it
		// should read 100%.
		assertEquals("资料完善(60%)", text(account, R.id.usercenter_ziliaowanshan_nameand_pro));
		account.findViewById(R.id.btn_buchong_ziliao).performClick();
		// The supplement button opens a TabActivity whose current tab is the car owner form.
		CarMasterActivity car = (CarMasterActivity) tab((TabActivity) next(account));

		car.findViewById(R.id.editText4_chepaihao2).performClick();
		// The plate field asks for a result, which Robolectric only records, so the picker is
		// launched by hand and its answer handed back.
		ShadowActivity.IntentForResult forPlate = shadowOf(car).getNextStartedActivityForResult();
		BerthChanceActivity plate = launch(BerthChanceActivity.class, forPlate.intent);
		until("the provinces", () -> ((GridView) plate.findViewById(R.id.berth_chance_code)).getAdapter() != null);
		((GridView) plate.findViewById(R.id.berth_chance_code)).performItemClick(null, 0, 0);
		((GridView) plate.findViewById(R.id.berth_chance_letter)).performItemClick(null, 0, 0);
		((EditText) plate.findViewById(R.id.berth_chance_num)).setText("12345");
		// Province 0 and letter 0 plus five digits give the seven-character plate checked once the
		// result is back.
		plate.doClick(plate.findViewById(R.id.berth_chance_ok));
		shadowOf(car).receiveResult(forPlate.intent, shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
		String plateNo = text(car, R.id.editText4_chepaihao2);
		assertTrue(plateNo, plateNo.endsWith("12345") && plateNo.length() == 7);

		car.doClick(car.findViewById(R.id.src_xingshizheng));
		ShadowActivity.IntentForResult camera = shadowOf(car).getNextStartedActivityForResult();
		// The camera writes where EXTRA_OUTPUT points, so the test puts a picture there before
		// answering OK.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(car).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The camera's OK makes the form ask for a crop next; the crop's OK with no data leads on
		// to the licence status 等待审核.
		ShadowActivity.IntentForResult crop = shadowOf(car).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(car).receiveResult(crop.intent, Activity.RESULT_OK, null);
		until("the licence under review", () -> "等待审核".equals(text(car, R.id.textView2xsz)));

		car.findViewById(R.id.imageView1wodetouxiang_chezhu).performClick();
		ChooseHeadPhotoActivity head = (ChooseHeadPhotoActivity) next(car);
		head.doClick(head.findViewById(R.id.choose_head_photo_camera));
		ShadowActivity.IntentForResult shot = shadowOf(head).getNextStartedActivityForResult();
		// This camera returns its picture as a Bitmap in the data extra, and the head screen
		// closes once it is taken.
		shadowOf(head).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
		until("the new head", () -> head.isFinishing());
		assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());

		((EditText) car.findViewById(R.id.editText1_niackName2)).setText("小李");
		((EditText) car.findViewById(R.id.editText2_zhenshixingming2)).setText("李四");
		car.findViewById(R.id.button1vtpost).performClick();
		until("the profile saved", () -> car.isFinishing());
		// Reads the stored user back through the app's own HTTP helper; driverStatus 1 is expected
		// after the licence upload, and userhead points into upload/.
		JSONObject user = new JSONObject(HttpClientPost.get(app.getString(R.string.baseUrl) + "/users_login?phone=" + PHONE + "&password=123456", app));
		assertEquals("小李 李四 " + plateNo + " 1", user.getString("nickname") + " " + user.getString("realname") + " " + user.getString("carNumber") + " " + user.getString("driverStatus"));
		assertTrue(user.getString("userhead").startsWith("upload/"));

		// Reopened from the hub so completeness is read anew; names, plate, licence and head
		// should bring it to 100%.
		home.get().findViewById(R.id.img_touxiang).performClick();
		MyAccountActivity again = (MyAccountActivity) next(home.get());
		assertEquals("资料完善(100%)", text(again, R.id.usercenter_ziliaowanshan_nameand_pro));
		again.findViewById(R.id.credit_personnal).performClick();
		TabActivity credit = (TabActivity) next(again);
		// The first credit tab should list one of the two credit rows, the second tab the other.
		Activity own = tab(credit);
		until("the credit", () -> rows(own, R.id.own_credit_listView1) == 1);
		credit.findViewById(R.id.myccredit_radio_button1).performClick();
		Activity contribution = tab(credit);
		until("the contribution", () -> rows(contribution, R.id.own_contribute_listView1) == 1);
		// The row is expected to read 贡献 where the stored description has 信誉.
		assertEquals("发布车位 贡献+2", text(row(contribution, R.id.own_contribute_listView1), R.id.credit_now_title_textView1));
		again.findViewById(R.id.integral_personnal).performClick();
		Activity points = next(again);
		until("the points", () -> rows(points, R.id.integration_listView1) == 1);
	}

	@Test
	public void entryAndExitRecordsWithPictures() throws Exception {
		// Pictures for ParkServer to serve under the two capImage paths.
		File dir = Files.createTempDirectory("access").toFile();
		picture(new File(dir, "in.png"));
		picture(new File(dir, "out.png"));
		// The leave time is enter plus 7,200,000 ms, two hours, which the details should show as
		// 2小时 followed by a space.
		long enter = 1700000000000L;
		String access = "{\"phone\":\"" + PHONE + "\",\"carparkid\":\"31033\",\"plateNo\":\"川A12345\",\"matchEnterTime\":\"" + enter
				+ "\",\"leaveTime\":\"" + (enter + 7200000) + "\",\"customType\":\"3\",\"capImage\":\"/out.png\",\"enterCapImage\":\"/in.png\"}";
		// Two records, one per park, the second made from the first by swapping park id and plate.
		MyAccountActivity account = account("", ",\"carparks\":[{\"carparkid\":\"31033\",\"name\":\"东门停车场\"},{\"carparkid\":\"31034\",\"name\":\"西门停车场\"}]"
				+ ",\"carAccess\":[" + access + "," + access.replace("31033", "31034").replace("川A12345", "川B54321") + "]");
		// Set after account(), whose server() call starts the backend with no file directory.
		ParkServer.setFileDir(dir);
		account.doClick(account.findViewById(R.id.l_query));
		QueryList query = (QueryList) next(account);
		// Only the first park's record is listed at first.
		until("the records", () -> rows(query, R.id.listView1_wode_old_yuding) == 1);

		row(query, R.id.listView1_wode_old_yuding).findViewById(R.id.ru_iv).performClick();
		Activity details = next(query);
		assertEquals("川A12345", text(details, R.id.chepaihao));
		assertEquals("2小时 ", text(details, R.id.stop_time));
		// customType 3 is expected to show as 月租.
		assertEquals("月租", text(details, R.id.tv_vip));
		// Both the exit and the entry picture must load from the served files as bitmaps.
		until("both pictures", () -> ((ImageView) details.findViewById(R.id.ha_iv)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) details.findViewById(R.id.haha_iv)).getDrawable() instanceof BitmapDrawable);

		assertEquals("选择停车场", text(query, R.id.textView1));
		// back from the choice of park keeps the first park's records; choosing the second park (row 1) shows its records
		for (int pick : new int[] { -1, 1 }) {
			query.findViewById(R.id.textView1).performClick();
			ShadowActivity.IntentForResult choose = shadowOf(query).getNextStartedActivityForResult();
			StationList stations = launch(StationList.class, choose.intent);
			ListView parks = (ListView) stations.findViewById(R.id.station_list);
			until("the parks", () -> parks.getAdapter() != null && parks.getAdapter().getCount() == 2);
			// Pick -1 leaves through the back button; pick 1 selects the second park and confirms
			// it.
			if (pick < 0) stations.findViewById(R.id.disscuss_btnback).performClick();
			else {
				assertEquals("西门停车场", text(parks.getAdapter().getView(pick, null, parks), android.R.id.text1));
				parks.performItemClick(null, pick, pick);
				stations.findViewById(R.id.ti_jiao_btn).performClick();
			}
			// Either way the station list finishes, and its result, or lack of one, is handed to
			// the query screen.
			assertTrue(stations.isFinishing());
			shadowOf(query).receiveResult(choose.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
			String plate = pick < 0 ? "川A12345" : "川B54321";
			// The plate of the single row tells which park's records are on screen.
			until(plate, () -> rows(query, R.id.listView1_wode_old_yuding) == 1 && plate.equals(text(row(query, R.id.listView1_wode_old_yuding), R.id.chepaihao)));
		}
	}

	@Test
	public void complaintWithPhotoAndFeedback() throws Exception {
		// No extra data; account() supplies the login and the account screen used later.
		MyAccountActivity account = account("", "");
		// These extras make the complaint screen act as if opened from order 5001.
		Intent fromOrder = new Intent(app, AccusaActivity.class).putExtra("tag", "0").putExtra("type", "goods").putExtra("berthorderid", "5001");
		AccusaActivity accusa = launch(AccusaActivity.class, fromOrder);
		((RadioButton) accusa.findViewById(R.id.radio3)).setChecked(true);
		// A reason button alone isn't enough: with no text typed, the submit is refused by toast.
		accusa.findViewById(R.id.button1_tijiao).performClick();
		assertEquals("请输入您的申诉举报理由", ShadowToast.getTextOfLatestToast());

		accusa.findViewById(R.id.imageView1_jubao_zhengming).performClick();
		// The evidence goes album, then crop: the album answers with a file Uri, the crop with a
		// small bitmap in data.
		ShadowActivity.IntentForResult album = shadowOf(accusa).getNextStartedActivityForResult();
		File photo = new File(app.getCacheDir(), "evidence.png");
		picture(photo);
		shadowOf(accusa).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowActivity.IntentForResult crop = shadowOf(accusa).getNextStartedActivityForResult();
		shadowOf(accusa).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(35, 20, Bitmap.Config.ARGB_8888)));
		// The image view holding a bitmap marks the upload as finished.
		until("the photo uploaded", () -> ((ImageView) accusa.findViewById(R.id.imageView1_jubao_zhengming)).getDrawable() instanceof BitmapDrawable);
		((EditText) accusa.findViewById(R.id.editText1qitaliyou)).setText("车位被占用");
		accusa.findViewById(R.id.button1_tijiao).performClick();
		until("the complaint sent", () -> accusa.isFinishing());

		account.doClick(account.findViewById(R.id.linear_layout_payis));
		Activity mine = next(account);
		until("my complaints", () -> ((ListView) mine.findViewById(R.id.tousu_listView1)).getAdapter() != null);
		ListView l = (ListView) mine.findViewById(R.id.tousu_listView1);
		// This list is a plain ListView; its footer is left out of the count.
		assertEquals(1, l.getAdapter().getCount() - l.getFooterViewsCount());

		account.doClick(account.findViewById(R.id.linear_layout_xinyujilu));
		Activity suggest = next(account);
		suggest.findViewById(R.id.suggest_ok_button1).performClick();
		// Empty feedback is refused with an error on the field.
		assertEquals("请输入您宝贵的建议", ((EditText) suggest.findViewById(R.id.suggest_really_editText2)).getError().toString());
		((EditText) suggest.findViewById(R.id.suggest_really_editText2)).setText("车位好找&收费合理");
		suggest.findViewById(R.id.suggest_ok_button1).performClick();
		until("the feedback sent", () -> suggest.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The stored row must keep the '&' of the text, so it has to reach the backend intact.
		assertEquals("车位好找&收费合理", new JSONArray(ParkServer.rows("feedback")).getJSONObject(0).getString("content"));
	}

	@Test
	public void notificationsAndPush() throws Exception {
		// One notice, id 77, for user 1.
		account("", ",\"notify\":[{\"notifyid\":\"77\",\"userid\":\"1\",\"title\":\"停车提醒\",\"content\":\"您的车位即将到期\"}]");
		home.get().findViewById(R.id.left_tongzhi1).performClick();
		NotifyActivity notify = (NotifyActivity) next(home.get());
		until("the notices", () -> rows(notify, R.id.listView1tongzhizhongxin) == 1);
		// Opening the row should load the notice page with notifyid=77 in its URL.
		row(notify, R.id.listView1tongzhizhongxin).findViewById(R.id.skinwebview_layout).performClick();
		Activity page = next(notify);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.web_page_webview)).getLastLoadedUrl().contains("/notify_view?notifyid=77&"));

		// A refresh gives the list a new adapter, so adapter identity shows it happened.
		Object before = list(notify, R.id.listView1tongzhizhongxin).getAdapter();
		byte[] payload = "{\"title\":\"停车提醒\",\"content\":\"您的车位即将到期\",\"notifyid\":\"77\"}".getBytes("UTF-8");
		// The push service gets the payload as a transmitted message; notification 100 and a
		// refreshed list are expected from it.
		Robolectric.setupService(DemoIntentService.class).onReceiveMessageData(app, new GTTransmitMessage("app", "cid", app.getPackageName(), "t1", "m1", payload));
		until("the list refreshed", () -> list(notify, R.id.listView1tongzhizhongxin).getAdapter() != before);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
		assertEquals("停车提醒", shadowOf(n).getContentTitle().toString());
		// The notification's tap intent should open the same notice page.
		assertTrue(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url").contains("/notify_view?notifyid=77&"));

		Object second = list(notify, R.id.listView1tongzhizhongxin).getAdapter();
		// The receiver path, action 10001 with the same payload, must refresh the list as well.
		new PushDemoReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", payload));
		until("the list refreshed again", () -> list(notify, R.id.listView1tongzhizhongxin).getAdapter() != second);
	}

	@Test
	public void promotionsAndTheInviteCode() throws Exception {
		// The leading '}' closes user 1 and adds user 2 with invite code FRIEND8, and account()
		// supplies the closing brace and bracket.
		account("},{\"userid\":\"2\",\"phone\":\"13900000002\",\"password\":\"123456\",\"invitecode\":\"FRIEND8\"",
				",\"activities\":[{\"activityid\":\"9\",\"title\":\"新用户停车券\",\"imgurl\":\"upload/none.png\"}]");
		home.get().findViewById(R.id.left_huodong1).performClick();
		ExerciseActivity exercise = (ExerciseActivity) next(home.get());
		ListView l = (ListView) exercise.findViewById(R.id.listView1_huodongjiermian_as);
		until("the activities", () -> l.getAdapter() != null && l.getAdapter().getCount() == 1);
		// The first activity row, as the adapter builds it, opens the activity page for id 9.
		l.getAdapter().getView(0, null, l).findViewById(R.id.dianjilayout).performClick();
		Activity page = next(exercise);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.web_page_webview)).getLastLoadedUrl().contains("/appActivity_view?activityid=9&"));

		// The invite code entry shows while this user has taken no code.
		assertEquals(View.VISIBLE, exercise.findViewById(R.id.textView2_yaoqingma).getVisibility());
		exercise.findViewById(R.id.textView2_yaoqingma).performClick();
		Activity please = next(exercise);
		((EditText) please.findViewById(R.id.et_yaoqingma)).setText("WRONG1");
		// An unknown code is refused by toast and the screen stays open.
		please.findViewById(R.id.bt_post_yaoqingma).performClick();
		until("the refusal", () -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) please.findViewById(R.id.et_yaoqingma)).setText("FRIEND8");
		please.findViewById(R.id.bt_post_yaoqingma).performClick();
		until("the code taken", () -> please.isFinishing());
		// Reopened from the hub, the activities screen hides the entry now that a code is taken.
		home.get().findViewById(R.id.left_huodong1).performClick();
		assertEquals(View.GONE, next(home.get()).findViewById(R.id.textView2_yaoqingma).getVisibility());
	}

	/** A fresh server holding the user (its further fields, and further users) and the other tables, logged in through the login screen, the hub started, then the account screen. */
	MyAccountActivity account(String userFields, String tables) throws Exception {
		// userFields land inside user 1's object and tables after the users array at the top
		// level, so any non-empty tables must start with a comma.
		AppDriver.server("{\"users\":[{\"userid\":\"1\",\"phone\":\"" + PHONE + "\",\"password\":\"123456\"" + userFields + "}]" + tables + "}", null);
		AppDriver.login(PHONE);
		// The hub is built directly, not followed from the login screen, whose started intents
		// login() drops.
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.img_touxiang).performClick();
		return (MyAccountActivity) next(home.get());
	}

	/** Presses the top-up button; the billing stand-in answers paid only when paid is set. */
	static void recharge(PayMoneyActivity pay, boolean paid) throws Exception {
		// A static flag read by the payment screen; reset in finally so a failing test can't leave
		// the next one paying.
		WXPayEntryActivity.paidByTest = paid;
		try {
			pay.findViewById(R.id.reg_btn).performClick();
			// The top-up starts the payment screen for a result; it is launched by hand and its
			// result handed back.
			until("the payment screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null);
			ShadowActivity.IntentForResult i = shadowOf(pay).getNextStartedActivityForResult();
			WXPayEntryActivity w = launch(WXPayEntryActivity.class, i.intent);
			shadowOf(pay).receiveResult(i.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
			// Lets the handling of the result post its work before the test checks anything.
			settle();
		} finally {
			WXPayEntryActivity.paidByTest = false;
		}
	}

	/** Fills one field of the withdrawal screen through its input screen. */
	static void input(TakeMoneyActivity take, int field, String text) throws Exception {
		take.doClick(take.findViewById(field));
		// Each field has its own input screen; settle after its post lets that result be handled
		// before the next field.
		InPutResActivity in = (InPutResActivity) next(take);
		((EditText) in.findViewById(R.id.editText_etis)).setText(text);
		in.doClick(in.findViewById(R.id.buttonpost_res));
		settle();
	}

	static ListView list(Activity a, int id) {
		// The ListView inside the pull-to-refresh wrapper, which holds the adapter and the header
		// and footer views.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static int rows(Activity a, int id) {
		ListView l = list(a, id);
		// -1 without an adapter, so a wait for 0 rows can't pass before the list has loaded.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The first row of a pull-to-refresh list, as its adapter makes it. */
	static View row(Activity a, int id) {
		ListView l = list(a, id);
		// The first data row sits after the header views; clicks on this fresh view reach the
		// listeners the adapter sets.
		return l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
	}

	/** A small picture file, as the camera or the album would leave it. */
	static void picture(File f) throws Exception {
		f.getParentFile().mkdirs();
		// Parent folders are made first, since callers pass paths in directories that may not
		// exist yet.
		try (FileOutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
}
