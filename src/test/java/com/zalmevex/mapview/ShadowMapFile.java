/*
 * Shadows MapData, MapPolygon and the MapCalculator so that Robolectric can load a map from a JSON
 * file. formatData parses the file into SingleData polygons that the shadow keeps. getSingleDatas
 * then hands them out from a running count. The polygon shadow works out centres and validity, and
 * the calculator shadow treats map and world coordinates as the same numbers. getSingleDatas finds
 * the list empty until formatData has run.
 */
package com.zalmevex.mapview;

import com.zalmevex.mapview.cobject.MapData;
import com.zalmevex.mapview.cobject.MapPolygon;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Plain stand-in for the native MapAPI library's map-file parser and geometry (the engine itself is not
 * rebuilt; see ShadowMapAPI). It reads a map data file of its own simple form, not the engine's format:
 * one JSON object {"version":1, "region":[minLon, minLat, maxLon, maxLat], "polygons":[{"id":101, "name":"B1-01",
 * "layer":"B", "berth":true, "points":[lon, lat, lon, lat, ...]}, ...]}, berths in rising id order, layer a
 * letter A..Z. Each polygon is handed on as the engine's polygon item (name, colours, points, and "other" =
 * layer, 99 for a berth). World coordinates are the map's lon/lat as floats; a polygon's centre is the mean
 * of its points, and it is valid with three points or more.
 */
public class ShadowMapFile {
	@Implements(value = MapData.class, isInAndroidSdk = false)
	public static class ShadowMapData {
		@RealObject
		private MapData real;
		/**
		 * Filled only by formatData and read by getSingleDatas; each MapData shadow has its own
		 * list.
		 */
		private final ArrayList<MapData.SingleData> polygons = new ArrayList<>();

		@Implementation
		protected boolean formatData(int objectPtr, byte[] fileName) {
			// Cleared first, so polygons from an earlier file never mix with this one. A parse
			// that fails part way still keeps the polygons added before the error, even though it
			// answers false.
			polygons.clear();
			try {
				// fileName is taken as a C string, and its last byte, the terminating zero, is
				// dropped before the path is built. For example, the bytes of "/m.json" followed
				// by 0 give "/m.json". An empty array throws, which is caught and answered with
				// false.
				JSONObject o = new JSONObject(new String(Files.readAllBytes(new File(new String(fileName, 0, fileName.length - 1)).toPath()), "UTF-8"));
				JSONArray r = o.getJSONArray("region"), ps = o.getJSONArray("polygons");
				real.version = o.getLong("version");
				real.mapRegion = new double[] { r.getDouble(0), r.getDouble(1), r.getDouble(2), r.getDouble(3) };
				// The bound is a copy of the region, so changing one array leaves the other
				// unchanged.
				real.mapBound = real.mapRegion.clone();
				for (int i = 0; i < ps.length(); i++) {
					JSONObject p = ps.getJSONObject(i);
					JSONArray pts = p.getJSONArray("points");
					MapData.SingleData d = real.new SingleData();
					d.id = p.getInt("id");
					d.name = ByteBuffer.wrap(p.getString("name").getBytes("UTF-8"));
					// Four fixed colour ints in native byte order, the same for every polygon,
					// because the file holds no colours.
					d.color = ByteBuffer.allocate(16).order(ByteOrder.nativeOrder()).putInt(0, 0xffdddddd).putInt(4, 0xff888888).putInt(8, 0xffffcc00).putInt(12, 0xff888888);
					// Two bytes. The first is the layer's first character cast to a byte, so only
					// ASCII letters keep their value. The second is 99 for a berth and 0
					// otherwise; a missing "berth" key counts as false.
					d.other = ByteBuffer.wrap(new byte[] { (byte) p.getString("layer").charAt(0), (byte) (p.optBoolean("berth") ? 99 : 0) });
					// Eight bytes per double, written at absolute offsets so the buffer's position
					// stays at 0. For example, points [1,2,3,4] give 32 bytes, with 3 at offset
					// 16.
					d.pointData = ByteBuffer.allocate(pts.length() * 8).order(ByteOrder.nativeOrder());
					for (int j = 0; j < pts.length(); j++) d.pointData.putDouble(j * 8, pts.getDouble(j));
					polygons.add(d);
				}
				return true;
			} catch (Exception e) {
				// Any failure, such as a missing file, bad JSON or a missing key, answers false
				// instead of throwing.
				return false;
			}
		}

		/** Only polygons: the other item types (lines, models, points) are never in the file. */
		@Implementation
		protected int getSingleDatas(int objectPtr, ArrayList<MapData.SingleData> dataArray, int type, int count) {
			// count is how many polygons the caller already holds, and only type 0 is answered.
			// With 5 polygons and count 2, items 2 to 4 are appended and 3 is returned. A count of
			// 5 or more gives 0.
			if (type != 0 || count >= polygons.size()) return 0;
			dataArray.addAll(polygons.subList(count, polygons.size()));
			return polygons.size() - count;
		}
	}

	@Implements(value = MapPolygon.class, isInAndroidSdk = false)
	public static class ShadowMapPolygon {
		@RealObject
		private MapPolygon real;
		private boolean valid;

		@Implementation
		protected int newPolygonPolygon(ByteBuffer points, int calculatorPtr, int inColor, int outColor) {
			// Each point is two doubles, 16 bytes, so n is the capacity divided by 16 and a
			// trailing odd double is ignored. The reads use absolute indices, so the buffer's
			// position is not moved.
			int n = points.capacity() / 16;
			double x = 0, y = 0;
			for (int i = 0; i < n; i++) {
				x += points.getDouble(i * 16);
				y += points.getDouble(i * 16 + 8);
			}
			valid = n >= 3;
			// Math.max keeps an empty buffer from dividing by zero, giving a centre of (0,0)
			// rather than NaN. For example, (0,0), (4,0) and (4,2) sum to (8,2) and give the
			// centre (2.667, 0.667).
			real.centerWorld = new float[] { (float) (x / Math.max(n, 1)), (float) (y / Math.max(n, 1)) };
			return 0;
		}

		@Implementation
		protected boolean isPolygonValid(int polygonPtr) {
			return valid;
		}
	}

	@Implements(className = "com.zalmevex.mapview.cobject.MapController$MapCalculator", isInAndroidSdk = false)
	public static class ShadowMapCalculator {
		@Implementation
		protected void transformMapToWorld2f(int calculatorPtr, double[] src, float[] dst) {
			// Each value is copied across and cut to float. Only as many values as both arrays
			// hold are copied, so a short dst drops the rest.
			for (int i = 0; i < Math.min(src.length, dst.length); i++) dst[i] = (float) src[i];
		}

		@Implementation
		protected void transformWorld2fToMap(int calculatorPtr, float[] src, double[] dst) {
			// The reverse copy widens each float back to double, so a round trip keeps only float
			// precision.
			for (int i = 0; i < Math.min(src.length, dst.length); i++) dst[i] = src[i];
		}
	}
}
