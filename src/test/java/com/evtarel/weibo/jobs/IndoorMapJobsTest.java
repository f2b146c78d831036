/*
 * Exercises a park's indoor map. Before each test, a temporary folder is filled with the files the
 * map server serves (the floor list, one data file per floor and a zipped road network) and passed
 * to AppDriver.server along with the park, user, berth and share tables, and the device location
 * is set beside the park. Tests reach ParkMapActivity through the app's own screens. They read
 * what the map hands its renderer, the polygon and label lists of MapController fetched by
 * reflection, and they simulate taps by calling the controller's static click callbacks. The
 * helpers berths, labels, floors, title and at turn that state into strings for assertEquals, and
 * settle after each tap lets the resulting work run before the next read.
 */
package com.evtarel.weibo.jobs;

import static com.evtarel.weibo.AppDriver.launch;
import static com.evtarel.weibo.AppDriver.next;
import static com.evtarel.weibo.AppDriver.settle;
import static com.evtarel.weibo.AppDriver.shot;
import static com.evtarel.weibo.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarel.weibo.AppDriver;
import com.evtarel.weibo.R;
import com.evtarel.weibo.server.ParkServer;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.view.home.child.PictureForCarActivity;
import com.evtarel.weibo.weibo2.view.home.child.RemeberPositionActivity;
import com.evtarel.weibo.weibo2.view.photo.PaisLookActivity;
import com.lorletia.CarParkMapView;
import com.lorletia.data.HistoryHelper;
import com.lorletia.entity.HistoryEntiy;
import com.lorletia.popupviews.SearchPopup;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapPolygon;
import com.zalmevex.mapview.views.FloorListView2;
import com.zalmevex.mapview.views.FloorMapView2;

