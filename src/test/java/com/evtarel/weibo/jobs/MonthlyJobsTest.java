/*
 * Tests monthly rent and reservation tasks with two users against a ParkServer that each test
 * seeds through server, choosing its own tables. The app under test is logged in as one user,
 * while call plays the other user's app by logging in and calling the server's HTTP endpoints
 * directly, so an offer or a counter-offer made that way turns up in the app. Screens are walked
 * with follow and click. list, adapter and row read list rows once the asynchronous load has
 * filled them, result hands a started-for-result screen's answer back to its caller, and pay runs
 * a payment round trip. Server amounts are in hundredths of the yuan shown, so unitPrice 30000
 * shows as ￥300.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.follow;
import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.login;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.tab;
import static com.evtarel.weibo.AppDriver.text;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.ParkSearchAdapter;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyRent;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.LastYuYueActivity;
import com.evtarel.weibo.wxapi.WXPayEntryActivity;

/** J16–J18: monthly rent as the owner and as the renter, reservation tasks; an owner (1380…01) and a renter (1380…02). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonthlyJobsTest {
	@After public void close() { AppDriver.close(); }

	static final String OWNER = "13800000001", RENTER = "13800000002";
	/**
	 * USERS ends with a comma, so further tables are appended to it directly and server wraps the
	 * whole in braces. Only the renter has a car number.
	 */
	static final String USERS = "users:[{userid:'1',phone:'" + OWNER + "',password:'123456',nickname:'王五'},"
			+ "{userid:'2',phone:'" + RENTER + "',password:'123456',nickname:'李四',carNumber:'川B54321'}],"
			+ "carparks:[{carparkid:'10',name:'天府广场停车场',longitude:104.066,latitude:30.657,city:'成都市',maptype:'1'}],";
	/** The owner's monthly share in the park, Monday to Friday 8:00–18:00, 300 yuan a month. */
	static final String MSHARE = "mshares:[{mshareid:'30',userid:'1',nickname:'王先生',carparkid:'10',carparkname:'天府广场停车场',berthid:'',berthnum:'A018',"
			+ "isLimitcar:'1',carnumber:'川A12345',sharetype:'',startTime:'8:00',endTime:'18:00',repeatDate:',1,2,3,4,5',description:'',memo:'',lprid:'1',"
			+ "unitPrice:'30000',defaultDeposit:'5000',enstopDeposit:'0',isClose:'0',isDel:'0',isReserve:'0',isAuthentication:'0'}]";

	static void server(String tables) throws Exception {
		// The tables come without the outer object, and this wraps them in it.
		AppDriver.server("{" + tables + "}", null);
	}

	/** What the other user's app gets for this call (path relative to the base URL), logged in as that user. */
	static JSONObject call(String phone, String path) throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(R.string.baseUrl) + "/";
		// Each call logs in afresh with the shared password 123456 and passes the sessionId as the
		// JSESSIONID cookie.
		String sid = new JSONObject(read(new URL(base + "users_login?phone=" + phone + "&password=123456").openStream())).getString("sessionId");
		StringBuilder b = new StringBuilder(base);
		// Only non-ASCII characters are percent-encoded, one at a time, so the & and = of the
		// query stay as they are. In 川B54321, only 川 is encoded.
		for (char ch : path.toCharArray()) b.append(ch < 128 ? String.valueOf(ch) : URLEncoder.encode(String.valueOf(ch), "UTF-8"));
		URLConnection c = new URL(b.toString()).openConnection();
		c.setRequestProperty("Cookie", "JSESSIONID=" + sid);
		return new JSONObject(read(c.getInputStream()));
	}

	static String read(InputStream in) {
		try (Scanner s = new Scanner(in, "UTF-8")) {
			// The delimiter \A makes next return the whole stream as one token.
			return s.useDelimiter("\\A").next();
		}
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// settle runs the work the click posted before the caller's next step.
		settle();
	}

	/** Hands the result of a screen opened for a result back to the screen that opened it. */
	static void result(Activity from, Intent request, Activity to) {
		// The result code and intent that `to` set are delivered to `from` as the answer to
		// request. Callers peek request before follow opens the started screen.
		shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		settle();
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// A PullToRefreshListView wraps the ListView that actually holds the rows.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// Unwrapping removes header and footer rows, so position n counts only the adapter's own
		// rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row n of the list's own adapter (headers left out), once it is there. */
	static View row(final ListView lv, final int n) throws Exception {
		until("row " + n, () -> adapter(lv) != null && adapter(lv).getCount() > n);
		// Builds a new row view with no recycled view, so it shows the adapter's current data
		// rather than what the list has laid out.
		return adapter(lv).getView(n, null, lv);
	}

	static void pickDate(Activity a, int id, Calendar c) {
		click(a, id);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, which is what updateDate expects.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	static void pickTime(Activity a, int id, int hour, int minute) {
		click(a, id);
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The hour is given on a 24-hour clock, so 18 means 6 pm.
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Pays on PayMoney by WeChat: the payment screen answers and its result comes back. */
	static void pay(final Activity pay) throws Exception {
		// Chooses the pay_wx_chance option and confirms. The payment screen is then followed and
		// its result handed back, and that result is a cancel unless WXPayEntryActivity.paidByTest
		// is set.
		click(pay, R.id.pay_wx_chance);
		click(pay, R.id.pay_gotobtn);
		until("the payment screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent request = shadowOf(pay).peekNextStartedActivity();
		result(pay, request, follow(pay));
	}

	/** Waits for the next alert dialog after the one given, the app's "done" message. */
	static AlertDialog alertAfter(final AlertDialog before) throws Exception {
		// Compares by identity, so before may be null; the wait ends as soon as any other alert
		// has become the latest one.
		until("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** J16: the owner publishes a monthly share (park, berth, plate, times, week, price, entry method, form of address), it is listed, edited; a renter's offer is countered; the share is closed. */
	@Test
	public void ownerPublishesNegotiatesAndClosesMonthlyShare() throws Exception {
		// The berths table supplies the single berth that the berth picker lists.
		server(USERS + "berths:[{gid:'20',carparkid:'10',berthnum:'A018',floorname:'B1'}]");
		login(OWNER);
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home, R.id.left_mylock);
		final MonthlyRent empty = (MonthlyRent) follow(home);
		// rent_relative is the view shown while the owner has no shares; the same check later
		// confirms the share is gone.
		until("no shares yet", () -> empty.findViewById(R.id.rent_relative).getVisibility() == View.VISIBLE);

		click(empty, R.id.monthly_add);
		Activity info = follow(empty);
		click(info, R.id.relative_parkName);
		// The request is peeked before follow, so that result can answer it.
		Intent request = shadowOf(info).peekNextStartedActivity();
		Activity park = follow(info);
		((EditText) park.findViewById(R.id.complete_park_name_editText1_pushssomepark)).setText("天府");
		click(park, R.id.complete_park_name_button1parksousou);
		row(list(park, R.id.complete_park_name_listView1_sous), 0);
		shadowOf(list(park, R.id.complete_park_name_listView1_sous)).performItemClick(0);
		result(info, request, park);
		click(info, R.id.complete_choose_berth_id);
		Activity berth = follow(info);
		row(list(berth, R.id.addberth_item_listView1), 0);
		shadowOf(list(berth, R.id.addberth_item_listView1)).performItemClick(0);
		settle();
		click(info, R.id.complete_input_carNum);
		request = shadowOf(info).peekNextStartedActivity();
		Activity car = follow(info);
		((EditText) car.findViewById(R.id.input_car_num_et)).setText("川a12345");
		click(car, R.id.input_car_num_ok);
		result(info, request, car);
		// Only the start time is picked; the end shows 24:00 without being set.
		pickTime(info, R.id.complete_layout_start_time, 8, 0);
		click(info, R.id.complete_button6);
		click(info, R.id.complete_berth_style3);
		((EditText) info.findViewById(R.id.complete_editText2_reference_price)).setText("300.5");
		assertEquals("天府广场停车场 A018 川A12345 8:00 - 24:00 周一, 二, 三, 四, 五, 六", text(info, R.id.complete_berth_park) + " " + text(info, R.id.complete_berth_id) + " "
				+ text(info, R.id.complete_editText2_carId) + " " + text(info, R.id.complete_textview_time) + " " + text(info, R.id.complete_editText2_zhouqi));
		click(info, R.id.complete_berth_next);
		Activity permission = follow(info);
		click(permission, R.id.permission_sure_relative);
		click(permission, R.id.permission_next_doit);
		Activity sure = follow(permission);
		// The name field is prefilled with the first character of the owner's nickname from USERS.
		assertEquals("王", text(sure, R.id.share_editText2_your_name));
		click(sure, R.id.edit_mr);
		click(sure, R.id.share_makesure);
		MonthlyRent rent = (MonthlyRent) follow(sure);
		View r = row(list(rent, R.id.monthly_ListView1), 0);
		assertEquals("天府广场停车场A018号车位 ￥300.5 未出租 周一,周二,周三,周四,周五,周六 8:00-24:00 人工登记", text(r, R.id.monthly_rent_name) + " " + text(r, R.id.monthly_rent_money) + " "
				+ text(r, R.id.monthly_rent_tx1) + " " + text(r, R.id.monthly_rent_data) + " " + text(r, R.id.monthly_rent_time) + " " + text(r, R.id.monthly_rent_type_name));

		r.findViewById(R.id.monthly_rent_tx2).performClick();
		Activity edit = follow(rent);
		assertEquals("300.5 8:00 - 24:00 人工登记", text(edit, R.id.complete_editText2_reference_price) + " " + text(edit, R.id.complete_textview_time) + " "
				+ text(edit, R.id.complete_berth_style_select));
		((EditText) edit.findViewById(R.id.complete_editText2_reference_price)).setText("280");
		click(edit, R.id.complete_berth_next);
		permission = follow(edit);
		assertEquals("您的车场支持登记两辆车到您的车位吗？", text(permission, R.id.permission_editText2_license_discern));
		click(permission, R.id.permission_sure_relative);
		click(permission, R.id.permission_next_doit);
		sure = follow(permission);
		click(sure, R.id.share_makesure);
		rent = (MonthlyRent) follow(sure);
		assertEquals("￥280", text(row(list(rent, R.id.monthly_ListView1), 0), R.id.monthly_rent_money));

		// The renter's side goes through call. chooseBerth finds the new share, and preLease
		// offers three months for 75000, which is ￥750 in total.
		String mshareid = call(RENTER, "berthMonthlyOrder_chooseBerth?carparkid=10").getJSONArray("filtrateBerths").getJSONObject(0).getString("mshareid");
		String orderid = call(RENTER, "berthMonthlyOrder_preLease?mshareid=" + mshareid + "&carNumber=川B54321&duration=3&expectedPrice=75000&nickname=李先生&description=&memo=").getString("orderid");
		// Calling the pull-down handler reloads the list without a touch gesture.
		rent.onPullDownToRefresh(null);
		final ListView shares = list(rent, R.id.monthly_ListView1);
		until("the offer", () -> text(row(shares, 0), R.id.monthly_rent_tx1).equals("已预租"));
		row(shares, 0).findViewById(R.id.monthly_rent_detail).performClick();
		final Activity detail = follow(rent);
		until("the offer's detail", () -> text(detail, R.id.owner_price).equals("￥750"));
		// ￥840 is three months at the edited price of 280, shown next to the renter's ￥750.
		assertEquals("￥840 总价 3 个月 川B54321 李先生", text(detail, R.id.my_price) + " " + text(detail, R.id.my_change_price) + " " + text(detail, R.id.owner_data) + " "
				+ text(detail, R.id.owner_car_id) + " " + text(detail, R.id.owner_name));
		click(detail, R.id.owner_reject_price);
		// The reject button opens a popup window, and its raise_money entry leads to the
		// counter-offer dialog.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.raise_money).performClick();
		Dialog counter = ShadowDialog.getLatestDialog();
		((EditText) counter.findViewById(R.id.argue_money)).setText("800");
		counter.findViewById(R.id.arguement_commit).performClick();
		until("the counter-offer sent", () -> detail.isFinishing());
		assertEquals("提价成功，等待车主确认", ShadowToast.getTextOfLatestToast());
		JSONObject seen = call(RENTER, "berthMonthlyOrder_ingOrder?orderid=" + orderid);
		// The counter-offer of 800 reaches the server as raisePrice 80000.
		assertEquals("true 80000", seen.getString("raiseStatus") + " " + seen.getJSONObject("currentOrderData").getString("raisePrice"));

		// Closing the share empties the owner's list, and the renter is left with no current
		// order.
		row(shares, 0).findViewById(R.id.monthly_rent_tx4).performClick();
		final MonthlyRent closing = rent;
		until("the share closed", () -> closing.findViewById(R.id.rent_relative).getVisibility() == View.VISIBLE);
		assertEquals(0, call(RENTER, "berthMonthlyOrder_currentOrder").getJSONArray("currentOrderData").length());
	}

	/** J17: the renter picks the park's monthly berth, offers a price for three months, accepts the owner's counter-offer, confirms the first parking, pays (unpaid until the payment screen says paid, and refused while the channel has not confirmed it) and renews. */
	@Test
	public void renterLeasesNegotiatesPaysAndRenews() throws Exception {
		server(USERS + MSHARE);
		// The location is set on park 10's coordinates, so the park cards include it.
		AppDriver.locate(30.657, 104.066);
		login(RENTER);
		HomeActivity home = launch(HomeActivity.class, new Intent());
		final ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.monthlyOrder).performClick();
		Activity reserve = follow(home);
		View r = row(list(reserve, R.id.monthly_order1_reserve), 0);
		assertEquals("天府广场停车场A018号车位 ￥300 8:00 - 18:00", text(r, R.id.monthly_reserve_name) + " " + text(r, R.id.monthly_reserve_money_detail) + " " + text(r, R.id.monthly_reserve_time_shiduan));
		r.findViewById(R.id.monthly_reserve_button).performClick();
		Activity second = follow(reserve);
		assertEquals("王先生 周一,周二,周三,周四,周五 300元", text(second, R.id.monthly_order2_owner_name) + " " + text(second, R.id.monthly_order2_share_zhouqi) + " " + text(second, R.id.monthly_order2_money_reference));
		click(second, R.id.monthly_order2_car_id);
		Intent request = shadowOf(second).peekNextStartedActivity();
		Activity car = follow(second);
		((EditText) car.findViewById(R.id.input_car_num_et)).setText("川B54321");
		click(car, R.id.input_car_num_ok);
		result(second, request, car);
		click(second, R.id.monthly_order2_buy_time);
		Dialog months = ShadowDialog.getLatestDialog();
		View picker = months.findViewById(R.id.picker);
		// A drag of 80 pixels upward moves the month picker's selection. Together with the
		// subtract press below, it leaves the three months asserted next.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 220, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 220, 0));
		months.findViewById(R.id.picker_commit).performClick();
		settle();
		click(second, R.id.monthly_order2_subtract);
		((EditText) second.findViewById(R.id.monthly_order2_your_detail_name)).setText("李");
		assertEquals("川B54321 3 890", text(second, R.id.monthly_order2_carnum) + " " + text(second, R.id.monthly_order2_buy_detail_time) + " " + text(second, R.id.monthly_order2_money_change));
		((EditText) second.findViewById(R.id.monthly_order2_money_change)).setText("");
		click(second, R.id.monthly_order2_submit);
		assertEquals("请输入预期费用", ShadowToast.getTextOfLatestToast());
		((EditText) second.findViewById(R.id.monthly_order2_money_change)).setText("890");
		click(second, R.id.monthly_order2_submit);
		Activity finished = follow(second);
		click(finished, R.id.order3_detail);
		final Activity third = follow(finished);
		until("the order", () -> text(third, R.id.monthly_order3_waiting).equals("等待车位主办理入场手续..."));
		assertEquals("￥890", text(third, R.id.order3_wait_owner_price));
		// The order id comes from the order screen's intent and is used by the owner-side calls
		// that follow.
		String orderid = third.getIntent().getStringExtra("orderid");
		third.finish();

		// The owner's counter-offer with raisePrice 85000 appears to the renter as ￥850.
		call(OWNER, "berthMonthlyOrder_bargaining?orderid=" + orderid + "&agree=2&expectedPrice=89000&raisePrice=85000");
		click(home, R.id.left_yuding1);
		TabActivity orders = (TabActivity) follow(home);
		Activity now = tab(orders);
		View o = row(list(now, R.id.my_order_ListView1), 0);
		assertEquals("继续办理", text(o, R.id.continue_rent));
		o.findViewById(R.id.continue_rent).performClick();
		final Activity offer = follow(now);
		until("the counter-offer", () -> text(offer, R.id.order3_wait_his_price).equals("￥850"));
		click(offer, R.id.monthly_order3_agrees);
		until("the price agreed", () -> text(offer, R.id.order3_owner_change_price).equals("成交价"));
		offer.finish();

		// The owner side records entry and a first parking date of today. The renter's order then
		// shows entry done, and the first-experience dialog has to be completed before the pay
		// button appears.
		call(OWNER, "berthMonthlyOrder_entry?orderid=" + orderid);
		call(OWNER, "berthMonthlyOrder_firstParkTime?orderid=" + orderid + "&experienceTime=" + new SimpleDateFormat("yyyy-M-d").format(new Date()));
		call(OWNER, "berthMonthlyOrder_firstExperience?orderid=" + orderid);
		row(list(now, R.id.my_order_ListView1), 0).findViewById(R.id.continue_rent).performClick();
		final Activity order = follow(now);
		until("entry done", () -> text(order, R.id.monthly_order3_waiting).equals("入场手续办理完成"));
		click(order, R.id.monthly_order3_experience);
		Dialog experience = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.first_tongguan, R.id.first_get_berth, R.id.first_ok }) experience.findViewById(id).performClick();
		experience.findViewById(R.id.first_commit).performClick();
		until("ready to pay", () -> order.findViewById(R.id.order3_sure).getVisibility() == View.VISIBLE);
		click(order, R.id.monthly_order3_pay_sure);
		Activity pay = follow(order);
		assertEquals("3 个月 900.00元", text(pay, R.id.pay_buytime) + " " + text(pay, R.id.pay_allmoney));
		// With paidByTest off, the payment screen returns a cancel, and the order's status on the
		// server stays "1".
		pay(pay);
		until("the unpaid message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null);
		Dialog unpaid = ShadowDialog.getLatestDialog();
		assertEquals("支付取消，请稍后再试", text(unpaid.getWindow().getDecorView(), R.id.textview));
		assertEquals("1", call(RENTER, "berthMonthlyOrder_ingOrder?orderid=" + orderid).getJSONObject("currentOrderData").getString("status"));
		unpaid.findViewById(R.id.btn2).performClick();
		// The dialog's btn2 leads back to the order tabs, which follow and tab return to.
		now = tab((TabActivity) follow(pay));

		// a success from the payment screen that the channel has not confirmed: the server refuses it and the failure is shown
		row(list(now, R.id.my_order_ListView1), 0).findViewById(R.id.continue_rent).performClick();
		final Activity unconfirmed = follow(now);
		until("ready to pay", () -> unconfirmed.findViewById(R.id.order3_sure).getVisibility() == View.VISIBLE);
		click(unconfirmed, R.id.monthly_order3_pay_sure);
		final Activity paying = follow(unconfirmed);
		click(paying, R.id.pay_wx_chance);
		click(paying, R.id.pay_gotobtn);
		until("the payment screen", () -> shadowOf(paying).peekNextStartedActivity() != null);
		// The success result is made up here, so the payment channel never confirmed it and the
		// server refuses the payment.
		shadowOf(paying).receiveResult(shadowOf(paying).peekNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		until("the failure", () -> ShadowDialog.getLatestDialog().findViewById(R.id.textview) != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textview).equals("支付失败，请稍后再试"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		now = tab((TabActivity) follow(paying));

		// paidByTest makes the payment screen report a payment. It is static, so finally resets it
		// even when an assertion fails.
		WXPayEntryActivity.paidByTest = true;
		try {
			row(list(now, R.id.my_order_ListView1), 0).findViewById(R.id.continue_rent).performClick();
			final Activity again = follow(now);
			until("ready to pay", () -> again.findViewById(R.id.order3_sure).getVisibility() == View.VISIBLE);
			click(again, R.id.monthly_order3_pay_sure);
			pay = follow(again);
			pay(pay);
			now = tab((TabActivity) follow(pay));
			o = row(list(now, R.id.my_order_ListView1), 0);
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// 283.33 is the agreed 850 spread over three months, truncated to hundredths.
			assertEquals("续租 " + today + " 283.33", text(o, R.id.continue_rent) + " " + text(o, R.id.monthly_order3_data_start) + " " + text(o, R.id.monthly_order3_money));

			o.findViewById(R.id.continue_rent).performClick();
			Dialog renew = ShadowDialog.getLatestDialog();
			((EditText) renew.findViewById(R.id.renew_money)).setText("2");
			renew.findViewById(R.id.renew_commit).performClick();
			pay = follow(now);
			assertEquals("2 个月 566.66元", text(pay, R.id.pay_buytime) + " " + text(pay, R.id.pay_allmoney));
			pay(pay);
			follow(pay);
		} finally {
			WXPayEntryActivity.paidByTest = false;
		}
		JSONObject lease = call(RENTER, "berthMonthlyOrder_currentOrder").getJSONArray("currentOrderData").getJSONObject(0);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.MONTH, 5);
		// The duration is the 3 months leased plus the 2 renewed, so the lease ends five months
		// from today.
		assertEquals("3 5 " + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), lease.getString("status") + " " + lease.getString("duration") + " " + lease.getString("endDate"));
	}

	/** J17: the renter's place search (places from the file that poi.places names): a name no place holds finds nothing, one that two hold lists both, and the picked one lists the monthly parks near it. */
	@Test
	public void renterFindsMonthlyParksNearAPlace() throws Exception {
		// The place file is named through the poi.places property. finally clears the property so
		// later tests do not see it.
		File places = File.createTempFile("places", ".json");
		places.deleteOnExit();
		Files.write(places.toPath(), ("[{title:'天府广场',latitude:30.657,longitude:104.066,province:'四川省',city:'成都市',cityCode:'028',district:'青羊区'},"
				+ "{title:'双流国际机场',latitude:30.5785,longitude:103.9565,province:'四川省',city:'成都市',cityCode:'028',district:'双流区'},"
				+ "{title:'天府国际机场',latitude:30.3197,longitude:104.4413,province:'四川省',city:'成都市',cityCode:'028',district:'简阳市'}]").getBytes("UTF-8"));
		System.setProperty("poi.places", places.getPath());
		try {
			server(USERS + MSHARE);
			login(RENTER);
			HomeActivity home = launch(HomeActivity.class, new Intent());
			click(home, R.id.left_zhanghu1);
			Activity search = follow(home);
			EditText place = (EditText) search.findViewById(R.id.monthly_car_name);
			place.setText("火星");
			settle();
			// A name that no place contains gives the failure toast.
			assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
			place.setText("天府");
			ListView found = list(search, R.id.monthly_order1_listView1_lv);
			assertEquals("天府广场 天府国际机场", text(row(found, 0), R.id.item_title) + " " + text(row(found, 1), R.id.item_title));
			shadowOf(found).performItemClick(0);
			View park = row(list(search, R.id.monthly_order_choose_listview), 0);
			// 0m because the chosen place has exactly the coordinates of park 10.
			assertEquals("天府广场停车场 1个车位出租 0m", text(park, R.id.monthly_order_adapter_park_name) + " " + text(park, R.id.monthly_order_adapter_berth_num) + " "
					+ text(park, R.id.monthly_order_adapter_park_distance_detail));
		} finally {
			System.clearProperty("poi.places");
		}
	}

	/** J17: an order not yet paid is taken up again from the current orders, cancelled, and then shows in the history without a lease period. */
	@Test
	public void renterCancelsOrderWhichMovesToHistory() throws Exception {
		server(USERS + MSHARE);
		login(RENTER);
		// The order is made through call before the app starts, so it is already in the current
		// orders when they load.
		call(RENTER, "berthMonthlyOrder_preLease?mshareid=30&carNumber=川B54321&duration=1&expectedPrice=30000&nickname=李先生&description=&memo=");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home, R.id.left_yuding1);
		TabActivity orders = (TabActivity) follow(home);
		Activity now = tab(orders);
		row(list(now, R.id.my_order_ListView1), 0).findViewById(R.id.continue_rent).performClick();
		final Activity order = follow(now);
		until("the order", () -> order.findViewById(R.id.monthly_order3_cancel_layout).getVisibility() == View.VISIBLE);
		click(order, R.id.monthly_order3_cancel_layout);
		until("the order cancelled", () -> order.isFinishing());

		((RadioButton) orders.findViewById(R.id.myyuding_radio_button1)).setChecked(true);
		Activity last = tab(orders);
		View o = row(list(last, R.id.my_order_ListView1), 0);
		// A cancelled order in the history hides order_start, the lease-period field.
		assertEquals("天府广场停车场A018号车位 " + View.GONE, text(o, R.id.monthly_order3_berth_id) + " " + o.findViewById(R.id.order_start).getVisibility());
		assertEquals(0, call(RENTER, "berthMonthlyOrder_currentOrder").getJSONArray("currentOrderData").length());
	}

	/**
	 * Share 40 sits on berth 20 from 08:00 to 20:00. Its beforeMins 60 and exceedPrice 10 reappear
	 * in the task detail as 60分钟 and 10元/小时.
	 */
	static final String SHARE = "shares:[{shareid:'40',userid:'1',carparkid:'10',carparkname:'天府广场停车场',berthid:'20',berthnum:'A018',sharetype:'0',sharenum:'1',emptynum:'1',"
			+ "startTime:'08:00',endTime:'20:00',beforeMins:'60',beforePrice:'5',afterMins:'60',afterPrice:'3',exceedPrice:'10',enstopDeposit:'10',defaultDeposit:'20',repeatDate:',1,2,3,4,5,6,7,'}]";

	/** J18: a search without a place is refused; a shared berth found for tomorrow is reserved, listed, shown in its detail with the share's terms and deleted; a past one that became an order shows in the history. */
	@Test
	public void reservesASharedBerthForADate() throws Exception {
		// Past order 90 belongs to the renter on share 40, and LastYuYueActivity lists it at the
		// end.
		server(USERS + SHARE + ",orders:[{berthorderid:90,userid:2,taskid:70,shareid:40,closetime:'null',telephone:'" + RENTER + "',carNumber:'川B54321',orderStatus:'4',"
				+ "isArrearage:'0',defaultStatus:'0',isReview:'0',thisStopMins:'60',thisStopPrepayMoney:'5.00',thisStopTotalMoney:'5.00',thisStopPayableMoney:'5.00',"
				+ "thisStopOvertimeMoney:'0.00',thisStopPayMoney:'5.00',thisStopArrearageMoney:'0.00'}]");
		login(RENTER);
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home, R.id.left_yuyue);
		Activity tasks = follow(home);
		until("no tasks yet", () -> tasks.findViewById(R.id.isxianshi).getVisibility() == View.VISIBLE);
		click(tasks, R.id.no_num_rem_rl2);
		Activity search = follow(tasks);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(search, R.id.yuyue_time_Edittext, tomorrow);
		click(search, R.id.search_button1);
		// A search without a place is refused with a field error and sends no request.
		assertEquals("请输入欲停车位置", ((EditText) search.findViewById(R.id.weizhi_editText1)).getError().toString());
		((EditText) search.findViewById(R.id.weizhi_editText1)).setText("天府");
		click(search, R.id.search_button1);
		row(list(search, R.id.listView1_sous), 0).findViewById(R.id.yuyue_button1).performClick();
		Activity reserve = follow(search);
		String day = new SimpleDateFormat("yyyy-M-d").format(tomorrow.getTime());
		assertEquals("天府广场停车场A018号车位 " + day + " 08:00-20:00 川B54321", text(reserve, R.id.tingchechang_textView2) + " " + text(reserve, R.id.textVifdfew3) + " "
				+ text(reserve, R.id.tzuiyoubian) + "-" + text(reserve, R.id.tzuiyoubijhghan) + " " + text(reserve, R.id.textVikhjfdfdew3));
		// The latest alert is noted before the click, so alertAfter waits for the one the
		// reservation produces.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(reserve, R.id.yuyue_quxiaobutton1);
		AlertDialog done = alertAfter(before);
		assertEquals("预约成功", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(true, search.isFinishing());

		click(home, R.id.left_yuyue);
		Activity listed = follow(home);
		row(list(listed, R.id.myyuding_now_listView1), 0);
		shadowOf(list(listed, R.id.myyuding_now_listView1)).performItemClick(0);
		Activity detail = follow(listed);
		// The task detail shows dates as MM-dd, while the reservation screen shows yyyy-M-d.
		String md = new SimpleDateFormat("MM-dd").format(tomorrow.getTime());
		assertEquals("天府广场停车场A018号车位 " + md + " 08:00 " + md + " 20:00", text(detail, R.id.carname_textView2) + " " + text(detail, R.id.starttime_textView4) + " " + text(detail, R.id.endtime_textView6));
		until("the share's terms", () -> (text(detail, R.id.shouting_texdfsaftView8) + " " + text(detail, R.id.caoqi_textV4rereiew8)).equals("60分钟 10元/小时"));
		click(detail, R.id.quxiaoyuyue_button1);
		assertEquals("取消预约成功!", shadowOf(alertAfter(done)).getMessage().toString());
		// Once cancelled, the task no longer appears among the tasks with status 0.
		assertEquals(0, call(RENTER, "orderTask_list?taskStatus=0").getJSONArray("orderTaskData").length());
		LastYuYueActivity past = launch(LastYuYueActivity.class, new Intent()); // the past reservations, YuyueParkActivity's second tab
		assertEquals("订单ID:90", text(row(list(past, R.id.listView1_wode_old_yuding), 0), R.id.dingdan_ids));
	}

	/** J18: a custom task for a park found through SearchParActivity, with its own times, is listed, shown for editing with those times, and deleted. */
	@Test
	public void reservesAParkWithItsOwnTimes() throws Exception {
		server(USERS + SHARE);
		login(RENTER);
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home, R.id.left_yuyue);
		Activity tasks = follow(home);
		click(tasks, R.id.no_num_rem_rl2);
		Activity search = follow(tasks);
		click(search, R.id.zidingyiyueyue);
		Activity custom = follow(search);
		click(custom, R.id.carname_zidingyi_textView3);
		final Activity parks = follow(custom);
		// The park screen first shows the search history, and the search results replace it.
		// Waiting for the history before typing, and then for a ParkSearchAdapter, tells the two
		// lists apart.
		until("the search history", () -> list(parks, R.id.listcdfView1).getAdapter() != null);
		((EditText) parks.findViewById(R.id.parkList_et)).setText("天府");
		click(parks, R.id.seacher_button1);
		until("the parks", () -> adapter(list(parks, R.id.listcdfView1)) instanceof ParkSearchAdapter);
		shadowOf(list(parks, R.id.listcdfView1)).performItemClick(0);
		settle();
		assertEquals("天府广场停车场", text(custom, R.id.carname_zidingyi_textView3));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(custom, R.id.textVifdfew3, tomorrow);
		// Start and end are on the same day, from 9:00 to 18:30.
		pickDate(custom, R.id.end_textVifdfew3, tomorrow);
		pickTime(custom, R.id.tzuiyoubian, 9, 0);
		pickTime(custom, R.id.end_tzuiyoubian, 18, 30);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(custom, R.id.zidingyiyuyue_button1);
		AlertDialog done = alertAfter(before);
		assertEquals("预约成功", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		click(home, R.id.left_yuyue);
		Activity listed = follow(home);
		assertEquals("天府广场停车场1个车位", text(row(list(listed, R.id.myyuding_now_listView1), 0), R.id.textView1));
		shadowOf(list(listed, R.id.myyuding_now_listView1)).performItemClick(0);
		Activity detail = follow(listed);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		assertEquals("天府广场停车场 " + day + " 09:00 " + day + " 18:30", text(detail, R.id.carname_zidingyi_textView3) + " " + text(detail, R.id.textVifdfew3) + " " + text(detail, R.id.end_textVifdfew3));
		click(detail, R.id.xiugais_textView3);
		Activity edit = follow(detail);
		assertEquals(day + " 09:00 18:30", text(edit, R.id.textVifdfew3) + " " + text(edit, R.id.tzuiyoubian) + " " + text(edit, R.id.end_tzuiyoubian));
		// Finishing the edit screen returns to the detail, which then cancels the task.
		edit.finish();
		click(detail, R.id.zidingyiyuyue_cancel_button1);
		assertEquals("取消预约成功!", shadowOf(alertAfter(done)).getMessage().toString());
		assertEquals(0, call(RENTER, "orderTask_list?taskStatus=0").getJSONArray("orderTaskData").length());
	}
}
