/*
 * Shows a popup over a dimmed parent that lists candidate start points, with a fixed first row for
 * picking a point on the map. The caller first passes in the area list and two per-area point maps
 * with setGuidPoints. setCurrentDataInfo then flattens those maps into guidPoints, putting the
 * current area first, and installs a fresh adapter. show records an optional start coordinate and
 * opens the window. The adapter and the click handler both read guidPoints with a one-row offset.
 * A tap dismisses the window and passes the chosen point, or null for the first row, to the
 * listener.
 */
package com.lorletia.popupviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorletia.util.ColorUtil;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.DataInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 指点段消息提示框
 *
 */
public class GuidPointsPopup {
	private ViewGroup parent;
	private TextView titleView;
	private ListView guidListView;
	private Context context;
	private View disableView;

	/**
	 * Created on the first show and reused after that, so its size comes from the parent's
	 * dimensions at that first call.
	 */
	private PopupWindow guidPopupWindow;
	private View guidPopupWindowView;
	private ArrayList<DataInfo> allDataInfos = new ArrayList<DataInfo>();
	/**
	 * Flattened list the adapter shows; list row n maps to index n-1 here because row 0 is the
	 * map-pick entry.
	 */
	private ArrayList<GuidPoint> guidPoints = new ArrayList<GuidPointsPopup.GuidPoint>();
	private HashMap<DataInfo, ArrayList<GuidPoint>> gateGuidPoints = new HashMap<DataInfo, ArrayList<GuidPoint>>();
	private HashMap<DataInfo, ArrayList<GuidPoint>> otherGuidPoints = new HashMap<DataInfo, ArrayList<GuidPoint>>();
	/**
	 * Start longitude at index 0 and latitude at index 1, or null when show got no usable pair;
	 * getDirectionName adds distance text only when this is set.
	 */
	private double[] startLonlat;

	private OnGuidPointClickListener guidPointClickListener;

	private float density = 1;
	/**
	 * Area whose points get the distance label; the adapter compares it by reference, and
	 * setCurrentDataInfo leaves it unchanged when no key matches.
	 */
	private DataInfo currentInfo;

	public GuidPointsPopup(ViewGroup parent) {
		// The parent's context must be an Activity or the cast below throws ClassCastException;
		// density converts the dp sizes used in init and in the rows to pixels.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) parent.getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		density = dm.density;
		context = parent.getContext();
		this.parent = parent;
		init();
	}

