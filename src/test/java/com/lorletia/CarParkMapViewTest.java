/*
 * Robolectric tests of the car-park map. One builds an activity, shows a CarParkMapView for a car
 * park, runs the main looper and checks that a map view exists. The other writes a two-floor road
 * file to a temporary folder, routes across it with MapGuidRoadGroup and checks each leg's floor,
 * ramp label and points. The Config shadows MapCObject and MapController with ShadowMapAPI, so the
 * native map classes work here without their library.
 */
package com.lorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.lorletia.data.CarParkDataList;
import com.zalmevex.mapview.ShadowMapAPI;
import com.zalmevex.mapview.cobject.MapGuidRoadGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The indoor map opens on a car park, and its routes cross floors where the roads allow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.zalmevex.mapview.cobject",
		shadows = { ShadowMapAPI.ShadowMapCObject.class, ShadowMapAPI.ShadowMapController.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the other tests' mode: one sandbox for all
public class CarParkMapViewTest {
	// B2 (ALL,2,1) and B1 (ALL,2,2), joined at (10,10) by a ramp each way
	private static final String ROAD = "{\"points\":[[\"ALL,2,1\",0,0],[\"ALL,2,1\",10,0],[\"ALL,2,1\",10,10],"
			+ "[\"ALL,2,2\",10,10],[\"ALL,2,2\",0,10]],"
			+ "\"lines\":[[0,1],[1,2],[2,3,\"上坡道到B1\"],[3,2,\"下坡道到B2\"],[3,4]]}";

	@Test
	public void mapViewOpensOnACarPark() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set as the activity's content before show, so show runs on a view that is already in the
		// activity's layout.
		CarParkMapView view = new CarParkMapView(activity);
		activity.setContentView(view);
		CarParkDataList.SinglePark park = new CarParkDataList.SinglePark();
		park.carparkid = 2;
		park.name = "测试车场";
		view.show(CarParkMapViewShowInfo.createShowInfo(park));
		// Runs whatever is queued on the main looper before the assertion, so work posted during
		// show has happened by the time the map view is checked.
		ShadowLooper.idleMainLooper();
		assertNotNull(view.getMapView());
	}

	@Test
	public void routeGoesUpTheRampToTheOtherFloor() throws Exception {
		// The same folder is reused on every run, and FileOutputStream overwrites any road.json
		// left from an earlier run.
		File dir = new File(System.getProperty("java.io.tmpdir"), "guidRoad-test");
		dir.mkdirs();
		FileOutputStream fos = new FileOutputStream(new File(dir, "road.json"));
		fos.write(ROAD.getBytes("utf-8"));
		fos.close();
		MapGuidRoadGroup group = new MapGuidRoadGroup("ALL,2", dir.toString());
		// The road is read before any calculate call, and the assertion stops the test here if the
		// folder held no usable road.
		assertEquals(true, group.readFromFile());

		// The start (1,-1) is one unit below the B2 road from (0,0) to (10,0), and the goal (1,11)
		// is one unit above the B1 road from (10,10) to (0,10). So the route has to take the ramp
		// line from point 2 to point 3.
		ArrayList<MapGuidRoadGroup.Road> roads = group.calculate("ALL,2,1", new double[] { 1, -1 }, "ALL,2,2", new double[] { 1, 11 });
		assertEquals(2, roads.size());
		assertEquals("ALL,2,1", roads.get(0).dataKeys);
		// The B2 leg carries the label of the up-ramp line [2,3] that it ends on, not the label of
		// the down-ramp [3,2].
		assertEquals("上坡道到B1", roads.get(0).action);
		// from the start to where it meets the road, along it, then to the ramp
		assertEquals("[1.0, -1.0, 1.0, 0.0, 10.0, 0.0, 10.0, 10.0]", Arrays.toString(roads.get(0).points));
		assertEquals("ALL,2,2", roads.get(1).dataKeys);
		// The last leg ends at the goal rather than at a ramp, so it has no action.
		assertNull(roads.get(1).action);
		// The B1 leg starts at the top of the ramp, (10,10), which has the same coordinates as its
		// foot. It then meets the road at (1,10) and steps off to the goal.
		assertEquals("[10.0, 10.0, 1.0, 10.0, 1.0, 11.0]", Arrays.toString(roads.get(1).points));

		// a floor of another car park is not on these roads
		assertEquals(0, group.calculate("ALL,3,1", new double[] { 1, -1 }, "ALL,2,2", new double[] { 1, 11 }).size());
	}
}
