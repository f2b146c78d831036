// Stand-in for AMap's POI search (a search server that can't be had): every search answers through the listener, on the main thread, with code 0 and no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>()), 0);
			}
		});
	}

	/** The search finds no places, so what is asked changes nothing. */
	public static class Query {
		public Query(String query, String category, String city) {
		}

		public void setPageNum(int pageNum) {
		}

		public void setPageSize(int pageSize) {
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
