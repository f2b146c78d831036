/*
 * Runs the booking, payment and order jobs end to end. start seeds the server with two users, two
 * parks, a berth with a ground lock and three shares, binds the lock SDK's service and logs a user
 * in. The tests then click through the park list, the booking screen, the plate chooser and the
 * payment screens, and cross-check the server's own records through ask. Activities started for a
 * result are run by result, which pauses the caller, launches the target, hands its result back
 * and resumes. The static WXPayEntryActivity.paidByTest decides whether a payment succeeds: start
 * sets it false, and a test sets it true before any payment it expects to go through.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.text;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.service.AutoLockDownService;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.home.newchild.MyOrder;
import com.evtarel.weibo.weibo2.view.pingpay.EboPaymentIn;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import com.evtarel.weibo.wxapi.WXPayEntryActivity;
import com.lanvatec.locksdk.csr.BtSmartService;
import com.lorletia.data.CarParkDataList;

/** J10-J12: a driver books a berth that another user shares, pays, and manages the order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingJobsTest {
	@After public void close() { AppDriver.close(); }

	/**
	 * Work to do on the activity that result launches, before its result is read and handed back.
	 */
	interface Step { void on(Activity a) throws Exception; }

	/**
	 * OWNER (userid 1) publishes shares 9 and 12; DRIVER (userid 2) publishes share 11 and owns
	 * the orders that order() builds.
	 */
	static final String OWNER = "13800000001", DRIVER = "13800000002";

	/**
	 * The owner shares berth A1 (floor 1, with a ground lock) of park 7 and five free places of the third-party park 8, from two
	 * hours ago to twelve hours on; the driver shares berth B2 of park 7 from two hours on; the driver's orders, if any,
	 * follow; a user logs in.
	 */
	static void start(String orders, String phone) throws Exception {
		// Only hours and minutes are sent: at 10:00 the window reads 08:00 to 22:00, and share 11
		// runs 12:00 to 15:00.
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		String window = "startTime:'" + hm.format(new Date(now - 2 * 3600000)) + "',endTime:'" + hm.format(new Date(now + 12 * 3600000)) + "',repeatDate:'',";
		// Share 9 is berth A1 (berth 70) in park 7, first hour 5 and each later half hour 2. Share
		// 12 is five places of third-party park 8 with sharetype '1', first hour 6 and each later
		// hour 3. Share 11 is the driver's B2, whose window begins only two hours on. J11 and J12
		// work their bills from these prices.
		String json = "{users:[{userid:1,phone:'" + OWNER + "',password:'123456',nickname:'车位主'},{userid:2,phone:'" + DRIVER + "',password:'123456'}],"
				+ "carparks:[{carparkid:7,name:'测试停车场',longitude:'104.06',latitude:'30.67'},{carparkid:8,name:'易停车场',longitude:'104.07',latitude:'30.68'}],"
				+ "berths:[{gid:70,carparkid:7,berthnum:'A1',floorid:'1'}],"
				+ "groundlocks:[{groundlockid:5,userid:1,berthid:70,carparkid:7,groundlockMac:'00:11:22:33:44:55',groundlockStatus:'0'}],"
				+ "shares:[{shareid:9,userid:1,carparkid:7,carparkname:'测试停车场',berthid:'70',berthnum:'A1',sharetype:'0',sharenum:'1',emptynum:'1'," + window
				+ "beforeMins:'60',beforePrice:'5',afterMins:'30',afterPrice:'2',exceedPrice:'10',enstopDeposit:'0',defaultDeposit:'10'},"
				+ "{shareid:12,userid:1,carparkid:8,carparkname:'易停车场',sharetype:'1',sharenum:'5',emptynum:'5',isThirdParty:'1',isAuthentication:'2',appointmentMins:'1'," + window
				+ "beforeMins:'60',beforePrice:'6',afterMins:'60',afterPrice:'3',exceedPrice:'0',enstopDeposit:'0',defaultDeposit:'0'},"
				+ "{shareid:11,userid:2,carparkid:7,carparkname:'测试停车场',berthnum:'B2',sharetype:'0',sharenum:'1',emptynum:'1',startTime:'" + hm.format(new Date(now + 2 * 3600000))
				+ "',endTime:'" + hm.format(new Date(now + 5 * 3600000)) + "',repeatDate:'',beforeMins:'60',beforePrice:'5',afterMins:'30',afterPrice:'2',exceedPrice:'0',enstopDeposit:'0',defaultDeposit:'0'}]"
				+ orders + "}";
		// Each test reseeds the server, so orders and shares never carry over between tests.
		AppDriver.server(json, null);
		// Every test starts with payments answering unpaid until it says otherwise.
		WXPayEntryActivity.paidByTest = false;
		// the host binds the lock SDK's service as Android would (Robolectric's bindService connects nothing by itself)
		Application app = RuntimeEnvironment.getApplication();
		// Binding BtSmartService then hands the app the binder of a real service instance created
		// by setupService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtSmartService.class), Robolectric.setupService(BtSmartService.class).onBind(null));
		// The user logs in only after the server has been seeded with the users.
		AppDriver.login(phone);
	}

	/** A paid order of the driver on a share, started minutes ago for preTime minutes, with what was prepaid (fen). */
	static String order(int shareid, int minutesAgo, int preTime, int prepaid) {
		// start is in milliseconds and is used for both created and preStartTime. order(9, 80,
		// 180, 2300) starts 80 minutes ago, ends preEndTime 100 minutes from now, and has 2300 fen
		// (23.00 yuan) prepaid.
		long start = System.currentTimeMillis() - minutesAgo * 60000L;
		// The leading comma appends an orders key after shares in start's JSON; start("") simply
		// leaves it out.
		return ",orders:[{berthorderid:500,userid:2,shareid:" + shareid + ",created:" + start + ",closetime:'null',telephone:'" + DRIVER
				+ "',carNumber:'京A12345',orderStatus:'1',isArrearage:'0',defaultStatus:'0',isReview:'0',preStartTime:'" + start + "',preEndTime:'"
				+ (start + preTime * 60000L) + "',preTime:'" + preTime + "',prepayment:'" + prepaid + "',postLon:'0',postLat:'0',isDrawback:'0',thirdEnter:'0',"
				+ "thisStopMins:'0',thisStopPrepayMoney:'0.00',thisStopTotalMoney:'0.00',thisStopPayableMoney:'0.00',thisStopOvertimeMoney:'0.00',"
				+ "thisStopPayMoney:'0.00',thisStopArrearageMoney:'0.00',renewMins:0,renewFee:0,overDue:0}]";
	}

	/** The park list as the park card's "预定" opens it. */
	static ParkMapListActivity parkList(int id) {
		CarParkDataList.SinglePark park = new CarParkDataList.SinglePark();
		// Only carparkid chooses which park's shares the list loads; the name is a placeholder.
		park.carparkid = id;
		park.name = "停车场";
		Bundle b = new Bundle();
		b.putSerializable("entity", new ParkEntity(park, 0, 0, 0, 1, 1, 0, 0, 1, 1, 0));
		return launch(ParkMapListActivity.class, new Intent().putExtra("bundle", b));
	}

	/** The server's answer to a call made with the logged-in user's session. */
	static String ask(String path) {
		// Passing the application context lets HttpClientPost send the logged-in session, so the
		// server answers for that user.
		return HttpClientPost.post(RuntimeEnvironment.getApplication().getString(R.string.baseUrl) + path, RuntimeEnvironment.getApplication());
	}

	/** Row i of a pull-to-refresh list, once its adapter is set. */
	static View row(Activity a, int list, int i) throws Exception {
		ListView lv = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
		// The adapter is set only once the shares arrive, so the row cannot be built before then.
		until("the list", () -> lv.getAdapter() != null);
		// Adapter positions count the header rows, so row i lies at i plus the header count; with
		// one header, row 0 is position 1. A null convertView builds a fresh row.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/**
	 * Runs the activity that a started for a result (after the step, if any, works it) and hands its result back to a,
	 * which pauses meanwhile and resumes after it as on a device.
	 */
	static Activity result(Activity a, Step step) throws Exception {
		// The start may come only after asynchronous work, so it is awaited before being read.
		until("an activity started for a result", () -> shadowOf(a).peekNextStartedActivityForResult() != null);
		// getNext consumes the recorded start, so the next result call sees the one after it.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		// The caller is paused before the target launches and resumed only after the result is
		// delivered, in the order a device uses.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		// The started intent must name an explicit component, since its class is loaded from that
		// name.
		Activity b = launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
		if (step != null) step.on(b);
		// Whatever the target set as its result, with or without a step, is delivered to the
		// caller's onActivityResult.
		shadowOf(a).receiveResult(i, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		// Runs the work the caller queued on resuming, so callers may assert straight away.
		AppDriver.settle();
		return b;
	}

	/** Taps the plate field and picks the first province, its first letter and 12345 in the chooser. */
	static void plate(Activity booking) throws Exception {
		booking.findViewById(R.id.etPls).performClick();
		result(booking, b -> {
			assertEquals(BerthChanceActivity.class, b.getClass());
			GridView codes = (GridView) b.findViewById(R.id.berth_chance_code);
			// The province grid fills only after the chooser loads, so the click waits for its
			// adapter.
			until("the provinces", () -> codes.getAdapter() != null);
			// Position 0 in each grid gives the plate 京A12345 that submit asserts.
			codes.performItemClick(null, 0, 0);
			((GridView) b.findViewById(R.id.berth_chance_letter)).performItemClick(null, 0, 0);
			((EditText) b.findViewById(R.id.berth_chance_num)).setText("12345");
			// OK sets the chooser's result, which result then hands back to the booking screen.
			b.findViewById(R.id.berth_chance_ok).performClick();
		});
	}

	/** Taps pay on a payment screen (WeChat chosen); the payment screen answers; returns the toast shown. */
	static String pay(Activity pay) throws Exception {
		// Without the reset, a toast from an earlier payment would be taken as this one's answer.
		ShadowToast.reset();
		pay.findViewById(R.id.pay_gotobtn).performClick();
		// No step is given: the launched payment activity sets its own result, success or not,
		// according to paidByTest.
		result(pay, null);
		until("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Books from row 0 of a park's list: the booking screen, the plate chooser, 提交 and the confirm dialog; returns the booking screen. */
	static Activity book(int park) throws Exception {
		ParkMapListActivity list = parkList(park);
		// button2 on a row opens the booking screen, and next then returns that screen.
		row(list, R.id.pullToRefreshListView1, 0).findViewById(R.id.button2).performClick();
		return submit(AppDriver.next(list));
	}

	/** Picks the plate on a booking screen once it shows the share, taps 提交 and confirms. */
	static Activity submit(Activity booking) throws Exception {
		// scrollView1 becomes visible only once the share's details have loaded, so the plate is
		// picked after that.
		until("the share's details", () -> booking.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
		plate(booking);
		assertEquals("京A12345", text(booking, R.id.etPls));
		booking.findViewById(R.id.tijiao_booking).performClick();
		// iknow_rl on the confirmation dialog sends the booking.
		ShadowDialog.getLatestDialog().findViewById(R.id.iknow_rl).performClick();
		return booking;
	}

	/** The message of the dialog that a refused booking shows. */
	static String refusal() throws Exception {
		// Refusals come back from the server, so the alert is awaited instead of read at once.
		until("the app's message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * A tab of MyOrder as the drawer's "预订" opens it: MyOrder switches to its 临停 tabs by itself when there is a current
	 * temporary order and no monthly one, else the user switches through the title's popup.
	 */
	static Activity myOrders(String tag) throws Exception {
		// The extra names HomeActivity as the caller, as the drawer does when it opens this
		// screen.
		MyOrder orders = launch(MyOrder.class, new Intent().putExtra("activityName", "HomeActivity"));
		// For the current temporary order no tap is needed; the test waits for MyOrder to reveal
		// its 临停 tabs by itself.
		if (tag.equals(MyOrder.YUDING_NOW1)) until("the 临停 tabs", () -> orders.findViewById(R.id.yuding_main_radio1).getVisibility() == View.VISIBLE);
		else {
			orders.findViewById(R.id.my_order_change).performClick();
			// The popup is reached through the application's shadow, because it is not a dialog.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.inflate_monthly).performClick();
		}
		// The history needs one more tap on the second radio button after the switch.
		if (tag.equals(MyOrder.YUDING_OLD1)) orders.findViewById(R.id.myyuding_radio_button11).performClick();
		assertEquals(tag, orders.getTabHost().getCurrentTabTag());
		// AppDriver.tab returns the activity of the tab now shown, where the order rows live.
		return AppDriver.tab(orders);
	}

	/**
	 * Order 500, the only order order(...) ever seeds, as the server now reports it; the tests
	 * read its lock status, length, prepayment and review.
	 */
	static JSONObject order() throws Exception {
		return new JSONObject(ask("/berthOrder_viewDetails?berthorderid=500"));
	}

	/** The next service started of this class (others started meanwhile are passed over). */
	static Intent started(Class<?> c) {
		// Each started service is consumed as it is checked, so starts of other services passed
		// over here are lost to later calls.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(c.getName())) return i;
		throw new AssertionError(c.getSimpleName() + " not started");
	}

	/** J10: the payment screen answers unpaid, then paid; the paid order is the current one. */
	@Test
	public void bookSharedBerthAndPay() throws Exception {
		start("", DRIVER);
		// 去停 on berth A1 plans the route to the berth itself
		ParkMapListActivity list = parkList(7);
		// button1 is 去停; it starts navigation carrying the chosen berth instead of the park's
		// gate.
		row(list, R.id.pullToRefreshListView1, 0).findViewById(R.id.button1).performClick();
		AppDriver.settle();
		// 70 is the gid of berth A1 in the seed, so the route leads to the berth itself.
		assertEquals(70, ((ParkEntity) shadowOf(list).getNextStartedActivity().getSerializableExtra("entity")).getBerthId());
		Activity pay = AppDriver.follow(book(7));
		AppDriver.shot(pay, "j10-pay");
		pay.findViewById(R.id.pay_wx_chance).performClick();
		// paidByTest is still false from start, so the payment screen answers unpaid.
		assertEquals("您未完成支付，请重新支付", pay(pay));
		// An unpaid booking still leaves a pending order on the server.
		assertTrue(ask("/berthOrder_getUserNewNoPayOrder").contains("\"berthorderid\""));

		WXPayEntryActivity.paidByTest = true;
		assertEquals("支付成功", pay(pay));
		// After paying, the app moves on to a tabbed screen, whose current tab shows the order.
		Activity now = AppDriver.tab((TabActivity) AppDriver.follow(pay));
		until("the current order", () -> text(now, R.id.reserve_item_parkid).length() > 0);
		assertEquals("测试停车场A1号车位", text(now, R.id.reserve_item_parkid));
		assertEquals("京A12345", text(now, R.id.reserve_item_linse));
		assertEquals("￥15.00元", text(now, R.id.yi_jiao_fei));
		AppDriver.shot(now, "j10-order");
	}

	/** J10's rules: one's own berth, and a share whose window has not begun (opened as a favourite or the map opens it), are refused. */
	@Test
	public void bookingOwnBerthOrOutsideTheWindowIsRefused() throws Exception {
		start("", OWNER);
		book(7);
		assertEquals("不能预订自己发布的车位", refusal());
		// Without the reset, refusal would at once return the first dialog's message.
		ShadowAlertDialog.reset();
		// Opens share 11 directly, as a favourite or the map would, passing the string "null" as
		// carberthID; its window begins two hours from now.
		submit(launch(BookingActivity.class, new Intent().putExtra("shareid", "11").putExtra("carberthID", "null").putExtra("title", "测试停车场B2号车位")));
		assertEquals("预订时间不在分享时段内，请重新尝试", refusal());
		// Checks the server side: after both refusals, berthOrder_list answers with errorcode 23.
		assertTrue(ask("/berthOrder_list").contains("\"errorcode\":\"23\""));
	}

	/** J11: a third-party berth is booked for its appointment time and paid. */
	@Test
	public void bookThirdPartyBerthAndPay() throws Exception {
		start("", DRIVER);
		WXPayEntryActivity.paidByTest = true;
		// A share by count (sharetype '1') lists its number of places in place of a berth name.
		assertEquals("5\n个数量", text(row(parkList(8), R.id.pullToRefreshListView1, 0), R.id.textView1)); // a share by count
		Activity pay = AppDriver.follow(book(8));
		// A third-party booking pays on EboPingPayActivity.
		assertEquals(EboPingPayActivity.class, pay.getClass());
		AppDriver.shot(pay, "j11-pay");
		pay.findViewById(R.id.pay_wx_chance).performClick();
		assertEquals("支付成功", pay(pay));
		Activity now = AppDriver.tab((TabActivity) AppDriver.follow(pay));
		until("the current order", () -> text(now, R.id.reserve_item_parkid).length() > 0);
		assertEquals("易停车场1个车位 已缴费用", text(now, R.id.reserve_item_parkid) + " " + text(now, R.id.textView7));
		// The same 6 as share 12's beforePrice.
		assertEquals("￥6.00元", text(now, R.id.yi_jiao_fei));

		// the park's list now also shows the place held, which has no gate of its own to go to: 去停 says so
		ParkMapListActivity list = parkList(8);
		// The progress bar disappears once the list has loaded, so row 1, the place held, now
		// exists.
		until("the places held", () -> list.findViewById(R.id.progressBar1_maplist).getVisibility() == View.GONE);
		row(list, R.id.pullToRefreshListView1, 1).findViewById(R.id.button1).performClick();
		until("the answer", () -> "当前停车场暂时无法导航".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** J11: leaving a third-party park after the time paid for asks for the rest; unpaid it stays owed, paid the result page says so. */
	@Test
	public void thirdPartyOvertimeIsPaidOnLeaving() throws Exception {
		// Share 12's order began 180 minutes ago, paid for 60 minutes with 600 fen (6 yuan)
		// prepaid.
		start(order(12, 180, 60, 600), DRIVER);
		Activity now = myOrders(MyOrder.YUDING_NOW1);
		until("the current order", () -> text(now, R.id.reserve_item_birthID).length() > 0);
		now.findViewById(R.id.btStopPark).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iknow_rl).performClick();
		until("the overtime bill", () -> ShadowDialog.getLatestDialog().findViewById(R.id.zhqanghuyueTV) != null);
		// 181 minutes at 6 yuan for the first hour and 3 for each hour begun after it, 6 paid
		assertEquals("9.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zhqanghuyueTV)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.iknow_rl).performClick();
		// Confirming the overtime bill moves on to the payment screen.
		Activity pay = AppDriver.follow(now);
		AppDriver.shot(pay, "j11-overtime-pay");
		pay.findViewById(R.id.pay_wx_chance).performClick();
		assertEquals("您未完成支付，请重新支付", pay(pay));
		// The refused payment leaves the overtime unpaid on the server.
		assertTrue(ask("/ebBerthOrder_payStatus?berthorderid=500").contains("\"status\":\"false\""));

		WXPayEntryActivity.paidByTest = true;
		// The paid path is driven by hand instead of through pay(), because it moves on to
		// EboPaymentIn and a result page instead of showing a toast.
		pay.findViewById(R.id.pay_gotobtn).performClick();
		result(pay, null);
		Activity paying = AppDriver.follow(pay);
		assertEquals(EboPaymentIn.class, paying.getClass());
		Activity done = AppDriver.follow(paying);
		assertEquals("支付成功", text(done, R.id.play_tv));
		AppDriver.shot(done, "j11-overtime-paid");
	}

	/** J12: the current order lowers its lock, is renewed, ends with its fee and takes a review; the history lists it and rebooks it. */
	@Test
	public void manageCurrentOrder() throws Exception {
		// Share 9's order began 80 minutes ago, booked for 180 minutes with 2300 fen prepaid.
		start(order(9, 80, 180, 2300), DRIVER);
		MyYuDingNowEboActivity now = (MyYuDingNowEboActivity) myOrders(MyOrder.YUDING_NOW1);
		until("the current order", () -> text(now, R.id.reserve_item_birthID).length() > 0);
		// The seed's groundlockStatus '0' shows as raised.
		assertEquals("已升起", text(now, R.id.reserve_item_lockstatus));
		// 降下车锁: the app first seeks the lock over Bluetooth (AutoLockDownService); when its 120 s watchdog fires, it lowers it over the network
		now.findViewById(R.id.reserve_item_lockcontrol).performClick();
		// The started service carries the order's lock under the extra entity2, with the MAC from
		// the seed.
		DetailsDsEntity lock = (DetailsDsEntity) started(AutoLockDownService.class).getSerializableExtra("entity2");
		assertEquals("00:11:22:33:44:55", lock.groundlockMac);
		// Message 1000 stands in for the watchdog firing, so the test need not wait 120 seconds.
		now.handler.sendEmptyMessage(1000);
		AppDriver.settle();
		assertEquals("网络降锁失败，请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString());
		// btn2 on the failure dialog leads on until the lock shows lowered.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		until("the lock down", () -> text(now, R.id.reserve_item_lockstatus).equals("已降下"));
		// The server now records the lock as '1', changed from the seed's '0'.
		assertEquals("1", order().getString("groundlockStatus"));

		// 续费: the longest renewal the share's window allows, paid
		now.findViewById(R.id.button1_ps).performClick();
		AppDriver.settle();
		// button1XF on the renewal dialog confirms the renewal and moves on to payment.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1XF).performClick();
		Activity pay = AppDriver.follow(now);
		WXPayEntryActivity.paidByTest = true;
		pay.findViewById(R.id.pay_wx_chance).performClick();
		assertEquals("支付成功", pay(pay));
		// The order now runs longer than the 180 minutes it was booked for.
		assertTrue(order().getLong("preTime") > 180);

		// 结束停车 after 81 minutes: 5 yuan for the first hour, 2 for the half hour begun; the rest of what was paid comes back
		Activity again = AppDriver.tab((TabActivity) AppDriver.follow(pay));
		until("the current order", () -> text(again, R.id.reserve_item_birthID).length() > 0);
		again.findViewById(R.id.btStopPark).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iknow_rl).performClick();
		until("the bill", () -> ShadowDialog.getLatestDialog().findViewById(R.id.zongcxiaofeiTV) != null);
		Dialog bill = ShadowDialog.getLatestDialog();
		// 81 minutes = 60 at 5 + 21 inside a begun half hour at 2, giving 7.00.
		assertEquals("7.00元", ((TextView) bill.findViewById(R.id.zongcxiaofeiTV)).getText().toString());
		// The prepayment is read after the renewal, so it includes the renewal fee; the refund is
		// that prepayment less 700 fen, and from 2300 fen alone it would be 16.00元.
		long paid = order().getLong("prepayment");
		assertEquals(String.format("%.2f元", (paid - 700) / 100.0), ((TextView) bill.findViewById(R.id.yituikuanTV)).getText().toString());
		AppDriver.shot(again, "j12-bill");
		// qupl_rl on the bill opens the review dialog.
		bill.findViewById(R.id.qupl_rl).performClick();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) review.findViewById(R.id.editText1berhthpinglun)).setText("车位好找");
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("the review", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The review text is stored on the server's order.
		assertEquals("车位好找", order().getString("reviewDetails"));

		Activity old = myOrders(MyOrder.YUDING_OLD1);
		// The ended order is row 0 of the history list, with its total of 7.00元.
		View ended = row(old, R.id.listView1_wode_old_yuding, 0);
		assertEquals("测试停车场A1号车位", ((TextView) ended.findViewById(R.id.chewwihao)).getText().toString());
		assertEquals("7.00元", ((TextView) ended.findViewById(R.id.zongxiaofei)).getText().toString());
		// button1_bodadianhua on the ended row opens the booking screen again for the same share.
		ended.findViewById(R.id.button1_bodadianhua).performClick();
		Activity rebook = AppDriver.next(old);
		assertEquals(BookingActivity.class, rebook.getClass());
		until("the share's details", () -> rebook.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
		assertEquals("测试停车场A1号车位", text(rebook, R.id.bookingParkBerth));
	}
}