	/**
	 * 显示起点定位对话框
	 */
	public void show(String name, double[] lonlat) {
		if (lonlat != null && lonlat.length >= 2)
			startLonlat = lonlat;
		else
			startLonlat = null;
		float width = parent.getWidth();
		float height = parent.getHeight();
		// The popup is two thirds of the parent's width and half its height, centred horizontally
		// with its top a quarter of the way down: a 900 by 1600 parent gives a 600 by 800 window
		// at x 150, y 400.
		float alertWidth = width * 2 / 3f;
		float alertHeight = height * 1 / 2f;
		titleView.setText(name);
		if (guidPopupWindow == null) {
			guidPopupWindow = new PopupWindow(guidPopupWindowView,
					(int) alertWidth, (int) alertHeight);
			guidPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Removes the dimming overlay that show adds, so each opening is
							// paired with one removal when the window closes.
							parent.removeView(disableView);
						}
					});
		}
		guidPopupWindow.setFocusable(true);
		guidPopupWindow.setOutsideTouchable(true);
		guidPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		guidPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
				(int) (width / 2f - alertWidth / 2f),
				(int) (height / 4f));
		// The overlay covers the parent in translucent black behind the popup until the dismiss
		// listener removes it.
		parent.addView(disableView);
	}

	public boolean isShowing() {
		return guidPopupWindow != null && guidPopupWindow.isShowing();
	}
	
	public PopupWindow getGuidPopupWindow() {
		return guidPopupWindow;
	}
	
	/**
	 * 设置当前设备所在位置
	 */
	public void setCurrentDataInfo(String dataKeys) {
		ArrayList<DataInfo> currentInfosOrder = new ArrayList<DataInfo>();
		// Works on a copy so the caller's area list keeps its order; only the copy has the matched
		// area moved.
		currentInfosOrder.addAll(allDataInfos);
		for(int i = 0; i < allDataInfos.size(); i++) {
			if(allDataInfos.get(i).dataKeys.equalsIgnoreCase(dataKeys)) {
				DataInfo di = currentInfosOrder.get(i);
				currentInfo = di;
				// Moves the matched area to the front: for areas A, B, C and a key matching B, the
				// order becomes B, A, C.
				currentInfosOrder.remove(i);
				currentInfosOrder.add(0, di);
				break;
			}
		}
		// Gate points of every area come first in that order, then the other points in the same
		// order, so B, A, C gives gate B, gate A, gate C, other B, other A, other C. Each area in
		// the list needs a list in both maps, because addAll receives whatever get returns.
		guidPoints.clear();
		for(int i = 0; i < currentInfosOrder.size(); i++)
			guidPoints.addAll(gateGuidPoints.get(currentInfosOrder.get(i)));
		for(int i = 0; i < currentInfosOrder.size(); i++)
			guidPoints.addAll(otherGuidPoints.get(currentInfosOrder.get(i)));
		
		// A new adapter makes the list redraw from the rebuilt guidPoints.
		guidListView.setAdapter(new SearchResultAdapter());
	}
	
	public void setGuidPoints(ArrayList<DataInfo> dataInfos, HashMap<DataInfo, ArrayList<GuidPoint>> gateInfos, HashMap<DataInfo, ArrayList<GuidPoint>> guidPoints) {
		// Stores references only; guidPoints is not rebuilt until setCurrentDataInfo runs.
		allDataInfos = dataInfos;
		gateGuidPoints = gateInfos;
		otherGuidPoints = guidPoints;
	}
	
	public void setGuidPointClickListener(OnGuidPointClickListener listener) {
		guidPointClickListener = listener;
	}

	@SuppressLint("NewApi")
	private void init() {
		disableView = new View(context);
		disableView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		disableView.setBackgroundColor(0x88000000);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (50 * density));
		lp.weight = 1;
		titleView = new TextView(context);
		titleView.setLayoutParams(lp);
		titleView.setBackgroundColor(0x00);
		titleView.setTextColor(0xffffffff);
		titleView.setText("选择起点");
		titleView.setGravity(Gravity.CENTER);

		// Zero height with weight 100 lets the list take nearly all the space left by the title
		// and the bottom strip, and the one-density side margins let the rounded frame show at its
		// edges.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 100;
		lp.setMargins((int) density, 0, (int) density, 0);
		guidListView = new ListView(context);
		guidListView.setLayoutParams(lp);
		guidListView.setBackgroundColor(0xffffffff);
		guidListView.setCacheColorHint(0);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (10 * density));
		lp.weight = 1;
		View bottomView = new View(context);
		bottomView.setLayoutParams(lp);
		bottomView.setBackgroundColor(0x00);

		LinearLayout ll = new LinearLayout(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(0xeeffffff);
		ll.addView(titleView);
		ll.addView(guidListView);
		ll.addView(bottomView);

		Shape shape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				paint.setColor(ColorUtil.subjectColor);
				canvas.drawRoundRect(
						new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
						density * 10, density * 10, paint);
			}
		};
		// Replaces the plain colour set above with a rounded rectangle of 10 dp radius in the
		// subject colour, which shows through the transparent title and bottom strip.
		ll.setBackgroundDrawable(new ShapeDrawable(shape));
		guidPopupWindowView = ll;
		guidListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismisses the window before notifying, so the listener runs with the popup
				// already closed.
				guidPopupWindow.dismiss();
				if (guidPointClickListener != null) {
					// Position 0 is the map-pick row and reports null; any other position n
					// reports guidPoints entry n-1.
					if (position == 0)
						guidPointClickListener.onGuidPointClick(null);
					else
						guidPointClickListener.onGuidPointClick(guidPoints
								.get(position - 1));
				}
			}
		});
		guidListView.setAdapter(new SearchResultAdapter());
	}

	private String getDirectionName(String name, double longitude,
			double latitude) {
		if (startLonlat != null) {
			// Metres per degree of arc on the equator. Degrees of longitude are scaled by the
			// cosine of the latitude.
			double MeterPerDegree =  111319.49079327358;
			// Shrinks the longitude difference by the cosine of the point's latitude so both axes
			// are in equal-length degrees before the straight-line length is taken.
			double deglon = (longitude - startLonlat[0]) * Math.cos(Math.toRadians(latitude));
			double deglat = latitude - startLonlat[1];
			double degLen = Math.sqrt(deglat * deglat + deglon * deglon);
			// Truncates to whole metres, so anything under one metre counts as zero and gets the
			// nearby suffix instead of a direction.
			int meter = (int) (degLen * MeterPerDegree);
			if (meter == 0)
				name += "(附近)";
			else {
				double cosA = deglon / degLen;
				// acos gives the angle from east in the range 0 to pi; a southward offset is
				// reflected into pi to 2 pi, which yields a full counterclockwise bearing from
				// east.
				double A = Math.acos(cosA);
				if (deglat < 0)
					A = Math.PI * 2 - A;
				String direction = "";
				// Splits the circle into eight 45-degree sectors centred on east, northeast, north
				// and so on, and angles of 15 pi/8 or more wrap back to east. For example, start
				// 120.0, 30.0 and point 120.001, 30.001 give deglon of about 0.000866 and deglat
				// of 0.001, which is 147 metres at an angle near 49 degrees, between pi/8 and 3
				// pi/8, so the label is northeast.
				if (A < Math.PI / 8)
					direction = "东";
				else if (A < Math.PI * 3 / 8)
					direction = "东北";
				else if (A < Math.PI * 5 / 8)
					direction = "北";
				else if (A < Math.PI * 7 / 8)
					direction = "西北";
				else if (A < Math.PI * 9 / 8)
					direction = "西";
				else if (A < Math.PI * 11 / 8)
					direction = "西南";
				else if (A < Math.PI * 13 / 8)
					direction = "南";
				else if (A < Math.PI * 15 / 8)
					direction = "东南";
				else
					direction = "东";

				name += "--(" + direction + "方约" + meter + "米)";
			}
		}
		return name;
	}

	/**
	 * 指点段类
	 */
	public static class GuidPoint {
		public double longitude;
		public double latitude;
		String name;
		/**
		 * Area the point belongs to; it may be null, and the adapter then shows the name alone.
		 */
		public DataInfo di;

		public GuidPoint(double longitude, double latitude, String name,
				DataInfo dataInfo) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.name = name;
			this.di = dataInfo;
		}
	}

	/**
	 * 指点段点击接口
	 */
	public static interface OnGuidPointClickListener {
		
		/**
		 * 点击事件回调方法
		 *
		 * @param p 点击后选择的GuidPoint
		 */
		void onGuidPointClick(GuidPoint p);
	}

	class SearchResultAdapter extends BaseAdapter {
		public SearchResultAdapter() {
		}

		@Override
		public int getCount() {
			// Adds one row for the fixed map-pick entry at position 0.
			return guidPoints.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call instead of reusing convertView.
			LinearLayout ll = new LinearLayout(context);
			TextView tv = new TextView(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);
			lp.gravity = Gravity.CENTER;
			tv.setTextSize(13);
			lp.topMargin = (int) (density * 15);
			lp.bottomMargin = (int) (density * 15);
			ll.addView(tv);
			ll.setGravity(Gravity.CENTER);
			if (position > 0) {
				GuidPoint gp = guidPoints.get(position - 1);
				// Current-area points are shown in magenta with distance and direction, points
				// from other areas in blue with the area name appended, and points without an area
				// in the default colour.
				if (gp.di == currentInfo) {
					tv.setTextColor(0xffff00ff);
					tv.setText(getDirectionName(gp.name, gp.longitude,
							gp.latitude));
				} else if (gp.di != null) {
					tv.setTextColor(0xff0000ff);
					tv.setText(gp.name + "--(" + gp.di.name + ")");
				} else {
					tv.setText(gp.name);
				}
			} else {
				// Row 0 is always the red map-pick entry.
				tv.setTextColor(0xffff0000);
				tv.setText("从地图选点");
			}
			return ll;
		}
	}

}