/** Jobs J8 and J9: the indoor map of a park (map data, berth states and the road network served by ParkServer), remember and find my car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndoorMapJobsTest {
	@After public void close() { AppDriver.close(); }
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * There are two parks, so the home pager holds two cards, which rememberByPhoto waits for.
	 * Only park 11 gets map files. Berth 101 has no share and shows state 0, berth 102 carries
	 * share 31 with emptynum 1 and shows state 2, and berth 201 carries share 32 with emptynum 0
	 * and shows state 1, as indoorMap asserts.
	 */
	static final String DATA = "{carparks:[{carparkid:'11',name:'天府广场停车场',longitude:'104.0768',latitude:'30.6510',city:'成都市',maptype:'1',isAllowed:'1',"
			+ "beforeMins:'60',beforePrice:'5'},{carparkid:'12',name:'春熙路停车场',longitude:'104.0810',latitude:'30.6550',city:'成都市',maptype:'0',isAllowed:'2'}],"
			+ "users:[{userid:'1',phone:'13800000001',password:'123456',nickname:'车位主'},{userid:'2',phone:'13800000002',password:'123456',nickname:'小王'}],"
			+ "berths:[{gid:'101',carparkid:'11',berthnum:'B1-01',floorname:'B1',floorid:'1'},{gid:'102',carparkid:'11',berthnum:'B1-02',floorname:'B1',floorid:'1'},"
			+ "{gid:'201',carparkid:'11',berthnum:'B2-01',floorname:'B2',floorid:'2'}],"
			+ "shares:[{shareid:'31',userid:'1',carparkid:'11',carparkname:'天府广场停车场',berthid:'102',berthnum:'B1-02',sharenum:'1',emptynum:'1',"
			+ "startTime:'00:00',endTime:'23:59',beforeMins:'60',beforePrice:'5',afterMins:'30',afterPrice:'2',sharetype:'0',repeatDate:'1234567',exceedPrice:'10',defaultDeposit:'0',enstopDeposit:'0'},"
			+ "{shareid:'32',userid:'1',carparkid:'11',carparkname:'天府广场停车场',berthid:'201',berthnum:'B2-01',sharenum:'1',emptynum:'0',"
			+ "startTime:'00:00',endTime:'23:59',beforeMins:'60',beforePrice:'5',afterMins:'30',afterPrice:'2',sharetype:'0',repeatDate:'1234567',exceedPrice:'10',defaultDeposit:'0',enstopDeposit:'0'}]}";

	@Before
	public void server() throws Exception {
		File dir = tmp.newFolder("files");
		mapFiles(dir);
		AppDriver.server(DATA, dir.getPath());
		// The location is set close to park 11's coordinates.
		AppDriver.locate(30.6535, 104.0759);
	}

	/** The park's map as the map server serves it: floor list, one data file a floor, and the road network zip. */
	static void mapFiles(File dir) throws Exception {
		// The group entry's subKeys name the two floor keys, and each floor key gets its own info
		// file and data file. Paths are written relative to dir, in the form the map server
		// requests them.
		write(dir, "map_getMapData/getInfo/ALL,11", "[{type:'group',name:'天府广场停车场',key:'ALL,11',subKeys:'ALL,11,1;ALL,11,2'},"
				+ "{type:'data',name:'B1',key:'ALL,11,1',length:1,version:1},{type:'data',name:'B2',key:'ALL,11,2',length:1,version:1}]");
		// Floor f gets berth polygons with ids f*100+b, which gives 101 and 102 on floor 1 and 201
		// on floor 2 and matches the gids in DATA. It also gets one lane polygon, id 190 or 290,
		// on layer A with no berth flag.
		for (int f = 1; f <= 2; f++) {
			write(dir, "map_getMapData/getInfo/ALL,11," + f, "[{type:'data',name:'B" + f + "',key:'ALL,11," + f + "',length:1,version:1}]");
			StringBuilder ps = new StringBuilder();
			// The berth count is 2 on floor 1 and 1 on floor 2. Names such as B1-02 are built from
			// f and b, and the "-0" prefix holds only while b stays below 10.
			for (int b = 1; b <= (f == 1 ? 2 : 1); b++)
				ps.append(ps.length() > 0 ? "," : "").append("{id:").append(f * 100 + b).append(",name:'B").append(f).append("-0").append(b)
						.append("',layer:'B',berth:true,points:").append(rect(104.0760 + b * 0.0004, 30.6506)).append("}");
			write(dir, "map_getMapData/getData/ALL,11," + f, "{version:1,region:[104.0758,30.6504,104.0778,30.6516],polygons:["
					+ ps + ",{id:" + (f * 100 + 90) + ",name:'车道',layer:'A',points:[104.0759,30.6510,104.0777,30.6510,104.0777,30.6512,104.0759,30.6512]}]}");
		}
		// one corridor a floor along lat 30.6511, the ramp at its east end: down one way, up the other
		File zip = new File(dir, "map_getGuidRoad/11");
		zip.getParentFile().mkdirs();
		// try-with-resources closes the stream, which finishes the zip before the server reads it.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("road.json"));
			z.write(("{points:[['ALL,11,1',104.0759,30.6511],['ALL,11,1',104.0777,30.6511],['ALL,11,2',104.0759,30.6511],['ALL,11,2',104.0777,30.6511]],"
					+ "lines:[[0,1],[2,3],[1,3,'下坡道到B2'],[3,1,'上坡道到B1']]}").getBytes("UTF-8"));
			z.putNextEntry(new ZipEntry("version.txt"));
			z.write("1".getBytes("UTF-8"));
		}
		// Both this file and the zip's version.txt give version 1.
		write(dir, "map_getGuidRoadVersion", "{version:1}");
	}

	static String rect(double lon, double lat) {
		// Builds a flat lon,lat array of the four corners, counterclockwise from the south-west
		// one, 0.0002 wide and 0.0003 high. For rect(104.0768, 30.6506) the centre is 104.0769,
		// 30.65075, which is where the end label of the find-my-car route sits.
		return "[" + lon + "," + lat + "," + (lon + 0.0002) + "," + lat + "," + (lon + 0.0002) + "," + (lat + 0.0003) + "," + lon + "," + (lat + 0.0003) + "]";
	}

	static void write(File dir, String path, String text) throws Exception {
		File f = new File(dir, path);
		// Creates missing parent folders, and replaces any file already at that path.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/** J8: the park's map opens from its details with its floors and berth states; floors switch; a berth's menu leads to its screens; a route is found across floors; a berth searched for again is counted again. */
	@Test
	public void indoorMap() throws Exception {
		AppDriver.login("13800000002");
		ParkMapActivity map = openMap();
		// Only floor B1's berths are listed, because the renderer is handed the polygons of the
		// floor shown.
		assertEquals("天府广场停车场 [B1, B2] [B1-01 0, B1-02 2]", title(map) + " " + floors(map) + " " + berths(map));
		floor(map, "B2");
		assertEquals("[B2-01 1]", berths(map));
		floor(map, "B1");

		// The screenshot is taken while the bottom menu is up after the berth tap.
		tapBerth(map, "B1-02");
		shot(map, "j8-berth-menu");
		assertEquals(View.VISIBLE, bottomMenu(map).getVisibility());
		// The label's left button depends on the berth. On B1-02, which carries share 31, it opens
		// booking for that share and berth. On B1-01, which has no share, it opens publishing for
		// berth 101.
		tapLabel(map, "B1-02", "left");
		Activity booking = next(map);
		assertEquals(BookingActivity.class.getName() + " 31 102", booking.getClass().getName() + " " + booking.getIntent().getStringExtra("shareid") + " " + booking.getIntent().getStringExtra("carberthID"));
		menuButton(map, 0).performClick();
		Activity report = next(map);
		assertEquals(AccusaActivity.class.getName() + " 31", report.getClass().getName() + " " + report.getIntent().getStringExtra("shareId"));
		menuButton(map, 2).performClick();
		Activity comments = next(map);
		assertEquals(ParkDiscussActivity.class.getName() + " 31 berth", comments.getClass().getName() + " " + comments.getIntent().getStringExtra("id") + " " + comments.getIntent().getStringExtra("type"));
		tapBerth(map, "B1-01");
		tapLabel(map, "B1-01", "left");
		Activity publish = next(map);
		assertEquals(PushBerthActivity2.class.getName() + " 101 B1-01", publish.getClass().getName() + " " + publish.getIntent().getStringExtra("carberthID") + " " + publish.getIntent().getStringExtra("carberthName"));

		// route: to berth B1-02 ("到这"), from a point chosen on B2
		tapBerth(map, "B1-02");
		// The right button marks B1-02 as the destination. A tap on floor B2 at 104.0765, 30.6512
		// then offers a label whose centre button makes that point the start. The route climbs the
		// [3,1] ramp, so its step 1 is on B2 and step 2 on B1.
		tapLabel(map, "B1-02", "right");
		floor(map, "B2");
		tapMap(map, 104.0765, 30.6512);
		tapLabel(map, "选为起点", "center");
		until("the route", () -> labels(map).contains("起点"));
		assertEquals("[上坡道到B1-(第1步), 起点]", labels(map));
		floor(map, "B1");
		assertEquals("[上一步-(第2步), 终点]", labels(map));

		// search: a berth found again is counted again in the search history
		SearchPopup search = ReflectionHelpers.getField(view(map), "searchPopup");
		ListView results = ReflectionHelpers.getField(search, "searchResultListView");
		// Each pass searches for a name and clicks the first result. B1-01 comes up twice, so its
		// history count reaches 2 while B1-02 stays at 1.
		for (String berth : new String[] { "B1-01", "B1-02", "B1-01" }) {
			search.search(berth);
			shadowOf(results).performItemClick(0);
			settle();
		}
		StringBuilder history = new StringBuilder();
		for (HistoryEntiy e : new HistoryHelper(map).findAllHistory()) history.append(e.getText()).append(' ').append(e.getCount()).append(';');
		assertEquals("B1-02 1;B1-01 2;", history.toString());
	}

	/** J9: a berth remembered on the park's map (记车位) is found again from home (寻车): the map opens on that berth and routes to it. */
	@Test
	public void rememberAndFindMyCar() throws Exception {
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		// The park cards load asynchronously, and the buttons are only pressed once the pager is
		// visible with an adapter.
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
		home.doClick(home.findViewById(R.id.xunche_btn));
		// Pressing find-car before anything has been remembered only shows a toast and opens no
		// screen.
		assertEquals("请先记忆车位或拍照", ShadowToast.getTextOfLatestToast());

		home.doClick(home.findViewById(R.id.yiji_btn));
		RemeberPositionActivity parks = (RemeberPositionActivity) next(home);
		shadowOf((ListView) parks.findViewById(R.id.parking_listView1)).performItemClick(0);
		ParkMapActivity remember = (ParkMapActivity) next(parks);
		// The " 2" that appears once B1-02's share state has loaded shows that the berth data has
		// arrived.
		until("the map's berths", () -> berths(remember).contains(" 2"));
		assertEquals("天府广场停车场--记忆车位", title(remember));
		tapBerth(remember, "B1-02");
		// In this remember mode, the right button of the berth label stores B1-02 as the car's
		// place.
		tapLabel(remember, "B1-02", "right");

		home.doClick(home.findViewById(R.id.xunche_btn));
		ParkMapActivity find = (ParkMapActivity) next(home);
		// The find mode opens on the remembered berth's floor, which is B1, with its end label
		// already placed.
		until("the remembered berth", () -> labels(find).contains("终点-B1"));
		assertEquals("天府广场停车场--反向寻车 B1", title(find) + " " + currentFloor(find));
		shot(find, "j9-find");
		tapMap(find, 104.0760, 30.6511);
		tapLabel(find, "选为起点", "center");
		until("the route", () -> labels(find).contains("起点"));
		// The end label sits at B1-02's centre: the rectangle starts at 104.0768, 30.6506, so the
		// centre is 104.0769, 30.65075.
		assertEquals("[终点, 终点-B1, 起点] 104.07690,30.65075", labels(find) + " " + at(find, "终点"));
	}

	/** J9 by photo: for a park without a map the app takes a photo (the camera is a device: the test writes the picture); it is kept, and 寻车 then shows it. */
	@Test
	public void rememberByPhoto() throws Exception {
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		// Waiting for a count of 2 makes sure both parks are listed, so that row 1 exists.
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		home.doClick(home.findViewById(R.id.yiji_btn));
		RemeberPositionActivity parks = (RemeberPositionActivity) next(home);
		// Row 1 starts a camera intent instead of a map.
		shadowOf((ListView) parks.findViewById(R.id.parking_listView1)).performItemClick(1);
		Intent camera = shadowOf(parks).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app names the output file in EXTRA_OUTPUT. The test writes an 8x8 JPEG there and
		// returns RESULT_OK with no data intent, because the picture is carried by the file.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream o = new FileOutputStream(photo)) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
		shadowOf(parks).receiveResult(camera, Activity.RESULT_OK, null);
		PaisLookActivity look = (PaisLookActivity) next(parks);
		look.doClick(look.findViewById(R.id.pais_look_save));
		assertEquals("已保存,寻车时可查看照片", ShadowToast.getTextOfLatestToast());

		home.doClick(home.findViewById(R.id.xunche_btn));
		PictureForCarActivity pictures = (PictureForCarActivity) next(home);
		assertEquals(1, ((Gallery) pictures.findViewById(R.id.gallerycar)).getAdapter().getCount());
		// The stored picture path is the same file the camera intent named.
		assertEquals(photo.getPath(), LsUtils.getInstance().getPics(pictures));
	}

	static ParkMapActivity openMap() throws Exception {
		HomeActivity home = launch(HomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) home.findViewById(R.id.mypager);
		until("park cards", () -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
		((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.park).performClick();
		Activity details = next(home);
		// The enter button only gets its listener once the details have loaded, so clicking before
		// that would do nothing.
		until("the park's details", () -> details.findViewById(R.id.jinrutingchechang).hasOnClickListeners());
		details.findViewById(R.id.jinrutingchechang).performClick();
		ParkMapActivity map = (ParkMapActivity) next(details);
		until("the map's berths", () -> berths(map).contains(" 2"));
		return map;
	}

	static String title(Activity map) {
		// titleTextView is a private field of CarParkMapView.
		return ((TextView) ReflectionHelpers.getField(view(map), "titleTextView")).getText().toString();
	}

	static String currentFloor(Activity map) {
		return ((FloorMapView2) ReflectionHelpers.getField(view(map), "mapView")).getCurrentShowDataInfo().name;
	}

	static CarParkMapView view(Activity map) {
		// The map's CarParkMapView has to be the first child of the content view, or the cast
		// fails.
		return (CarParkMapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
	}

	static View bottomMenu(Activity map) {
		return ReflectionHelpers.getField(view(map), "bottomMenuView");
	}

	/** The berth menu's buttons: 0 report, 1 remember, 2 comment. */
	static View menuButton(Activity map, int i) {
		// The buttons are the children of bottomMenuView's first child, in the order given above.
		return ((ViewGroup) ((ViewGroup) bottomMenu(map)).getChildAt(0)).getChildAt(i);
	}

	/** Picks a floor in the floor strip. */
	static void floor(Activity map, String name) throws Exception {
		// Every child of the strip is cast to TextView, and each one whose text matches is
		// clicked. A name with no match clicks nothing and raises no error.
		FloorListView2 list = find((ViewGroup) map.findViewById(android.R.id.content), FloorListView2.class);
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) list.getChildAt(i).performClick();
		settle();
	}

	// The renderer (a stand-in) reports taps through the engine's callbacks, as the native engine does.

	/** A tap on the berth of that name among the polygons shown. */
	static void tapBerth(Activity map, String name) throws Exception {
		List<MapPolygon> l = shown(map, "mapPolygons", MapPolygon.class);
		for (int i = 0; i < l.size(); i++)
			if (l.get(i).obj != null && l.get(i).obj.toString().equals(name))
				ReflectionHelpers.callStaticMethod(MapPolygon.class, "nativeOnClick", ClassParameter.from(MapController.class, controller(map)), ClassParameter.from(int.class, i),
						ClassParameter.from(float[].class, l.get(i).centerWorld), ClassParameter.from(float[].class, l.get(i).centerWorld), ClassParameter.from(double[].class, new double[2]));
		settle();
	}

	/** A tap on a button (left, center or right) of the label with that text. */
	static void tapLabel(Activity map, String text, String button) throws Exception {
		List<MapLabel> l = shown(map, "mapLabels", MapLabel.class);
		// Only the first label with that text is tapped; the button name is "left", "center" or
		// "right".
		for (int i = 0; i < l.size(); i++)
			if (l.get(i).text.equals(text)) {
				ReflectionHelpers.callStaticMethod(MapLabel.class, "nativeOnClick", ClassParameter.from(MapController.class, controller(map)), ClassParameter.from(int.class, i),
						ClassParameter.from(String.class, button));
				break;
			}
		settle();
	}

	/** A tap on the map away from the berths, at (lon, lat) (the stand-in's world coordinates are lon/lat). */
	static void tapMap(Activity map, double lon, double lat) throws Exception {
		// The same lon and lat go in as float world coordinates and as double map coordinates.
		float[] world = { (float) lon, (float) lat };
		ReflectionHelpers.callStaticMethod(MapController.class, "onClick", ClassParameter.from(MapController.class, controller(map)), ClassParameter.from(float[].class, world),
				ClassParameter.from(float[].class, world), ClassParameter.from(double[].class, new double[] { lon, lat }));
		settle();
	}

	/** Where the map shows the label with that text. */
	static String at(Activity map, String text) {
		for (MapLabel m : shown(map, "mapLabels", MapLabel.class))
			if (m.text.equals(text)) return String.format(java.util.Locale.US, "%.5f,%.5f", m.world[0], m.world[1]);
		return null;
	}

	/** The texts of the labels the map shows, sorted. */
	static String labels(Activity map) {
		List<String> l = new ArrayList<String>();
		for (MapLabel m : shown(map, "mapLabels", MapLabel.class)) l.add(m.text);
		// Sorting makes the string independent of the order in which the map adds its labels.
		java.util.Collections.sort(l);
		return l.toString();
	}

	static MapController controller(Activity map) {
		MapView mv = ((CarParkMapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getMapView();
		// mMapController is a private field of MapView, reached by reflection.
		return ReflectionHelpers.getField(mv, "mMapController");
	}

	/** What the map hands the renderer: its list of polygons, labels, ... (MapController.mapPolygons, mapLabels, ...). */
	static <T> List<T> shown(Activity map, String list, Class<T> c) {
		// The Class argument only fixes T. Nothing checks the list's elements, so a wrong type
		// fails later at the caller's cast.
		return ReflectionHelpers.getField(controller(map), list);
	}

	static String floors(Activity map) {
		List<String> l = new ArrayList<String>();
		FloorListView2 list = find((ViewGroup) map.findViewById(android.R.id.content), FloorListView2.class);
		for (int i = 0; i < list.getChildCount(); i++) l.add(((TextView) list.getChildAt(i)).getText().toString());
		return l.toString();
	}

	/** The berths the map shows (the polygons handed to the renderer), each with its state. */
	static String berths(Activity map) {
		List<String> l = new ArrayList<String>();
		// Only polygons whose obj is CarBerthData are listed, which leaves out the lane polygons.
		for (MapPolygon p : shown(map, "mapPolygons", MapPolygon.class))
			if (p.obj instanceof CarParkMapView.CarBerthData) l.add(p.obj + " " + ((CarParkMapView.CarBerthData) p.obj).berthStatus);
		return l.toString();
	}

	/**
	 * Searches depth-first in child order and returns the first view of that class, or null when
	 * there is none. A match inside a child group is found by searching that subtree twice.
	 */
	static <T extends View> T find(ViewGroup g, Class<T> c) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (c.isInstance(v)) return c.cast(v);
			if (v instanceof ViewGroup && find((ViewGroup) v, c) != null) return find((ViewGroup) v, c);
		}
		return null;
	}
}
