// Working replacement for AMap's POI search (a search server that can't be had here): it looks places up in the
// JSON file that the system property poi.places names (-Dpoi.places=places.json, or System.setProperty; no property
// or no file: no places), read anew on each search. The file is an array of places with the fields the callers read
// from PoiItem, cityCode optional:
//   [{"title":"春熙路","latitude":30.6574,"longitude":104.0806,"province":"四川省","city":"成都市","cityCode":"028","district":"锦江区"}]
// Query(keyword, category, city) finds, in the file's order, the places whose title holds the keyword and, when the
// city is not empty, whose city or cityCode is that city (callers pass a city name or a city code); the category is
// not used (the callers pass ""). setPageNum (pages count from 0) and setPageSize (10 when not set) pick the page.
// searchPOIAsyn answers through the listener, on the main thread, with code 0 and the page's places (none when
// nothing matches or the file can't be read).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class PoiSearch {
	private static final String PLACES = "poi.places";

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener l = listener;
		if (l == null) {
			return;
		}
		// The file is read right here on the caller's thread and only the answer is posted, unlike
		// AMap's search, which does its lookup off the calling thread.
		final ArrayList<PoiItem> pois = find(query);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onPoiSearched(new PoiResult(query, pois), 0);
			}
		});
	}

	/** The places of the query's page, from the file that poi.places names. */
	private static ArrayList<PoiItem> find(Query q) {
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		String path = System.getProperty(PLACES);
		if (path == null || !new File(path).isFile()) {
			return page;
		}
		try {
			JSONArray places = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
			int skip = q.pageNum * q.pageSize;
			for (int i = 0; i < places.length() && page.size() < q.pageSize; i++) {
				JSONObject p = places.getJSONObject(i);
				String title = p.getString("title"), city = p.optString("city");
				boolean inCity = q.city.equals("") || q.city.equals(city) || q.city.equals(p.optString("cityCode"));
				if (title.contains(q.keyword) && inCity && skip-- <= 0) {
					page.add(new PoiItem(new LatLonPoint(p.getDouble("latitude"), p.getDouble("longitude")), title, city,
							p.optString("province"), p.optString("district")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			page.clear();
		}
		return page;
	}

	/** What is searched: a keyword in a city (a name or a code; "" for everywhere), one page of the places found. */
	public static class Query {
		private final String keyword, city;
		private int pageNum, pageSize = 10;

		public Query(String query, String category, String city) {
			this.keyword = query;
			this.city = city;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		/** Of the newer SDK; some screens write it, the search never calls it. */
		default void onPoiItemSearched(PoiItem item, int rCode) {
		}

		/** Of the older SDK; some screens write it, the search never calls it. */
		default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
		}
	}
}
