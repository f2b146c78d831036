/*
 * A floor picker laid over a map: a strip of floors with a button below it that slides the strip
 * in and out. Loading goes through the callGetDataListener. showMap requests the root dataKeys,
 * onRecvList keeps the first returned group as the floor list and requests each floor's data, and
 * onRecvData picks the floor to show and hands the list to the FloorListView2. Picking a floor
 * relabels the button and reports that floor's dataKeys to the change listener. Status, progress
 * and end go to a caller-set receive listener when one is set, otherwise to the map.
 */
package com.zalmevex.mapview.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapData;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.utils.DrawableUtil;
import com.zalmevex.mapview.util.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FloorView2 extends RelativeLayout {
	private FloorMapViewCallGetData2 callGetDataListener;
	@SuppressLint("UseSparseArrays")
	private ArrayList<MapDataUtil20.DataInfo> infos = new ArrayList<MapDataUtil20.DataInfo>();
	private FloorMapView2.OnChangeDataKeysListener onChangeDataKeysListener;
	private MapDataUtil20.DataInfo currentDataInfo;
	private Button floorChangeButton;
	private FloorListView2 floorListView;
	FloorItem floorItems;
	private MapView.LMap lMap;
	private boolean first = false;
	private String defaultDataKeys = null;
	MapDataUtil20.OnRecvDataLitener customerMapDataReciveListener;
	/**
	 * Receives each callback of a load started by getData. Status, progress and end go to the
	 * custom listener or to lMap, never both, while list and data are first handled here and then
	 * also forwarded.
	 */
	MapDataUtil20.OnRecvDataLitener mapDataRecvListener = new MapDataUtil20.OnRecvDataLitener() {

		@Override
		public void asyncStringMessage(String status) {
			if (customerMapDataReciveListener != null)
				customerMapDataReciveListener.asyncStringMessage(status);
			else {
				lMap.setProgressMessageAsync(status);
			}
		}

		@Override
		public void asyncProgress(float progress) {
			if (customerMapDataReciveListener != null)
				customerMapDataReciveListener.asyncProgress(progress);
			else {
				lMap.setProgressAsync(progress);
			}
		}

		@Override
		public void onRecvEnd(ArrayList<String> dataKeyss, int errorCode) {
			if (customerMapDataReciveListener != null)
				customerMapDataReciveListener.onRecvEnd(dataKeyss, errorCode);
			else {
				lMap.showProgressAsync(false);
			}
		}

		@Override
		public void onRecvList(ArrayList<MapDataUtil20.DataInfo> rootInfo,
				ArrayList<ArrayList<MapDataUtil20.DataInfo>> infoses) {
			// Only the first group of infoses becomes the floor list; rootInfo and the other
			// groups reach only the custom listener. Each floor's dataKeys is then requested in a
			// second load, whose data arrives in onRecvData.
			infos = infoses.get(0);
			ArrayList<String> keys = new ArrayList<String>();
			for (int i = 0; i < infos.size(); i++)
				keys.add(infos.get(i).dataKeys);
			getData(keys);
			if (customerMapDataReciveListener != null)
				customerMapDataReciveListener.onRecvList(rootInfo, infoses);
		}

		@Override
		public void onRecvData(ArrayList<MapDataUtil20.DataInfo> info, Object obj) {
			if (customerMapDataReciveListener != null)
				customerMapDataReciveListener.onRecvData(info, obj);
			// startLonlat is set by the two-argument showDataKeys and cleared by showMap and the
			// one-argument showDataKeys, so the map is recentered only after such a call.
			if (startLonlat != null && startLonlat.length >= 2) {
				lMap.setMapCenter(startLonlat);
			}
			int showIndex = 0;
			// With no default key and several floors, the index starts at 0 and moves to the
			// smallest third comma-separated field; keys "a,b,3", "a,b,1", "a,b,2" give showIndex
			// 1. A key with fewer than three fields or a non-number throws, and the catch keeps
			// the index found so far.
			if (defaultDataKeys == null && infos.size() > 1) {
				// show the floor with the lowest id (third field of dataKeys)
				try {
					int fid = Integer
							.valueOf(infos.get(0).dataKeys.split(",")[2]);
					for (int i = 1; i < infos.size(); i++) {
						int id = Integer.valueOf(infos.get(i).dataKeys
								.split(",")[2]);
						if (id < fid) {
							fid = id;
							showIndex = i;
						}
					}
				} catch (Exception ex) {
				}
			} else if (defaultDataKeys != null) {
				// The default key is matched without regard to case; with no match, or with a
				// single floor and no default, showIndex stays 0.
				for (int i = 0; i < infos.size(); i++) {
					if (defaultDataKeys
							.equalsIgnoreCase(infos.get(i).dataKeys)) {
						showIndex = i;
						break;
					}
				}
			}
			// Passes the whole floor list and the chosen index to the strip.
			floorListView.refreshFloors(infos, showIndex);
		}

		@Override
		public Object asyncRecvData(ArrayList<MapDataUtil20.DataInfo> info,
				ArrayList<MapData> data) {
			// Returns the custom listener's result, or null when none is set.
			return customerMapDataReciveListener != null ? customerMapDataReciveListener
					.asyncRecvData(info, data) : null;
		}

	};

	/**
	 * Leaves lMap and the child views unset, since init is not called; only the two-argument
	 * constructor builds the strip and button.
	 */
	public FloorView2(Context contex) {
		super(contex);
	}

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	public FloorView2(Context context, MapView.LMap map) {
		super(context);
		lMap = map;
		// init casts the context to Activity to read the display density, so this view must be
		// created with an Activity.
		init();
	}

	void setCallGetDataListener(FloorMapViewCallGetData2 listener) {
		callGetDataListener = listener;
	}

	void setRecvDatListener(MapDataUtil20.OnRecvDataLitener dataRecievListener) {
		customerMapDataReciveListener = dataRecievListener;
	}

	void setOnChangeDataKeysListener(FloorMapView2.OnChangeDataKeysListener listener) {
		onChangeDataKeysListener = listener;
	}

	/**
	 * Starts a fresh load: stores the default floor key for onRecvData, sets first so the first
	 * floor change may hide a single-floor strip, and drops any pending start position.
	 */
	void showMap(String rootDataKeys, String defaultDataKeys) {
		this.defaultDataKeys = defaultDataKeys;
		first = true;
		startLonlat = null;
		ArrayList<String> dks = new ArrayList<String>();
		dks.add(rootDataKeys);
		getData(dks);
	}

	boolean isVisible() {
		return floorListView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Slides the strip down from one strip height above its place over 100 ms; the button gets the
	 * same animation.
	 */
	void show() {
		floorListView.setVisibility(View.VISIBLE);
		TranslateAnimation ta = new TranslateAnimation(0, 0,
				-floorListView.getHeight(), 0);
		ta.setDuration(100);
		floorListView.startAnimation(ta);
		floorChangeButton.startAnimation(ta);
	}

	/**
	 * The strip is set GONE only when the slide ends, so it stays visible during the 100 ms; the
	 * button slides too but is not hidden.
	 */
	void disapear() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
				-floorListView.getHeight());
		ta.setDuration(100);
		floorListView.startAnimation(ta);
		floorChangeButton.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				floorListView.setVisibility(View.GONE);
			}
		});
	}

	MapDataUtil20.DataInfo getCurrentDataInfo() {
		return currentDataInfo;
	}

	/**
	 * Map center to apply when the next data arrives in onRecvData; null keeps the current center.
	 */
	double[] startLonlat;

	/**
	 * Stores the position for onRecvData, then asks the strip to select the floor with that
	 * dataKeys and returns the strip's answer.
	 */
	boolean showDataKeys(String dataKeys, double[] startLonlat) {
		this.startLonlat = startLonlat;
		return floorListView.showDataKeys(dataKeys);
	}

	boolean showDataKeys(String dataKeys) {
		startLonlat = null;
		return floorListView.showDataKeys(dataKeys);
	}

	/**
	 * Builds a full-width strip 50 dp tall at the top and an 80 by 40 dp button centered below it;
	 * at density 2.0 that is 100 px, and 160 by 80 px.
	 */
	private void init() {
		floorItems = new FloorItem();

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (50 * dm.density));
		lp.alignWithParent = true;
		lp.leftMargin = 0;
		lp.topMargin = 0;
		floorListView = new FloorListView2(getContext());
		// The fixed id lets the button's BELOW rule refer to the strip.
		floorListView.setId(10);
		floorListView.setLayoutParams(lp);
		floorListView.setOnFloorChangeListener(new FloorListView2.OnFloorChangeListener() {

			@Override
			public void onFloorChange(int i) {
				// The floor is applied only when a change listener is set; otherwise
				// currentDataInfo, the button label and the callback are all skipped. The label
				// bitmap is sized from the button's current width.
				if (onChangeDataKeysListener != null) {
					MapDataUtil20.DataInfo info = infos.get(i);
					currentDataInfo = info;
					float buttonSize = floorChangeButton.getWidth();
					Bitmap img = ImageUtil.createTopTextBitmap(info.name,
							0xFF0000FF, 0xEEEEEEEE, buttonSize, buttonSize / 4);
					floorChangeButton.setBackgroundDrawable(DrawableUtil
							.createDrawable(img, img));
					onChangeDataKeysListener.onChangeDataKeys(info.dataKeys);
				}
				// On the first change after showMap, a strip with at most one floor is slid away;
				// later changes leave it alone because first is cleared.
				if (first) {
					if (floorListView.infos.size() <= 1)
						disapear();
					first = false;
				}
			}
		});
		addView(floorListView);

		// Until a floor is picked, the button shows a placeholder label.
		int buttonSize = (int) (80 * dm.density);
		Bitmap img = ImageUtil.createTopTextBitmap("...", 0xFF0000FF,
				0xEEEEEEEE, buttonSize, buttonSize / 4);
		floorChangeButton = new Button(getContext());
		floorChangeButton.setBackgroundDrawable(DrawableUtil.createDrawable(
				img, img));
		LayoutParams lp1 = new LayoutParams(buttonSize, buttonSize / 2);
		lp1.addRule(BELOW, floorListView.getId());
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		floorChangeButton.setLayoutParams(lp1);
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(floorChangeButton);

		floorChangeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View button) {
				// Toggles the strip: when GONE it slides in, in any other state it slides out.
				if (floorListView.getVisibility() == View.GONE) {
					show();
				} else {
					disapear();
				}
			}
		});
	}

	/**
	 * Without a callGetDataListener the request is dropped and no receive callback follows.
	 */
	private void getData(ArrayList<String> dataKeys) {
		if (callGetDataListener != null) {
			callGetDataListener.callGetData(mapDataRecvListener, dataKeys);
		}
	}

	/**
	 * Holds labels and lines per floor, keyed first by dataKeys and then by a group name, so a
	 * whole floor or one named group can be cleared.
	 */
	class FloorItem {
		HashMap<String, HashMap<String, ArrayList<MapLabel>>> labels = new HashMap<String, HashMap<String, ArrayList<MapLabel>>>();
		HashMap<String, HashMap<String, ArrayList<MapLine>>> lines = new HashMap<String, HashMap<String, ArrayList<MapLine>>>();

		void clearLabels() {
			labels.clear();
		}

		void clearLabels(String dataKeys) {
			if (labels.containsKey(dataKeys)) {
				labels.remove(dataKeys);
			}
		}

		void clearLabels(String dataKeys, String name) {
			if (labels.containsKey(dataKeys)) {
				if (labels.get(dataKeys).containsKey(name))
					labels.get(dataKeys).remove(name);
			}
		}

		void clearLines() {
			lines.clear();
		}

		void clearLines(String dataKeys) {
			if (lines.containsKey(dataKeys)) {
				lines.remove(dataKeys);
			}
		}

		void clearLines(String dataKeys, String name) {
			if (lines.containsKey(dataKeys)) {
				if (lines.get(dataKeys).containsKey(name)) {
					lines.get(dataKeys).remove(name);
				}
			}
		}

		/**
		 * Null arguments are ignored; both map levels are created on first use and items
		 * accumulate, so adding under the same name twice keeps both.
		 */
		void addLabel(String dataKeys, String name, MapLabel lb) {
			if (lb != null && dataKeys != null && name != null) {
				if (!labels.containsKey(dataKeys))
					labels.put(dataKeys, new HashMap<String, ArrayList<MapLabel>>());
				if (!labels.get(dataKeys).containsKey(name))
					labels.get(dataKeys).put(name, new ArrayList<MapLabel>());
				labels.get(dataKeys).get(name).add(lb);
			}
		}

		void addLine(String dataKeys, String name, MapLine l) {
			if (l != null && dataKeys != null && name != null) {
				if (!lines.containsKey(dataKeys))
					lines.put(dataKeys, new HashMap<String, ArrayList<MapLine>>());
				if (!lines.get(dataKeys).containsKey(name))
					lines.get(dataKeys).put(name, new ArrayList<MapLine>());
				lines.get(dataKeys).get(name).add(l);
			}
		}

		/**
		 * Merges every named group of one floor into a new list; order between groups follows
		 * HashMap iteration and is unspecified. An unknown key gives an empty list.
		 */
		ArrayList<MapLabel> getLabels(String dataKeys) {
			ArrayList<MapLabel> ret = new ArrayList<MapLabel>();
			if (labels.containsKey(dataKeys)) {
				HashMap<String, ArrayList<MapLabel>> lbs = labels.get(dataKeys);
				Iterator<String> keys = lbs.keySet().iterator();
				while (keys.hasNext()) {
					ret.addAll(lbs.get(keys.next()));
				}
			}
			return ret;

		}

		ArrayList<MapLine> getLines(String dataKeys) {
			ArrayList<MapLine> ret = new ArrayList<MapLine>();
			if (lines.containsKey(dataKeys)) {
				HashMap<String, ArrayList<MapLine>> ls = lines.get(dataKeys);
				Iterator<String> keys = ls.keySet().iterator();
				while (keys.hasNext()) {
					ret.addAll(ls.get(keys.next()));
				}
			}
			return ret;

		}

	}

}
