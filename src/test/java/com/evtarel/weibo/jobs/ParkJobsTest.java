/*
 * These Robolectric tests drive the app's car park screens through AppDriver. Each test runs
 * against a stub server that serves the PARKS data and a folder of pictures, with the device
 * placed near the first parks. Each test opens HomeActivity, waits for the park cards, then clicks
 * through map markers, the list, the details screen, reviews, favourites or navigation, and
 * asserts on texts, toasts and dialogs. The static helpers turn the screen back into strings or
 * views: cards, rows, reviews and favourites flatten lists, while marker, flag and parkMarkers
 * scan the map's children for Marker tags. idle advances the main looper's clock before settle
 * runs, and locateGcj shifts a fix so that it lands on given map coordinates.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.follow;
import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.locate;
import static com.evtarel.weibo.AppDriver.login;
import static com.evtarel.weibo.AppDriver.next;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.shot;
import static com.evtarel.weibo.AppDriver.text;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lorletia.data.CarParkDataList.SinglePark;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.view.collect.CollectTabActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.HomeListActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDisscussSendActivity;
import com.evtarel.weibo.weibo2.view.home.child.ShowImageActivity;

/** Jobs J5–J7: car parks on the map, search and details with reviews and favourites, outdoor navigation (J8, J9: IndoorMapJobsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkJobsTest {
	@After public void close() { AppDriver.close(); }
	/**
	 * JUnit gives each test a new temporary root and deletes it afterwards; server() fills it and
	 * hands it to the stub server.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Three parks are close to the fix in server() and one is far away. Park 11 has two entrances
	 * and maptype '1', park 12 has isAllowed '2' and no prices, and park 14 carries the detail
	 * fields and picarr. The trailing number on each expected card matches the shares' emptynum: 2
	 * for 11, 1 for 14, and 0 for 12 and 13, which have no share.
	 */
	static final String PARKS = "{carparks:["
			+ "{carparkid:'11',name:'天府广场停车场',longitude:'104.0768',latitude:'30.6510',city:'成都市',maptype:'1',isAllowed:'1',beforeMins:'60',beforePrice:'5',"
			+ "entranceData:[{name:'北门',lon:'104.0768',lat:'30.6520',parkid:'11',floorid:'1',weiditulon:'',weiditulat:''},"
			+ "{name:'南门',lon:'104.0769',lat:'30.6500',parkid:'11',floorid:'1',weiditulon:'',weiditulat:''}]},"
			+ "{carparkid:'12',name:'春熙路停车场',longitude:'104.0810',latitude:'30.6550',city:'成都市',maptype:'0',isAllowed:'2'},"
			+ "{carparkid:'13',name:'双流机场停车场',longitude:'103.9560',latitude:'30.5780',city:'成都市',maptype:'0',isAllowed:'1',beforeMins:'30',beforePrice:'8'},"
			+ "{carparkid:'14',name:'锦江宾馆停车场',longitude:'104.0700',latitude:'30.6480',city:'成都市',maptype:'0',isAllowed:'1',beforeMins:'60',beforePrice:'3',"
			+ "feeRates:'首小时3元',totalBerth:'80',categoryName:'地面停车场',picarr:'pics/14a.jpg,pics/14b.jpg'}],"
			+ "users:[{userid:'1',phone:'13800000001',password:'123456',nickname:'车位主'},{userid:'2',phone:'13800000002',password:'123456',nickname:'小王'}],"
			+ "shares:[{userid:'1',carparkid:'11',carparkname:'天府广场停车场',berthnum:'B12',sharenum:'2',emptynum:'2',startTime:'00:00',endTime:'23:59',"
			+ "beforeMins:'60',beforePrice:'5',afterMins:'30',afterPrice:'2'},"
			+ "{userid:'1',carparkid:'14',carparkname:'锦江宾馆停车场',berthnum:'A3',sharenum:'1',emptynum:'1',startTime:'00:00',endTime:'23:59',"
			+ "beforeMins:'60',beforePrice:'3',afterMins:'60',afterPrice:'2'}],"
			+ "reviews:[{carparkid:'14',userid:'1',content:'出口有点窄，倒车要小心'}]}";

	@Before
	public void server() throws Exception {
		// The folder name has to be "pics" because picarr lists the pictures as pics/14a.jpg and
		// pics/14b.jpg, relative to the root given to the server.
		File pics = tmp.newFolder("pics");
		// This writes real 40x30 JPEGs so the details screen has an image it can decode; only the
		// file names matter to the assertions.
		for (String name : new String[] { "14a.jpg", "14b.jpg" })
			try (FileOutputStream o = new FileOutputStream(new File(pics, name))) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
		AppDriver.server(PARKS, tmp.getRoot().getPath());
		// The fix is close to 天府广场, 春熙路 and 锦江宾馆, so those three become the cards while the
		// airport park 13 stays out until the device moves there.
		locate(30.6535, 104.0759);
	}

	/** J5: the parks around the device fill the markers and cards; the booking toggle keeps the bookable ones, and a marker tap shows its own park's card, a tap on the centre's flag offers navigation there; relocating loads the parks around the new fix. */
	@Test
	public void parksAroundMe() throws Exception {
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		// The cards are filled asynchronously once the parks load, so nothing about the pager is
		// read before it is visible and has an adapter.
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
		shot(home, "j5-home");
		// Each card reads as name, price text and free places. 12 has no beforePrice and shows
		// 免费停车, while 11 shows 首停5.0元/60分钟, taken from beforePrice 5 and beforeMins 60.
		assertEquals("[1.天府广场停车场 首停5.0元/60分钟 2, 2.春熙路停车场 免费停车 0, 3.锦江宾馆停车场 首停3.0元/60分钟 1]", cards(pager));
		assertEquals(3, parkMarkers(home));

		// The booking toggle keeps only the bookable parks, so 12 (isAllowed '2') disappears from
		// both the cards and the markers. idle(500) lets the delayed redraw run before the count
		// is taken.
		home.findViewById(R.id.home_btn_ismoney).performClick();
		idle(500);
		assertEquals("[1.天府广场停车场 首停5.0元/60分钟 2, 2.锦江宾馆停车场 首停3.0元/60分钟 1]", cards(pager));
		assertEquals(2, parkMarkers(home));
		home.findViewById(R.id.home_btn_ismoney).performClick();

		// booking labels with a park of none bookable nearest: a marker tap shows the tapped park's card
		locateGcj(30.6550, 104.0810);
		// The pause lets the location client deliver its next fix before the relocate button asks
		// for the parks around it.
		idle(2000);
		home.findViewById(R.id.button1_home_add_haojian2).performClick();
		until("the parks around 春熙路", () -> cards(pager).startsWith("[1.春熙路停车场"));
		home.findViewById(R.id.home_btn_ismoney).performClick();
		// With booking on and a non-bookable nearest park, the check below proves that a marker
		// tap selects the tapped park's card rather than a card picked by position.
		idle(500);
		marker(home, "天府广场停车场").performClick();
		// instantiateItem at the current index returns the view of the card the pager now shows.
		assertEquals("1.天府广场停车场", text((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()), R.id.parkNameTv));
		flag(home).performClick(); // the flag at the map's centre offers navigation there
		assertEquals("您确定要导航到这吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		home.findViewById(R.id.home_btn_ismoney).performClick();

		// At the airport point only 13 is near, so a single card remains, with 0 free places
		// because 13 has no share.
		locate(30.5780, 103.9560);
		idle(2000);
		home.findViewById(R.id.button1_home_add_haojian2).performClick();
		until("the parks around the new fix", () -> cards(pager).contains("双流机场停车场"));
		assertEquals("[1.双流机场停车场 首停8.0元/30分钟 0]", cards(pager));
	}

	/** J6: the list sorts and searches; details, a review (an empty one refused) shown beside the earlier one on coming back, and the favourite star as the account's favourites show it. */
	@Test
	public void searchDetailsReviewsFavourites() throws Exception {
		// The test logs in as the second user in PARKS, so the new review and the favourite belong
		// to that account.
		login("13800000002");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
		// the first load may be the one made before the map had a centre (no distances): relocate once the map has settled
		until("the first loads", () -> ApplicationData.isGetMorePark == 0);
		home.findViewById(R.id.button1_home_add_haojian2).performClick();
		until("the reload", () -> ApplicationData.isGetMorePark == 0);
		home.doClick(home.findViewById(R.id.home_tongzhi));
		// follow returns the activity that the click started.
		HomeListActivity list = (HomeListActivity) follow(home);
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		until("the list sorted by price", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		// The default order is by price: 春熙路 is free, then 锦江 at 3 and 天府 at 5.
		assertEquals("[春熙路停车场, 锦江宾馆停车场, 天府广场停车场]", rows(lv));
		((RadioButton) list.findViewById(R.id.radio1)).setChecked(true);
		// The order matches the distance from the fix. 天府 is about 0.003° away, 春熙路 about 0.005°
		// and 锦江 about 0.008°.
		assertEquals("[天府广场停车场, 春熙路停车场, 锦江宾馆停车场]", rows(lv));
		((RadioButton) list.findViewById(R.id.radio2)).setChecked(true);
		// This order matches the free places, which are 2, 1 and 0. The list is re-sorted as soon
		// as the radio is checked, because the assertion runs without waiting.
		assertEquals("[天府广场停车场, 锦江宾馆停车场, 春熙路停车场]", rows(lv));

		((EditText) list.findViewById(R.id.editText1_sea)).setText("锦江");
		list.doClick(list.findViewById(R.id.button1));
		// The search runs asynchronously, so the test waits until only the matching park remains.
		until("the search result", () -> rows(lv).equals("[锦江宾馆停车场]"));
		// getView builds a fresh row for position 0, and clicking its toXQLayout opens the details
		// screen.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.toXQLayout).performClick();
		ParkDetailsActivity details = (ParkDetailsActivity) next(list);
		// "80" comes from park 14's totalBerth and shows that the details have loaded.
		until("the park's details", () -> text(details, R.id.ketingcheweishu).equals("80"));
		assertEquals("锦江宾馆停车场 首小时3元 地面停车场", text(details, R.id.parkdetails_title) + " " + text(details, R.id.textView_cast) + " " + text(details, R.id.tingcheleixing));
		// The photo and the existing review arrive by separate loads, so the wait needs both
		// before the screenshot.
		until("the park's photo and review", () -> ((ImageView) details.findViewById(R.id.imageView1parkdetailsiv)).getDrawable() != null
				&& reviews(details).contains("出口有点窄，倒车要小心"));
		shot(details, "j6-details");
		details.findViewById(R.id.imageView1parkdetailsiv).performClick();
		Activity photo = next(details);
		// The img extra is a URI whose path is the first picarr entry under /park.
		assertEquals(ShowImageActivity.class.getName() + " /park/pics/14a.jpg", photo.getClass().getName() + " " + Uri.parse(photo.getIntent().getStringExtra("img")).getPath());

		details.findViewById(R.id.startcomment).performClick();
		ParkDisscussSendActivity send = (ParkDisscussSendActivity) next(details);
		((EditText) send.findViewById(R.id.disscuss_edit)).setText("   ");
		send.findViewById(R.id.disscuss_btnfabu).performClick();
		assertEquals("请输入8字以上评论内容后再发表,空格字符不计算在内", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.disscuss_edit)).setText("车位宽敞，进出方便，价格也公道");
		send.findViewById(R.id.disscuss_btnfabu).performClick();
		// The send screen finishes itself once the server accepts the review.
		until("the review sent", send::isFinishing);
		// The details screen was covered by the send screen, so resuming it is what reloads its
		// reviews.
		back(details);
		until("the review in the details", () -> reviews(details).contains("车位宽敞，进出方便，价格也公道"));
		// The new review is added to the earlier one rather than replacing it.
		assertTrue(reviews(details).contains("出口有点窄，倒车要小心"));

		// The star toggles: the first click adds the park and the second removes it, and each
		// click is confirmed through the favourites tab.
		details.findViewById(R.id.parkdetails_shoucang_newis).performClick();
		until("the park favoured", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[锦江宾馆停车场]", favourites());
		details.findViewById(R.id.parkdetails_shoucang_newis).performClick();
		until("the favourite removed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[]", favourites());
	}

	/** J7: "到这去" on a park with two entrances asks for one; the route goes from the device to it, and near it the arrival dialog enters the park's map; Back asks before it leaves the navigation. */
	@Test
	public void navigateToTheChosenEntrance() throws Exception {
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
		home.doClick(home.findViewById(R.id.home_tongzhi));
		HomeListActivity list = (HomeListActivity) follow(home);
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// The list is in price order, so index 2 is 天府广场, the park with two entrances.
		until("the list", () -> rows(lv).equals("[春熙路停车场, 锦江宾馆停车场, 天府广场停车场]"));

		// The device is put on 南门's map point before the route starts, so arrival is reached at
		// once.
		locateGcj(30.6501, 104.0769);
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.toHereLayout).performClick();
		settle();
		AlertDialog gates = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择入口:", shadowOf(gates).getTitle().toString());
		// Item 1 is the second entrance in entranceData, 南门.
		shadowOf(gates).clickOnItem(1);
		SingleRouteCalculateActivity navi = (SingleRouteCalculateActivity) next(list);
		// This gives the navigation time to start and to see that the device is at the chosen
		// entrance.
		idle(2000);
		until("the arrival dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.getinto_park) != null);
		Dialog arrived = ShadowDialog.getLatestDialog();
		assertEquals("南门", ((TextView) arrived.findViewById(R.id.park_name)).getText().toString());
		arrived.findViewById(R.id.getinto_park).performClick();
		// The activity is not built here; the test reads the intent that getinto_park started.
		Intent map = shadowOf(navi).getNextStartedActivity();
		assertEquals(ParkMapActivity.class.getName(), map.getComponent().getClassName());
		ParkEntity park = (ParkEntity) map.getBundleExtra("bundle").getSerializable("entity");
		// Type 1 matches park 11's maptype '1'.
		assertEquals("天府广场停车场 1", park.getPark().name + " " + park.getType());

		// A Back press is a down event followed by an up event. The navigation answers with a
		// confirmation dialog and does not finish.
		navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("是否确定退出当前导航 false", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + " " + navi.isFinishing());
	}

	/** Puts the device where AMap shows the point (lat, lon) (the location client turns the GPS fix into AMap's coordinates). */
	static void locateGcj(double lat, double lon) {
		// g is where the converter maps the GPS point (lat, lon). Because the shift barely changes
		// over a few metres, a fix at p - (g - p) converts to about p. For example, with a shift
		// of +0.002 the fix goes 0.002 below the target.
		LatLng g = new CoordinateConverter(RuntimeEnvironment.getApplication()).from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lon)).convert();
		locate(2 * lat - g.latitude, 2 * lon - g.longitude);
	}

	/** The parks in the account's favourites (CollectTabActivity's park tab). */
	static String favourites() throws Exception {
		CollectTabActivity tabs = launch(CollectTabActivity.class, new Intent());
		ListView lv = (ListView) AppDriver.tab(tabs).findViewById(R.id.park_listView1);
		// The wait ends when the list has an adapter or any toast has been shown; with no adapter
		// the loop below returns [].
		until("the favourites", () -> lv.getAdapter() != null || ShadowToast.shownToastCount() > 0);
		List<String> l = new ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.title)).getText().toString());
		return l.toString();
	}

	/**
	 * Every review row is flattened to its texts and ended with "|", so the callers can check for
	 * a review with contains.
	 */
	static String reviews(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.comment_list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) b.append(dumpText(lv.getAdapter().getView(i, null, lv))).append("|");
		return b.toString();
	}

	/**
	 * The walk is depth first. A TextView adds its text and a space, a ViewGroup adds its children
	 * in order, and any other view adds nothing.
	 */
	static String dumpText(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(dumpText(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	static String rows(ListView lv) {
		List<String> l = new ArrayList<String>();
		// Rows with a negative view type are skipped, since Android uses negative types for
		// ignored rows and for header or footer rows, which have no park name.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItemViewType(i) >= 0) l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.parkNameTv)).getText().toString());
		return l.toString();
	}

	/** Comes back to a screen that another one covered (its onResume runs again). */
	static void back(Activity a) {
		// Only onResume is called here. The covering activity's own lifecycle is not touched.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		settle();
	}

	static String cards(ViewPager pager) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View v = (View) pager.getAdapter().instantiateItem(pager, i);
			l.add(text(v, R.id.parkNameTv) + " " + text(v, R.id.basemoneyTv) + " " + text(v, R.id.plsgyTv));
		}
		// The cards are built even when the pager is hidden, but then only "hidden" is returned,
		// so an invisible pager never matches a list.
		return pager.getVisibility() == View.VISIBLE ? l.toString() : "hidden";
	}

	/**
	 * Every map child whose tag is a Marker carrying a SinglePark counts as a park marker. The
	 * first one whose name equals the park is returned, and none fails the test.
	 */
	static View marker(Activity a, String park) {
		ViewGroup map = (ViewGroup) a.findViewById(R.id.gdmap_map);
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i).getTag() instanceof Marker && ((Marker) map.getChildAt(i).getTag()).getObject() instanceof SinglePark
					&& ((SinglePark) ((Marker) map.getChildAt(i).getTag()).getObject()).name.equals(park)) return map.getChildAt(i);
		throw new AssertionError("no marker of " + park);
	}

	/** The flag marker that the map drops at its centre when the camera stops. */
	static View flag(Activity a) {
		ViewGroup map = (ViewGroup) a.findViewById(R.id.gdmap_map);
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i).getTag() instanceof Marker && ((Marker) map.getChildAt(i).getTag()).getPeriod() == 999) return map.getChildAt(i);
		throw new AssertionError("no flag marker");
	}

	static int parkMarkers(Activity a) {
		ViewGroup map = (ViewGroup) a.findViewById(R.id.gdmap_map);
		int n = 0;
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i).getTag() instanceof Marker && ((Marker) map.getChildAt(i).getTag()).getObject() instanceof SinglePark) n++;
		return n;
	}

	/** Lets ms of the main thread's clock pass (delayed messages, the location client's next fix). */
	static void idle(long ms) {
		// The main looper's clock is paused under Robolectric; idleFor moves it ahead and runs the
		// messages that fall due before settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}
}
