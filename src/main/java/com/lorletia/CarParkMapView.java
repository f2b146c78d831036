/*
 * Builds a car-park floor map screen on top of a RelativeLayout: a map view, a top bar with title
 * and search, a clear button, a sliding bottom berth menu, popups and a first-run guide image. The
 * constructors run init, which creates the map, the UI pieces and the helper utilities. show()
 * then hands data keys to CarParkMapViewDataUtil, whose callbacks onMapDataInflateEnd and
 * onDataKeysChangeEnd set the screen up for the mode encoded in currentShowInfo. Berth taps, map
 * taps, search results, guide-point picks and Wi-Fi location updates all read and write shared
 * state (currentShowInfo, currentInfo, currentCarBerth, carberthLabel, isMove) and usually finish
 * by calling refreshFloorItems to push labels and lines to the map. Route planning goes through
 * CarParkGuidRoadUtil, while CarParkNavigationUtil keeps a source and target that are re-planned
 * after each clear.
 */
package com.lorletia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletia.data.HistoryHelper;
import com.lorletia.data.SQLiteData;
import com.lorletia.entity.HistoryEntiy;
import com.lorletia.popupviews.GuidPointsPopup;
import com.lorletia.popupviews.MenuPopup;
import com.lorletia.popupviews.RememberCarberthPopup;
import com.lorletia.popupviews.SearchPopup;
import com.lorletia.util.URLUtil;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.cobject.MapMarker;
import com.zalmevex.mapview.cobject.MapPolygon;
import com.zalmevex.mapview.cobject.MapText;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.utils.DrawableUtil;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.zalmevex.mapview.views.ButtonWithObject;
import com.zalmevex.mapview.views.FloorMapView2;
import com.zalmevex.mapview.views.FloorMapViewCallGetData2;
import com.zalmevex.wifilocation.LLocation;
import com.renvalin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the accessibility lint for touch listeners and the lint for toasts created without
 * show() across the whole class.
 */
@SuppressLint({ "ClickableViewAccessibility", "ShowToast" })
public class CarParkMapView extends RelativeLayout {
	private FloorMapView2 mapView;
	private FloorMapView2.FloorItemsManager floorItemsManager;
	private MapView.LMap lMap;
	// Static two-slot scratch array shared by every instance; showCarBerthLabel writes the tapped
	// berth's map coordinates into it, so its value is whatever the most recent tap produced.
	public static double[] lonlats = new double[2];
	// Berth whose label is open; the three bottom-menu buttons cast its obj to CarBerthData, so
	// they rely on showCarBerthLabel having set it, and hideCarBerthLabel resets it to null.
	private MapPolygon currentCarBerth;
	// Label that refreshFloorItems appends while it is non-null; several paths set it, refresh,
	// then null it so the label goes into that single push only.
	private MapLabel carberthLabel;
	private RelativeLayout bottomMenuView;
	public CarParkMapViewDataUtil carparkDataUtil;
	private ImageView btnClear;
	private TextView titleTextView;
	private CarParkGuidRoadUtil carparkGuidRoadUtil;
	private CarParkNavigationUtil carparkNavigationUtil;
	private OnListlistener listlistener;
	private GuidPointsPopup guidPointsPopup;
	private MenuPopup menuPopup;
	private ArrayList<MenuPopup.MenuItem> menuItems = new ArrayList<MenuPopup.MenuItem>();
	private RememberCarberthPopup rememberCarberthPopup;
	// Becomes true in onMapDataInflateEnd; until then the search button shows a wait toast instead
	// of the search popup.
	protected boolean initEnd;
	// Most recent Wi-Fi fix, kept so the location button can show it again on demand.
	protected LLocation lastLocation;
	// While false, each location update re-centres the map on the user; any camera change sets it
	// true, and the location button flips it.
	protected boolean isMove;

	// Static, so the choice made in the map-mismatch dialog holds for every instance until the
	// location button or the dialog's neutral button clears it.
	private static boolean isDoNotRemindWifiPrintLocation = false;// 是否设置为不再提醒wifi指纹查找

	// init() casts the context to Activity for display metrics, so both constructors need an
	// Activity context.
	public CarParkMapView(Context context) {
		super(context);
		// Field initializers such as the listeners below have already run at this point, so init
		// can register them.
		init();
	}

	public CarParkMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setInitEndListener(MapInitEndListener initEndListener) {
		this.initEndListener = initEndListener;
	}

	// Called once per data inflate, after initEnd is set and before the mode-specific setup runs.
	private MapInitEndListener initEndListener;

	public interface MapInitEndListener {
		public void end();
	}

	public MapView getMapView() {
		return mapView.getMapView();
	}

	public void setCarParkMapViewListener(CarParkMapViewListener listener) {
		this.carParkMapViewListener = listener;
	}

	// Clears the low 16 bits of type and keeps the higher bits before showing the same info again;
	// for example 0x10021 becomes 0x10000. currentShowInfo must already be set by an earlier
	// show().
	public void refresh() {
		currentShowInfo.type &= ~0xffff;
		show(currentShowInfo);
	}

	// Stores the info before loading, because the data util's callbacks read currentShowInfo when
	// loading finishes; the sensor map is also switched off for each new show.
	public void show(CarParkMapViewShowInfo showInfo) {
		currentShowInfo = showInfo;
		lMap.showSensorMap(false);
		carparkDataUtil.showMap(showInfo.singlepark, showInfo.rootDataKeys,
				showInfo.dataKeys);
	}

	public void setListlistener(OnListlistener listlistener) {
		this.listlistener = listlistener;
	}

	// Drops the berth selection and repushes the map items without its label, then slides the
	// bottom menu down by its own height over 200 ms if it was visible.
	private void hideCarBerthLabel() {
		currentCarBerth = null;
		carberthLabel = null;
		refreshFloorItems();
		if (bottomMenuView.getVisibility() == View.VISIBLE) {
			// Visibility is set to GONE before the animation starts; getHeight still returns the
			// height from the last layout pass, which sets how far the slide travels.
			bottomMenuView.setVisibility(View.GONE);
			Animation a = new TranslateAnimation(0, 0, 0,
					bottomMenuView.getHeight());
			a.setDuration(200);
			bottomMenuView.startAnimation(a);
		}
	}

	// Mode and target for the current map; it is null until the first show(), and most handlers
	// dereference it without a check.
	private CarParkMapViewShowInfo currentShowInfo;
	// Data info of the floor currently displayed; onDataKeysChangeEnd refreshes it, and many
	// handlers split its dataKeys by commas.
	private MapDataUtil20.DataInfo currentInfo;

	// Collects the manager's labels and lines, adds the berth label and the guide labels, and
	// sends both lists to the map asynchronously.
	public void refreshFloorItems() {
		ArrayList<MapLabel> labels = floorItemsManager.getLabels();
		ArrayList<MapLine> lines = floorItemsManager.getLines();
		if (carberthLabel != null) {
			// In remember-only mode the label list is emptied first, so the berth label is
			// followed only by the guide labels.
			if (currentShowInfo.isRememberOnly()) {
				labels.clear();
			}
			labels.add(carberthLabel);
		}
		// Guide labels are appended on every refresh, so start and end markers stay visible
		// whatever else changes.
		labels.addAll(carparkGuidRoadUtil.getGuidLabels());
		lMap.refreshMapLabelsAsync(labels);
		lMap.refreshMapLinesAsync(lines);

	}

	public CarParkGuidRoadUtil getCarparkGuidRoadUtil() {
		return carparkGuidRoadUtil;
	}

	// Opens a berth's label with a left action button that depends on the berth's state and a
	// right button that starts guidance, then slides the bottom menu in unless the screen is
	// remember-only.
	private void showCarBerthLabel(MapPolygon polygon, float[] world) {
		lMap.getMapCalculator().transformWorld2fToMap(world, lonlats);
		currentCarBerth = polygon;
		final MapLabel label = new MapLabel(polygon.obj.toString(), world,
				17 * lMap.getDensity(), 0xFFFF00FF, 0xffeeeeee);
		carberthLabel = label;
		refreshFloorItems();
		// The label's obj is set to the berth data after the refresh call; the button listeners
		// read label.obj when tapped, so they still see it.
		label.obj = polygon.obj;
		Bitmap img, imgp;
		// The polygon's obj must be a CarBerthData, otherwise this cast throws.
		final CarBerthData cbd = (CarBerthData) polygon.obj;
		// berthStatus 0 and 2 each get their own caption and colour pair; any other value falls
		// through to the third pair. Each pair gives a normal and a pressed bitmap of 80 by 30.
		if (cbd.berthStatus == 0) {
			img = ImageUtil.createRectTextBitmap("发布", 0xff0000ff,
					0, 80, 30);
			imgp = ImageUtil.createRectTextBitmap("发布", 0xffff0000,
					0, 80, 30);
		}

		else if (cbd.berthStatus == 2) {
			img = ImageUtil.createRectTextBitmap("预定", 0xff008800,
					0, 80, 30);
			imgp = ImageUtil.createRectTextBitmap("预定", 0xffff00ff,
					0, 80, 30);
		} else {
			img = ImageUtil.createRectTextBitmap("查看", 0xffff0000,
					0, 80, 30);
			imgp = ImageUtil.createRectTextBitmap("查看", 0xff00ffff,
					0, 80, 30);
		}

		// The left button is attached only when berthStatus is not 1 and status equals 2;
		// otherwise the label has no left button.
		if (cbd.berthStatus != 1 && cbd.status == 2)
			label.setOnLeftButtonClickListener(
					new MapLabel.OnLabelButtonClickListener() {
						@Override
						public void onClick(MapLabel label) {
							if (carParkMapViewListener != null) {
								CarBerthData cbd = (CarBerthData) label.obj;
								// The last two comma-separated pieces of the floor's keys are
								// passed as gate and area keys; for "ALL,2,7,15" they are "7" and
								// "15". At least two pieces are needed or the index goes negative.
								String[] keys = currentInfo.dataKeys
										.split(",");
								carParkMapViewListener.onCarBerthMenuClick(
										cbd.berthStatus, cbd.shareID,
										keys[keys.length - 2],
										keys[keys.length - 1], cbd.id + "",
										titleTextView.getText().toString(),
										currentInfo.name, cbd.name);
							}
						}

					}, img, imgp);

		img = ImageUtil.createRectTextBitmap("到这", 0xff0000ff,
				0, 80, 30);
		imgp = ImageUtil.createRectTextBitmap("选择起点", 0xff0000ff,
				0, 80, 30);
		// The right button uses the same bitmap for normal and pressed states.
		label.setOnRightButtonClickListener(
				new MapLabel.OnLabelButtonClickListener() {
					@Override
					public void onClick(MapLabel label) {
						// Any earlier route is cleared first; when no guidance is running,
						// guidance starts with this berth label as its end, read from
						// carberthLabel before hideCarBerthLabel sets it to null below.
						clearDraw();
						if (!carparkGuidRoadUtil.isGuid()) {
							carparkGuidRoadUtil.prepareStart();
							carparkGuidRoadUtil.prepareSetEndLabel(
									carberthLabel.world, currentInfo);
							refreshFloorItems();
						}
						btnClear.setVisibility(View.VISIBLE);
						hideCarBerthLabel();
						refreshFloorItems();
					}
				}, img, img);

		// The menu slides up from its own height to zero only when it is not already visible, so
		// repeated berth taps do not replay the animation.
		if (!currentShowInfo.isRememberOnly()
				&& bottomMenuView.getVisibility() != View.VISIBLE) {
			bottomMenuView.setVisibility(View.VISIBLE);
			Animation a = new TranslateAnimation(0, 0,
					bottomMenuView.getHeight(), 0);
			a.setDuration(200);
			bottomMenuView.startAnimation(a);
		}
	}

	// Moves the location marker, switches to the floor of the fix, and while navigating, if the
	// navigation util accepts the point, wipes the map items and plans the route again from its
	// stored source to its target.
	private void showMyLocationLabel(LLocation location) {
		double[] map = new double[] { location.longitude, location.latitude };
		carparkDataUtil.refreshMyLocation(location);
		mapView.showDataKeys(location.dataKeys);
		if (carparkNavigationUtil.isNavigation
				&& carparkNavigationUtil.setUserPoint(map, location.dataKeys)) {
			floorItemsManager.clear();
			carparkGuidRoadUtil.prepareStop();
			carparkGuidRoadUtil.resetGuidRoad();
			carparkGuidRoadUtil.startSearchRoad(
					carparkNavigationUtil.sourceDataKeys,
					carparkNavigationUtil.sourcePoint,
					carparkNavigationUtil.targetDataKeys,
					carparkNavigationUtil.targetPoint);
		}
	}

	// Lighter update used while the user has moved the camera: only the marker moves, with no
	// floor switch or re-planning.
	private void showMyLocationMarker(LLocation location) {
		double[] map = new double[] { location.longitude, location.latitude };
		carparkDataUtil.refreshMyLocation(location);
	}

	// Full-width row placed at a fixed top margin; y and height are truncated to whole pixels.
	private LayoutParams createLayoutParams(float y, float height) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) height);
		lp.alignWithParent = true;
		lp.leftMargin = 0;
		lp.topMargin = (int) y;
		return lp;
	}

	private SearchPopup searchPopup;

	private void init() {
		// Metrics come from the Activity's default display, so the sizes below follow the whole
		// screen, not this view's bounds.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;
		mapView = new FloorMapView2(getContext());
		// The map asks for floor data through this callback; data is fetched asynchronously
		// through MapDataUtil20 with a local file path for "bobomap" and a request URL with the
		// session key parameter appended.
		mapView.setCallGetDataListener(
				new FloorMapViewCallGetData2() {
					@Override
					public void callGetData(
							MapDataUtil20.OnRecvDataLitener listener,
							ArrayList<String> dataKeys) {
						MapDataUtil20.asyncGetMapData(listener,
								MapDataUtil20.getFilePath(getContext(),
										"bobomap"),
								URLUtil.rootURL + "map_getMapData?", "bobo",
								dataKeys, "&" + URLUtil.getSkeyParam());
					}
				});

		// The map sits under the 50 dp top bar plus its 1 px line and fills the rest of the
		// screen; at density 2 and 1920 px height the top is 101 px and the height 1819 px.
		mapView.setLayoutParams(createLayoutParams(50.0f * dm.density + 1,
				dm.heightPixels - 50.0f * dm.density - 1));
		addView(mapView);

		// The map must be initialised with the default struct before the compass, measure and zoom
		// controls are added.
		lMap = mapView.getLMap();
		lMap.setLightPosition(1, 1, 1);
		MapController.MapInitStruct mis = lMap.createDefaultInitStruct();
		lMap.initMapView(mis);
		Bitmap compass = BitmapFactory.decodeResource(getResources(),
				R.drawable.compass);
		View compassView = lMap.showCompass(true, compass,
				ImageUtil.createBitmapHighlighted(compass));
		// Compass is a 50 dp square inset 15 dp from the top-left corner.
		LayoutParams lp = new LayoutParams((int) (50 * density),
				(int) (50 * density));
		lp.alignWithParent = true;
		lp.leftMargin = (int) (15 * density);
		lp.topMargin = (int) (15 * density);
		compassView.setLayoutParams(lp);

		lMap.showMeasure(true, 0xff0000ff, 0xffff0000);

		Bitmap zoomIn = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_zoom_in);
		Bitmap zoomout = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_zoom_out);
		lMap.showZoomView(true, zoomIn,
				ImageUtil.createBitmapHighlighted(zoomIn), zoomout,
				ImageUtil.createBitmapHighlighted(zoomout));

		lMap.setOnMapClickListener(onMapClickListener);

		// Any camera change, including the animations that location updates start, marks the user
		// as having moved the map, which stops auto-centring on later fixes.
		lMap.setOnCameraChangelistener(
				new com.zalmevex.mapview.cobject.MapController.OnCameraChangelistener() {
					public void onChange(MapController mc, float dis) {
						isMove = true;
					}

				});

		// Children stack in the order added: clear button, top bar, separator, bottom menu.
		// addTopView also creates titleTextView and the popup menu, which later steps use.
		addHangView(dm.density);

		addTopView(0, 50.0f * dm.density);
		addLineView((int) (50.0f * dm.density), 1, 0xff888888);

		// Called after lMap is initialised because addBottomMenu reads lMap.getDensity for its
		// margins.
		addBottomMenu(dm.density, dm.widthPixels);

		// Search results first update the search history, then act on the result type: 1 shows a
		// label, 2 opens the remember popup, 3 sends the berth to the listener.
		searchPopup = new SearchPopup(this);
		searchPopup.setSearchResultClickListener(
				new SearchPopup.OnSearchResultClickListener() {
					@Override
					public void onSerchResultClick(MapDataUtil20.DataInfo di, MapText mt,
							int type) {
						try {
							// Root keys are the result's keys without the last comma piece;
							// "ALL,2,7" gives "ALL,2". With no comma the substring call throws,
							// and the catch below skips only the history step.
							int inde = di.dataKeys.lastIndexOf(',');
							String rootKeys = di.dataKeys.substring(0, inde);
							HistoryEntiy entiy;
							double[] lonlatt = new double[2];
							lMap.getMapCalculator()
									.transformWorld2fToMap(mt.world, lonlatt);

							// Berth results store the berth's id, status and share id; other
							// results store -1 in those slots.
							if (mt.obj != null) {
								entiy = new HistoryEntiy(0L,
										mt.text, mt.world[0],
										mt.world[1], System.currentTimeMillis(),
										1, currentInfo.name, rootKeys,
										((CarBerthData) mt.obj).id, -1,
										((CarBerthData) mt.obj).berthStatus,
										((CarBerthData) mt.obj).shareID,
										di.dataKeys);
							} else {
								entiy = new HistoryEntiy(0L,
										mt.text, mt.world[0],
										mt.world[1], System.currentTimeMillis(),
										1, currentInfo.name, rootKeys,
										-1, -1, -1, -1, di.dataKeys);

							}

							// A stored entry counts as the same when its text contains the search
							// text, so searching "B1" matches a stored "B12"; the last matching
							// entry has its count raised instead of a new row being added.
							HistoryHelper helper = new HistoryHelper(
									getContext());
							List<HistoryEntiy> historyEntiys = helper
									.queryByRootkeys(rootKeys);
							boolean isExist = false;
							HistoryEntiy oldEntiy = null;
							for (int i = 0; i < historyEntiys
									.size(); i++) {
								if (historyEntiys.get(i).getText()
										.contains(mt.text)) {
									isExist = true;
									oldEntiy = historyEntiys.get(i);
								}
							}
							if (isExist) {
								oldEntiy.setCount(oldEntiy.getCount() + 1);
								helper.updateHistory(oldEntiy);
							} else {
								helper.saveHistory(entiy);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Zooms in to at least scale 35 before showing the result; a larger scale
						// is kept.
						if (lMap.getMapScale() < 35) {
							lMap.setMapScale(35);
						}
						if (1 == type) {
							MapLabel ml = new MapLabel(mt.text, mt.world,
									17 * lMap.getDensity(), 0xFF0000FF,
									0xffeeeeee);
							// In remember-only and find-remembered modes earlier items are wiped,
							// so only this result is shown.
							if (currentShowInfo.isRememberOnly()
									|| currentShowInfo.isFindRemembered()) {
								floorItemsManager.clear();
							}
							floorItemsManager.addLabel(di.dataKeys,
									"searchResult", ml);
							btnClear.setVisibility(View.VISIBLE);
							// For a berth result the polygon is looked up by id; the berth label
							// opens only in the standard mode.
							if (mt.obj != null) {
								CarParkMapViewDataUtil.CarberthPolygonInfo info = carparkDataUtil
										.getCarberthPolygon(
												((CarBerthData) mt.obj).id);
								MapPolygon mp = info.polygon;
								if (mp != null
										&& !currentShowInfo.isRememberOnly()
										&& !currentShowInfo
												.isFindRemembered()) {
									showCarBerthLabel(mp, mt.world);
								}
								// In remember-only mode the result label gets a button that saves
								// the berth to SQLite and shows the success toast.
								if (currentShowInfo.isRememberOnly()) {
									Bitmap img = ImageUtil.createRectTextBitmap(
											"记住", 0xff0000ff,
											0,
											80, 30);
									Bitmap imgp = ImageUtil
											.createRectTextBitmap("记住",
													0xffff0000,
													0,
													80, 30);
									ml.setOnRightButtonClickListener(
											new MapLabel.OnLabelButtonClickListener() {
												@Override
												public void onClick(
														MapLabel label) {
													new SQLiteData(
															getContext())
																	.rememberCarberth(
																			currentShowInfo.singlepark,
																			currentInfo,
																			(CarBerthData) mt.obj,
																			null);
													showRemeberSuccessPW();
												}
											}, img, imgp);
								}
							}
							// Find-remembered mode skips this refresh because drawsToeLind below
							// clears and refreshes the items itself.
							if (!currentShowInfo.isFindRemembered()) {
								refreshFloorItems();
							}
							// The floor is switched before the camera animates, so the target is
							// on the floor being shown.
							mapView.showDataKeys(di.dataKeys);
							if (currentShowInfo.isFindRemembered()) {
								drawsToeLind(mt.world);
							}
							double[] lonlat = new double[2];
							lMap.getMapCalculator().transformWorld2fToMap(
									mt.world, lonlat);
							lMap.animateToLonlat(lonlat);
						} else if (2 == type) {
							// Type 2 opens the remember popup for this berth; mt.obj must be a
							// CarBerthData here.
							rememberCarberthPopup.show(
									currentShowInfo.singlepark, currentInfo,
									(CarBerthData) mt.obj);
						} else if (3 == type) {
							// Type 3 sends the same berth details as the label's left button,
							// using the same last-two-keys split.
							if (carParkMapViewListener != null) {
								CarBerthData cbd = (CarBerthData) mt.obj;
								String[] keys = currentInfo.dataKeys
										.split(",");
								carParkMapViewListener.onCarBerthMenuClick(
										cbd.berthStatus, cbd.shareID,
										keys[keys.length - 2],
										keys[keys.length - 1], cbd.id + "",
										titleTextView.getText().toString(),
										currentInfo.name, cbd.name);
							}

						}
					}
				});

		guidPointsPopup = new GuidPointsPopup(this);

		// When no guide end exists: a null pick makes the open berth label the end, a pick during
		// guidance becomes the end, and a pick outside guidance routes from that point to the
		// berth label. When an end exists, a pick routes from it to the end and a null pick only
		// closes the berth label.
		guidPointsPopup.setGuidPointClickListener(
				new GuidPointsPopup.OnGuidPointClickListener() {
					@Override
					public void onGuidPointClick(GuidPointsPopup.GuidPoint gp) {
						if (carparkGuidRoadUtil
								.getGuidEndLabel() == null) {
							if (gp == null) {
								if (!carparkGuidRoadUtil.isGuid()) {
									carparkGuidRoadUtil
											.prepareStart();
									// carberthLabel must be non-null here; this path relies on a
									// berth label being open when the popup was used.
									carparkGuidRoadUtil.prepareSetEndLabel(
											carberthLabel.world, currentInfo);
									refreshFloorItems();
								}
								btnClear.setVisibility(View.VISIBLE);
								hideCarBerthLabel();
								refreshFloorItems();
							} else {
								if (carparkGuidRoadUtil.isGuid()) {
									double[] map = new double[] {
											gp.longitude, gp.latitude };
									float[] world = new float[2];
									lMap.getMapCalculator()
											.transformMapToWorld2f(map, world);
									carparkGuidRoadUtil.prepareSetEndLabel(
											world, gp.di);
								} else {
									double[] end = new double[2];

									// Converts the open berth label's world position to map
									// coordinates to use as the route's end.
									lMap.getMapCalculator()
											.transformWorld2fToMap(
													carberthLabel.world, end);
									carparkGuidRoadUtil.startSearchRoad(
											gp.di.dataKeys,
											new double[] { gp.longitude,
													gp.latitude },
											currentInfo.dataKeys, end);
								}
							}
						} else {

							if (gp == null) {
								btnClear.setVisibility(View.VISIBLE);
								hideCarBerthLabel();
								refreshFloorItems();
							} else {
								double[] lonlat = new double[2];
								MapLabel enlb = carparkGuidRoadUtil
										.getGuidEndLabel();
								lMap.getMapCalculator()
										.transformWorld2fToMap(enlb.world,
												lonlat);
								// The end label's obj is cast to MapDataUtil20.DataInfo to get the
								// destination floor keys.
								carparkGuidRoadUtil.startSearchRoad(gp.di.dataKeys,
										new double[] { gp.longitude,
												gp.latitude },
										((MapDataUtil20.DataInfo) enlb.obj).dataKeys, lonlat);
							}
						}

						hideCarBerthLabel();
						// After choosing a point, the map switches to its floor when it has data
						// info and animates to it.
						if (gp != null) {
							if (gp.di != null)
								mapView.showDataKeys(gp.di.dataKeys);
							lMap.animateToLonlat(new double[] { gp.longitude,
									gp.latitude });
						}
					}

				});

		rememberCarberthPopup = new RememberCarberthPopup(this);

		// Needs titleTextView, which addTopView created earlier in init, and the listener fields,
		// which the field initializers already assigned.
		carparkDataUtil = new CarParkMapViewDataUtil(carparkMapDataUtilListener,
				mapView, searchPopup, guidPointsPopup, titleTextView,
				carberthClickListener);
		// The floor items manager and the guide util are created last, so refreshFloorItems cannot
		// run during the earlier steps of init.
		floorItemsManager = mapView.getFloorItemManager();
		carparkGuidRoadUtil = new CarParkGuidRoadUtil(searchRoadListener, this,
				mapView, floorItemsManager);
		// The Wi-Fi location manager is set up once through static calls, and this instance's
		// listener is then registered on it.
		if (!CarparkMapViewWifiLocationManager.isInitialized()) {
			CarparkMapViewWifiLocationManager.init(getContext());
		}

		CarparkMapViewWifiLocationManager
				.setWifiLoctionManagerListener(locationManagerListener);
		carparkNavigationUtil = new CarParkNavigationUtil();

	}

	private CarParkMapViewListener carParkMapViewListener;

	// Berth taps are ignored while guidance is running; otherwise the action depends on the mode:
	// remember label, hide the bottom menu, or open the full berth label.
	private MapPolygon.OnClickListener carberthClickListener = new MapPolygon.OnClickListener() {
		@Override
		public void onClick(MapPolygon polygon, float[] screen, float[] world,
				double[] map) {
			if (!carparkGuidRoadUtil.isGuid()) {
				if (currentShowInfo.isRememberOnly()) {
					// 记着车位
					final CarBerthData cData = (CarBerthData) polygon.obj;

					// The label is built at the polygon's centre, not at the tap point, and shows
					// the berth name.
					carberthLabel = new MapLabel(cData.name, polygon.centerWorld,
							17 * lMap.getDensity(), 0xFF0000FF, 0xffeeeeee);
					if (currentInfo != null) {
						Bitmap img = ImageUtil.createRectTextBitmap("记住",
								0xff0000ff, 0, 80, 30);
						Bitmap imgp = ImageUtil.createRectTextBitmap("记住",
								0xffff0000, 0, 80, 30);
						carberthLabel.setOnRightButtonClickListener(
								new MapLabel.OnLabelButtonClickListener() {
									@Override
									public void onClick(MapLabel label) {
										new SQLiteData(getContext())
												.rememberCarberth(
														currentShowInfo.singlepark,
														currentInfo, cData, null);
										showRemeberSuccessPW();
									}
								}, img, imgp);
						// Pushed once and then released, so later refreshes do not add it again
						// and currentCarBerth is left unchanged.
						refreshFloorItems();
						carberthLabel = null;
					}
				} else if (currentShowInfo.isFindRemembered()) {
					// 反向寻车
					bottomMenuView.setVisibility(View.INVISIBLE);
				} else {

					showCarBerthLabel(polygon, world);
				}
			}
		}
	};

	// Marks the remembered berth (currentShowInfo.carberthid) as the guide end for find-remembered
	// mode, replacing any drawn lines.
	private void showEndLabel() {
		if (!carparkGuidRoadUtil.isGuid()) {
			carparkGuidRoadUtil.prepareStart();
		}
		btnClear.setVisibility(View.VISIBLE);
		if (floorItemsManager.getLines() != null) {
			floorItemsManager.getLines().clear();
		}
		CarParkMapViewDataUtil.CarberthPolygonInfo info = carparkDataUtil
				.getCarberthPolygon(currentShowInfo.carberthid);
		MapDataUtil20.DataInfo diInfo = new MapDataUtil20.DataInfo();
		// End keys come from the show info, and the floor name comes from the polygon's own data
		// info.
		diInfo.dataKeys = currentShowInfo.dataKeys;
		diInfo.name = info.dataInfo.name;
		carparkGuidRoadUtil.prepareSetEndLabel(info.polygon.centerWorld, diInfo);
		floorItemsManager.addLabel(diInfo.dataKeys, "endlabel",
				carparkGuidRoadUtil.getGuidEndLabel());
	}

	private void showRemeberSuccessPW() {
		// Toast with a custom inflated view, centred on screen.
		Toast aToast = new Toast(getContext());
		View view = View.inflate(getContext(), R.layout.reme_success, null);
		aToast.setView(view);
		aToast.setGravity(Gravity.CENTER, -1, -1);
		aToast.setDuration(Toast.LENGTH_SHORT);
		aToast.show();
	}

	// Builds the popup menu from the fixed menuItems list by index: 0 list, 1 route, 2 clear, 3
	// toggle location, 4 sensor map, 5 go to my position, 6 auto move, 7 open Wi-Fi, 8 check
	// fingerprint, 9 remembered berth, 10 stop navigation. The indexes must match the order in
	// initPopupMenu.
	private ArrayList<MenuPopup.MenuItem> getShowMenuItems() {
		ArrayList<MenuPopup.MenuItem> items = new ArrayList<MenuPopup.MenuItem>();

		// During navigation only item 10 is offered from this group, its caption showing whether a
		// fix exists yet; if location is off, building the menu also tries to start it.
		if (carparkNavigationUtil.isNavigation) {
			MenuPopup.MenuItem item = menuItems.get(10);
			if (CarparkMapViewWifiLocationManager.isLocation()) {
				if (carparkDataUtil.getMyLocationMarker() == null) {
					item.name = "正在定位...";
				} else {
					item.name = "正在导航";
				}
			} else {
				startLocation();
			}
			items.add(item);

		} else {
			// Outside navigation item 6 appears when a location marker exists and location is
			// running; item 5 is added only while auto move is off.
			if (carparkDataUtil.getMyLocationMarker() != null
					&& CarparkMapViewWifiLocationManager.isLocation()) {
				MenuPopup.MenuItem item = menuItems.get(6);
				items.add(item);
				if (isAutoMoveToMyLocation) {
					item.img = BitmapFactory.decodeResource(getResources(),
							R.drawable.btn_check_on);
				} else {
					item.img = BitmapFactory.decodeResource(getResources(),
							R.drawable.btn_check_off);
					items.add(menuItems.get(5));
				}
			}

			if (!carparkGuidRoadUtil.isGuid()) {
				items.add(menuItems.get(1));
			}
		}

		// The clear item appears only while the clear button is visible, captioned for cancelling
		// a route or clearing results.
		if (btnClear.getVisibility() == View.VISIBLE) {
			MenuPopup.MenuItem item = menuItems.get(2);
			if (carparkGuidRoadUtil.isGuid()) {
				item.name = "取消路径规划";
			} else {
				item.name = "清除结果";
			}
			items.add(item);
		}
		// At most one of the Wi-Fi items is added: open Wi-Fi, check fingerprint, or the location
		// toggle when not navigating.
		if (CarparkMapViewWifiLocationManager.isWifiNotOpen()) {
			items.add(menuItems.get(7));
		} else if (CarparkMapViewWifiLocationManager.isWifiStateUnKnow()) {
			items.add(menuItems.get(8));
		} else if (CarparkMapViewWifiLocationManager.isLocationManagerValid()
				&& !carparkNavigationUtil.isNavigation) {
			MenuPopup.MenuItem item = menuItems.get(3);
			if (CarparkMapViewWifiLocationManager.isLocation())
				item.img = BitmapFactory.decodeResource(getResources(),
						R.drawable.btn_check_on);
			else
				item.img = BitmapFactory.decodeResource(getResources(),
						R.drawable.btn_check_off);
			items.add(item);
		}
		// Item 4 is always added, its check image following the sensor map state.
		if (lMap.isSensorMap()) {
			menuItems.get(4).img = BitmapFactory.decodeResource(getResources(),
					R.drawable.btn_check_on);
		} else {
			menuItems.get(4).img = BitmapFactory.decodeResource(getResources(),
					R.drawable.btn_check_off);
		}
		items.add(menuItems.get(4));

		// Item 9 appears only when a remembered berth is stored.
		SQLiteData data = new SQLiteData(getContext());
		if (data.getRememberCarberth() != null) {
			items.add(menuItems.get(9));
		}

		return items;
	}

	// Creates the eleven menu items from two parallel arrays that must keep the same length and
	// order, and wires the popup's click handler.
	private void initPopupMenu() {
		int[] res = new int[] { R.drawable.btn_map_list, R.drawable.btn_map_road,
				R.drawable.btn_map_clean, R.drawable.btn_check_off,
				R.drawable.btn_check_off, R.drawable.icon_location,
				R.drawable.btn_check_off, 0, 0, R.drawable.icon_to_remembered_berth,
				R.drawable.btn_check_on };
		String[] str = new String[] { "可预订车位列表", "路线 A到B", "清除",
				"wifi指纹定位", "开启指南针", "我的位置", "实时定位", "开启Wifi",
				"搜索Wifi指纹库", "到已记忆车位", "导航" };

		for (int i = 0; i < str.length; i++) {
			MenuPopup.MenuItem item = new MenuPopup.MenuItem();
			item.img = BitmapFactory.decodeResource(getResources(), res[i]);
			item.name = str[i];
			menuItems.add(item);
		}

		menuPopup = new MenuPopup(this);
		menuPopup.setOnMenuItemClickListener(
				new MenuPopup.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(MenuPopup.MenuItem mt) {
						// The clicked item is matched back to its slot with indexOf; an item not
						// found gives -1 and is ignored.
						int index = menuItems.indexOf(mt);
						if (index >= 0) {
							if (index == 0) {
								if (carParkMapViewListener != null) {
									carParkMapViewListener.onListClick();
								}
							} else if (index == 1) {
								if (currentInfo != null) {
									carparkGuidRoadUtil.prepareStart();
									btnClear.setVisibility(View.VISIBLE);
									guidPointsPopup.show("选择目的地", null);
								}
							} else if (index == 2) {
								// Clear reuses the clear button's handler, so both paths behave
								// the same.
								onClickListener.onClick(btnClear);
							} else if (index == 3) {
								// Toggles real-time location: stopping also removes the marker,
								// and starting goes through startLocation's checks.
								if (CarparkMapViewWifiLocationManager.isLocation()) {
									carparkDataUtil.refreshMyLocation(null);
									CarparkMapViewWifiLocationManager
											.stopRealLoction();
								} else {
									startLocation();
								}
							} else if (index == 4) {
								lMap.showSensorMap(lMap.isSensorMap() ? false : true);
							} else if (index == 5) {
								MapMarker mk = carparkDataUtil.getMyLocationMarker();
								if (mk != null) {
									double[] lonlat = new double[2];
									lMap.getMapCalculator().transformWorld2fToMap(
											mk.world, lonlat);
									lMap.animateToLonlat(lonlat);
								}
							} else if (index == 6) {
								isAutoMoveToMyLocation = isAutoMoveToMyLocation ? false
										: true;
							} else if (index == 7) {
								if (CarparkMapViewWifiLocationManager.isWifiNotOpen())
									CarparkMapViewWifiLocationManager.openWifi();
							} else if (index == 8) {
								CarparkMapViewWifiLocationManager.checkWifiPrint(false);
							} else if (index == 9) {
								// If the popup reports ok is false, bit 0 of type is cleared and
								// bit 0x20 set; 0x11 becomes 0x30. onMapDataInflateEnd then opens
								// a berth label at the action point.
								rememberCarberthPopup.show(new RememberCarberthPopup.OnShowRememberInfoClickListener() {
									@Override
									public void onClick(boolean ok) {
										CarParkMapViewShowInfo showInfo = CarParkMapViewShowInfo
												.createShowInfoNavigateToRememberCarberth(
														getContext());
										if (showInfo != null) {
											if (!ok) {
												showInfo.type &= ~1;
												showInfo.type |= 0x20;
											}
											show(showInfo);
										}
									}
								});
							} else if (index == 10) {
								// Stops navigation: removes the marker, wipes the items, stops
								// location and clears the flag before refreshing.
								carparkDataUtil.refreshMyLocation(null);
								floorItemsManager.clear();
								CarparkMapViewWifiLocationManager.stopRealLoction();
								carparkNavigationUtil.isNavigation = false;
								refreshFloorItems();
							}
						}
					}
				});

	}

	// Toggled by menu item 6; decides whether item 5 is offered and which check image item 6
	// shows.
	private boolean isAutoMoveToMyLocation = false;

	// Builds the top bar as a horizontal row: back button, title with weight 100, search button
	// and a list button created hidden; returns the bar height in pixels.
	private int addTopView(int offsetY, float height) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setBackgroundColor(0xff41c184);
		layout.setLayoutParams(createLayoutParams(offsetY, height));
		layout.setOrientation(LinearLayout.HORIZONTAL);

		Bitmap imgback = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_back);
		// Each icon is processed with extraBmpWithBackGroudColor using a quarter of its width,
		// tinted white and given a highlighted pressed copy.
		imgback = ImageUtil.extraBmpWithBackGroudColor(imgback,
				imgback.getWidth() / 4, 0);
		imgback = ImageUtil.createBitmapColorOnNoAlpha(imgback, 0xffffffff);
		Bitmap imgpback = ImageUtil.createBitmapHighlighted(imgback, 136);

		Button backButton = new Button(this.getContext());
		backButton.setBackgroundDrawable(
				DrawableUtil.createDrawable(imgback, imgpback));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) height, (int) height);
		lp.weight = 1;
		backButton.setLayoutParams(lp);
		layout.addView(backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (carParkMapViewListener != null) {
					carParkMapViewListener.onBackButtonClick();
				}
			}
		});

		titleTextView = new TextView(this.getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.weight = 100;
		titleTextView.setLayoutParams(lp1);
		titleTextView.setText("加载中...");
		titleTextView.setTextColor(0xffffffff);
		// Title size is a third of the bar height converted to sp; a 100 px bar at density 2 gives
		// about 16.7 sp.
		titleTextView.setTextSize(height / 3 / dm.density);
		layout.addView(titleTextView);
		titleTextView.setGravity(Gravity.CENTER);

		Bitmap img = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_map_search);
		img = ImageUtil.extraBmpWithBackGroudColor(img, img.getWidth() / 4, 0);
		img = ImageUtil.createBitmapColorOnNoAlpha(img, 0xffffffff);
		Bitmap imgp = ImageUtil.createBitmapHighlighted(img, 136);
		Button btnSearch = new Button(this.getContext());
		btnSearch.setBackgroundDrawable(
				DrawableUtil.createDrawable(img, imgp));
		// Setting a click listener afterwards makes the view clickable again, so the button still
		// responds.
		btnSearch.setClickable(false);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) height, (int) height);
		lp2.weight = 1;
		btnSearch.setLayoutParams(lp2);
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View button) {
				if (initEnd) {
					searchPopup.show(titleTextView);
				} else {
					Toast.makeText(getContext(), "地图未加载完，请稍后点击...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		layout.addView(btnSearch);
		img = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_map_list);
		img = ImageUtil.extraBmpWithBackGroudColor(img, img.getWidth() / 4, 0);
		imgp = ImageUtil.createBitmapHighlighted(img, 136);
		Button btnList = new Button(this.getContext());
		btnList.setBackgroundDrawable(
				DrawableUtil.createDrawable(img, imgp));
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams((int) height, (int) height);
		lp3.weight = 1;
		btnList.setLayoutParams(lp3);
		// The popup menu is built here, so menuItems is filled during init before any menu click.
		initPopupMenu();
		btnList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View button) {
				menuPopup.setMenuItem(getShowMenuItems());
				menuPopup.show(button);
			}
		});
		btnList.setVisibility(View.GONE);
		layout.addView(btnList);

		addView(layout);

		return (int) height;
	}

	// Adds a thin coloured separator row at the given offset and returns its height in pixels.
	private int addLineView(int offsetY, float height, int color) {
		int ret = (int) height;
		View lineView = new View(getContext());
		lineView.setLayoutParams(createLayoutParams(offsetY, height));
		lineView.setBackgroundColor(color);
		addView(lineView);
		return ret;
	}

	// Clear button: a 50 dp square at the left edge, vertically centred with a 25 dp margin,
	// hidden until a result or route exists. -1 is RelativeLayout.TRUE for the rules.
	private void addHangView(float density) {
		LayoutParams lp = new LayoutParams((int) (50 * density),
				(int) (50 * density));
		btnClear = new ImageView(getContext());
		lp.addRule(ALIGN_PARENT_LEFT, -1);
		lp.addRule(CENTER_VERTICAL, -1);
		lp.leftMargin = (int) (25 * density);
		btnClear.setLayoutParams(lp);
		btnClear.setOnClickListener(onClickListener);
		btnClear.setVisibility(View.GONE);
		btnClear.setImageBitmap(BitmapFactory.decodeResource(
				getContext().getResources(), R.drawable.btn_map_clean));
		addView(btnClear);
	}

	// During guidance a map tap sets the next guide point; in find-remembered mode it offers a
	// start label at the tap; otherwise it closes the berth label. The floor list is collapsed in
	// every case.
	private MapController.OnClickListener onMapClickListener = new MapController.OnClickListener() {
		@Override
		public void onClick(MapController mc, float[] screen, float[] world,
				double[] map) {
			if (carparkGuidRoadUtil.isGuid()) {
				carparkGuidRoadUtil.prepareSetWorld(world, currentInfo);
				refreshFloorItems();
			} else if (currentShowInfo.isFindRemembered()) {
				s2eNavigate(world);
			} else {
				hideCarBerthLabel();
			}
			mapView.showFloorList(false);
		}
	};

	// Wipes results and guidance; if navigation has both endpoints, its route is planned again so
	// navigation survives the clear. clearDraw runs the same steps.
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btnClear) {
				floorItemsManager.clear();
				carparkGuidRoadUtil.prepareStop();
				carparkGuidRoadUtil.resetGuidRoad();
				if (carparkNavigationUtil.canCaculate()) {
					carparkGuidRoadUtil.startSearchRoad(
							carparkNavigationUtil.sourceDataKeys,
							carparkNavigationUtil.sourcePoint,
							carparkNavigationUtil.targetDataKeys,
							carparkNavigationUtil.targetPoint);
				}
				refreshFloorItems();
				btnClear.setVisibility(View.GONE);
			}
		}
	};

	// Called by the guide util when route search ends; a successful search keeps the clear button
	// visible, a failure shows a toast.
	private CarParkGuidRoadUtil.SearchRoadListener searchRoadListener = new CarParkGuidRoadUtil.SearchRoadListener() {

		@Override
		public void onSearchRoadEnd(boolean isSearchOK) {
			refreshFloorItems();
			if (isSearchOK) {
				btnClear.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getContext(), "路径规划失败!", Toast.LENGTH_SHORT).show();
			}
		}

		// Once an end is chosen, the guide-point popup opens with the end's map coordinates so a
		// start can be picked.
		@Override
		public void onGuidEndSelected() {
			refreshFloorItems();
			double[] lonlat = new double[2];
			lMap.getMapCalculator().transformWorld2fToMap(
					carparkGuidRoadUtil.getGuidEndLabel().world, lonlat);
			guidPointsPopup.show("选择起点", lonlat);
		}
	};

	private CarParkMapViewDataUtil.CarParkMapDataUtilListener carparkMapDataUtilListener = new CarParkMapViewDataUtil.CarParkMapDataUtilListener() {
		@Override
		public void onMapDataInflateEnd() {
			xianshiYD(getContext());
			initEnd = true;
			if (initEndListener != null)
				initEndListener.end();
			// Location is started automatically in every mode except remember-only.
			if (!currentShowInfo.isRememberOnly()) {
				Log.i("info", "not remeberonly:" + currentShowInfo.type);
				startLocation();
			} else {
				Log.i("info", "remeberonly:" + currentShowInfo.type);
			}
			if (currentShowInfo.isRememberOnly()) {
				searchPopup.setShowType(1);
				titleTextView.setText(currentShowInfo.singlepark.name + "--记忆车位");

			} else {
				addLocationButton();
				if (currentShowInfo.isFindRemembered()) {
					searchPopup.setShowType(3);
					titleTextView
							.setText(currentShowInfo.singlepark.name + "--反向寻车");
					try {
						showEndLabel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					searchPopup.setShowType(0);
					addListButton();
				}
			}
			// Navigation is reset before the action below may set a new target.
			carparkNavigationUtil.reset();
			if (currentShowInfo.needShowSearch()) {
				searchPopup.show(titleTextView);
			}
			// Without an action only the Wi-Fi fingerprint check runs.
			CarParkMapViewShowInfo.ActionInfo ai = currentShowInfo.getAcionInfo();
			if (ai == null) {
				CarparkMapViewWifiLocationManager.checkWifiPrint(true);
			} else {
				MapDataUtil20.DataInfo di;
				float[] world;
				double[] map;
				// With no point the target is the berth given by carberthid; if that berth is
				// missing, the method returns after the fingerprint check and the steps below are
				// skipped.
				if (ai.point == null) {
					CarParkMapViewDataUtil.CarberthPolygonInfo pi = carparkDataUtil
							.getCarberthPolygon(ai.carberthid);
					if (pi == null) {
						CarparkMapViewWifiLocationManager.checkWifiPrint(true);
						return;
					}
					di = pi.dataInfo;
					world = pi.polygon.centerWorld;
					map = new double[2];
					lMap.getMapCalculator().transformWorld2fToMap(
							pi.polygon.centerWorld, map);
				} else {
					// With a point, the target is that map position on the given floor, converted
					// to world coordinates.
					di = new MapDataUtil20.DataInfo();
					di.dataKeys = ai.dataKeys;
					di.name = "";
					world = new float[2];
					map = ai.point;
					lMap.getMapCalculator().transformMapToWorld2f(ai.point,
							world);
				}
				// Bit 0x20 opens the berth label and centres on it; it is the bit set when the
				// remembered-berth popup answers not ok.
				if ((currentShowInfo.type & 0x20) != 0) {
					CarParkMapViewDataUtil.CarberthPolygonInfo pi = carparkDataUtil
							.getCarberthPolygon(ai.carberthid);
					if (pi != null) {
						CarBerthData cbd = (CarBerthData) pi.polygon.obj;
						MapLabel ml = new MapLabel(cbd.name, world,
								13 * lMap.getDensity(), 0xFF0000FF, 0xffeeeeee);
						floorItemsManager.addLabel(di.dataKeys, "searchResult",
								ml);
						btnClear.setVisibility(View.VISIBLE);
						refreshFloorItems();
						mapView.showDataKeys(di.dataKeys);
						lMap.setMapCenter(map);
						showCarBerthLabel(pi.polygon, world);
					}
				}
				// The navigation, animate and set-centre flags are independent, so several may
				// apply in a row.
				if (currentShowInfo.needNavigation()) {
					carparkNavigationUtil.isNavigation = true;
					carparkNavigationUtil.setTarget(map, di.dataKeys);
				}
				if (currentShowInfo.needAnimateTo()) {
					mapView.showDataKeys(di.dataKeys);
					lMap.animateToLonlat(map);
				}
				if (currentShowInfo.needSetTo()) {
					mapView.showDataKeys(di.dataKeys);
					lMap.setMapCenter(map);
				}
				CarparkMapViewWifiLocationManager.checkWifiPrint(true);
			}
		}

		@Override
		public void onDataKeysChangeEnd() {
			currentInfo = mapView.getCurrentShowDataInfo();
			refreshFloorItems();
		}
	};

	// Returns true when location is already running or was just started; it starts only when
	// rootDataKeys equals "ALL,2" or "ALL,33", and returns false for null show info or null root
	// keys.
	private boolean startLocation() {
		if (!CarparkMapViewWifiLocationManager.isLocation()) {
			if (currentShowInfo != null) {

				Log.i("info", "currentShowInfo != null");
				Log.i("info", "当前parkid = " + currentShowInfo.dataKeys);
				if (currentShowInfo.rootDataKeys == null)
					return false;
				else if ((currentShowInfo.rootDataKeys.equals("ALL,2")
						|| currentShowInfo.rootDataKeys.equals("ALL,33"))
						&& !CarparkMapViewWifiLocationManager.isLocation()) {
					CarparkMapViewWifiLocationManager.startRealLocation();
					return true;
				}
			} else {
				Log.i("info", "currentShowInfo = null");
			}

			return false;
		} else {
			return true;
		}

	}

	/**
	 * 反向寻车
	 * 
	 * @param world
	 */
	private void s2eNavigate(float[] world) {
		// Places a temporary start label at the tapped point; its centre button plans a route from
		// there to the remembered berth. The label is pushed once and then released.
		carberthLabel = new MapLabel("选为起点", world,
				17 * lMap.getDensity(), 0xff0000ff, 0xffeeeeee);
		// Stores the current floor's data info on the label, the same type the end label's obj is
		// cast to.
		carberthLabel.obj = currentInfo;
		carberthLabel.setOnCenterButtonClickListener(
				new MapLabel.OnLabelButtonClickListener() {
					@Override
					public void onClick(MapLabel label) {
						drawsToeLind(label.world);
					}

				}, ImageUtil.createColorBitmap(0xffeeeeee),
				ImageUtil.createColorBitmap(0xff888888));
		refreshFloorItems();
		carberthLabel = null;
	}

	// Berth record carried in polygons' and labels' obj fields and cast back by the tap handlers.
	public static class CarBerthData {
		public int status;
		public String name;
		public int berthStatus = 0;// 车位状态
		public int shareID, id;

		public CarBerthData(String name, int id) {
			this.name = name;
			this.id = id;
		}

		/**
		 * Appending an empty string turns a null name into the text "null" instead of throwing.
		 */
		public String toString() {
			return name + "";
		}
	}

	@SuppressLint("ShowToast")
	private void drawsToeLind(final float[] world) {
		if (!carparkGuidRoadUtil.isGuid()) {
			carparkGuidRoadUtil.prepareStart();
		}
		btnClear.setVisibility(View.VISIBLE);
		floorItemsManager.clear();

		CarParkMapViewDataUtil.CarberthPolygonInfo info = carparkDataUtil
				.getCarberthPolygon(currentShowInfo.carberthid);

		MapDataUtil20.DataInfo diInfo = new MapDataUtil20.DataInfo();
		diInfo.dataKeys = currentShowInfo.dataKeys;
		// carberthid must resolve to a polygon, otherwise info is null.
		diInfo.name = info.dataInfo.name;
		carparkGuidRoadUtil.prepareSetEndLabel(info.polygon.centerWorld, diInfo);
		floorItemsManager.addLabel(diInfo.dataKeys, diInfo.name,
				carparkGuidRoadUtil.getGuidEndLabel());
		double[] start = new double[2], end = new double[2];
		lMap.getMapCalculator().transformWorld2fToMap(world, start);
		if (carparkGuidRoadUtil == null) {
			Toast.makeText(getContext(), "空值", Toast.LENGTH_LONG).show();
		} else if (carparkGuidRoadUtil.getGuidEndLabel() == null) {
			Toast.makeText(getContext(), "endLabel null", Toast.LENGTH_LONG)
					.show();
		} else {
			lMap.getMapCalculator().transformWorld2fToMap(
					carparkGuidRoadUtil.getGuidEndLabel().world, end);
			carparkGuidRoadUtil.startSearchRoad(currentInfo.dataKeys, start,
					((MapDataUtil20.DataInfo) carparkGuidRoadUtil.getGuidEndLabel().obj).dataKeys,
					end);

			refreshFloorItems();
		}
	}

	// Resets all drawing and guidance; a complete navigation source and target are routed again so
	// the navigation line remains.
	private void clearDraw() {
		floorItemsManager.clear();
		carparkGuidRoadUtil.prepareStop();
		carparkGuidRoadUtil.resetGuidRoad();
		if (carparkNavigationUtil.canCaculate()) {
			carparkGuidRoadUtil.startSearchRoad(
					carparkNavigationUtil.sourceDataKeys,
					carparkNavigationUtil.sourcePoint,
					carparkNavigationUtil.targetDataKeys,
					carparkNavigationUtil.targetPoint);
		}
		refreshFloorItems();
		btnClear.setVisibility(View.GONE);
	}

	/**
	 * 显示引导页面
	 * 
	 * @param context
	 */
	private void xianshiYD(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"mapYD", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		boolean isState = preferences.getBoolean("state", true);
		boolean isReme = preferences.getBoolean("remeber", true);
		boolean isFind = preferences.getBoolean("findcar", true);

		if (currentShowInfo.isFindRemembered()) {
			if (isFind) {
				addYD();
				editor.putBoolean("findcar", false);
			}
		} else if (currentShowInfo.isRememberOnly()) {
			if (isReme) {
				addYD();
				editor.putBoolean("remeber", false);
			}
		} else if (isState) {
			addYD();
			editor.putBoolean("state", false);
		}
		// commit writes synchronously, even when no flag changed.
		editor.commit();
	}

	/**
	 * @return 地图是否能定位
	 */
	private boolean canLocaotion() {
		// Same checks as startLocation but without starting anything: true when location is
		// running or the root keys are one of the two accepted values.
		if (!CarparkMapViewWifiLocationManager.isLocation()) {
			if (currentShowInfo != null) {

				Log.i("info", "currentShowInfo != null");
				Log.i("info", "当前parkid = " + currentShowInfo.dataKeys);
				if (currentShowInfo.rootDataKeys == null)
					return false;
				else if ((currentShowInfo.rootDataKeys.equals("ALL,2")
						|| currentShowInfo.rootDataKeys.equals("ALL,33"))) {
					return true;
				}
			} else {
				Log.i("info", "currentShowInfo = null");
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * 添加我的定位按钮
	 */
	private void addLocationButton() {
		// 建立我的定位button的实例
		ButtonWithObject locationButton = new ButtonWithObject(getContext());
		// 设置button的位置以及大小
		LayoutParams params = new LayoutParams(
				(int) (40 * lMap.getDensity()), (int) (40 * lMap.getDensity()));
		// 父布局左方
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// 父布局底方
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// 距离地图底部距离
		params.bottomMargin = (int) (90 * lMap.getDensity());
		// 距离地图左边距离
		params.leftMargin = (int) (15 * lMap.getDensity());
		// 40 dp square anchored bottom-left, 90 dp up and 15 dp in, scaled with the map's density.
		locationButton.setLayoutParams(params);
		locationButton.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.dingwei_selector));
		// Shows the last fix again, printing and ignoring any exception, such as when no fix has
		// arrived; then, where location is supported, it flips isMove and re-enables the mismatch
		// reminder.
		locationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showMyLocationLabel(lastLocation);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!canLocaotion()) {
					Toast.makeText(getContext(), "当前停车场，暂不支持定位", Toast.LENGTH_LONG)
							.show();
				} else {
					if (isMove) {
						isMove = false;
					} else {
						isMove = true;
					}
					if (isDoNotRemindWifiPrintLocation) {
						isDoNotRemindWifiPrintLocation = false;
					}
				}
			}

		});
		addView(locationButton);
	}

	// Adds a 40 dp list button 15 dp from the right and 105 dp from the top; taps are forwarded to
	// the OnListlistener when one is set.
	private void addListButton() {
		ButtonWithObject listButton = new ButtonWithObject(getContext());
		LayoutParams params1 = new LayoutParams(
				(int) (40 * lMap.getDensity()), (int) (40 * lMap.getDensity()));

		LayoutParams params = new LayoutParams(
				(int) (40 * lMap.getDensity()), (int) (40 * lMap.getDensity()));
		params.addRule(ALIGN_PARENT_RIGHT, -1);
		params.addRule(ALIGN_PARENT_TOP, -1);
		params.rightMargin = (int) (15 * lMap.getDensity());
		params.topMargin = (int) (105 * lMap.getDensity());

		listButton.setLayoutParams(params);
		listButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listlistener != null) {
					listlistener.onClick(v);
				}
			}

		});
		listButton.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.list_selector));
		addView(listButton);
	}

	// Receives clicks on the list button added in standard mode.
	public interface OnListlistener {
		public void onClick(View v);
	}

	/**
	 * 添加引导页
	 */
	private void addYD() {
		// Full-screen guide image chosen by mode; tapping it hides it with GONE, and it stays a
		// child of the layout.
		final ImageView imageView = new ImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (currentShowInfo.isRememberOnly()) {
			imageView.setImageResource(R.drawable.jiyimap_info);
		} else if (currentShowInfo.isFindRemembered()) {
			imageView.setImageResource(R.drawable.fanxiangmap_info);
		} else {
			imageView.setImageResource(R.drawable.biaozhun_info);
		}
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.setVisibility(View.GONE);
			}
		});
		addView(imageView);
	}

	private void addBottomMenu(float density, float width) {
		// Bottom bar 45 dp tall with 35 dp side and 18 dp bottom margins, holding three
		// equal-width buttons; it starts INVISIBLE, showCarBerthLabel slides it in and
		// hideCarBerthLabel hides it.
		int height = (int) (45 * density);
		bottomMenuView = new RelativeLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM, -1);
		lp.addRule(ALIGN_PARENT_LEFT, -1);
		lp.addRule(ALIGN_PARENT_RIGHT, -1);
		lp.leftMargin = (int) (35 * lMap.getDensity());
		lp.rightMargin = (int) (35 * lMap.getDensity());
		lp.bottomMargin = (int) (18 * lMap.getDensity());
		bottomMenuView.setLayoutParams(lp);

		LinearLayout bottomCenter = new LinearLayout(getContext());
		bottomCenter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				height));
		bottomCenter.setOrientation(LinearLayout.HORIZONTAL);

		Button btnCharge = new Button(getContext());
		btnCharge.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.jubao_selector));
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lllp.weight = 1;
		btnCharge.setLayoutParams(lllp);
		// Sends the open berth's share id; currentCarBerth must be set, which holds while the menu
		// is shown for a berth.
		btnCharge.setOnClickListener(new OnClickListener() {
			public void onClick(View button) {
				if (carParkMapViewListener != null) {
					carParkMapViewListener
							.onChargeClick(((CarBerthData) currentCarBerth.obj).shareID);
				}
			}
		});

		Button btnComment = new Button(getContext());
		btnComment.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.pinglun_selector));
		LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lllp1.weight = 1;
		btnComment.setLayoutParams(lllp1);
		btnComment.setOnClickListener(new OnClickListener() {
			public void onClick(View button) {
				if (carParkMapViewListener != null) {
					CarBerthData cbd = (CarBerthData) currentCarBerth.obj;
					// Passes the same key split and names as the label's left button, using the
					// open berth.
					String[] keys = currentInfo.dataKeys
							.split(",");
					carParkMapViewListener.onCommentClick(
							((CarBerthData) currentCarBerth.obj).shareID,
							keys[keys.length - 2], keys[keys.length - 1],
							cbd.id + "", titleTextView.getText().toString(),
							currentInfo.name, cbd.name);
				}
			}
		});

		Button btnRemeber = new Button(getContext());
		btnRemeber.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.jiyi_selector));
		LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lllp2.weight = 1;
		btnRemeber.setLayoutParams(lllp2);
		btnRemeber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View button) {
				// Saves the open berth as the remembered one for the current park and floor, then
				// shows the success toast.
				new SQLiteData(getContext()).rememberCarberth(
						currentShowInfo.singlepark, currentInfo,
						(CarBerthData) currentCarBerth.obj, null);
				showRemeberSuccessPW();
			}
		});

		bottomCenter.setBackgroundResource(R.drawable.bottom_shape);
		bottomCenter.addView(btnCharge);
		bottomCenter.addView(btnRemeber);
		bottomCenter.addView(btnComment);
		bottomMenuView.addView(bottomCenter);

		addView(bottomMenuView);
		bottomMenuView.setVisibility(View.INVISIBLE);
	}

	private CarparkMapViewWifiLocationManager.WifiLocationManagerListener locationManagerListener = new CarparkMapViewWifiLocationManager.WifiLocationManagerListener() {
		@Override
		public void onLocationRecieved(LLocation location) {
			// Stores each fix; while the user has not moved the map, the fix also switches floors,
			// may re-plan navigation and re-centres, otherwise only the marker moves.
			MapMarker mk = carparkDataUtil.getMyLocationMarker();
			if (mk != null && isAutoMoveToMyLocation) {
			}
			lastLocation = location;
			if (!isMove) {
				showMyLocationLabel(location);
				lMap.animateToLonlat(new double[] { location.longitude,
						location.latitude });
			} else {
				showMyLocationMarker(location);
			}
		}

		@Override
		public void onCheckPrintValid(String newRootDataKeys) {
			// A null result stops location; if navigating, guidance is prepared towards the
			// navigation target on its floor so the route can still be set by hand.
			if (newRootDataKeys == null) {
				CarparkMapViewWifiLocationManager.stopRealLoction();
				if (carparkNavigationUtil.isNavigation) {
					float[] world = new float[2];
					MapDataUtil20.DataInfo info = new MapDataUtil20.DataInfo();
					lMap.getMapCalculator().transformMapToWorld2f(
							carparkNavigationUtil.targetPoint, world);
					info.dataKeys = carparkNavigationUtil.targetDataKeys;
					info.name = "";
					mapView.showDataKeys(info.dataKeys);
					carparkGuidRoadUtil.prepareStart();
					carparkGuidRoadUtil.prepareSetEndLabel(world, info);

				}
			} else if ((!isDoNotRemindWifiPrintLocation
					|| CarparkMapViewWifiLocationManager.isLocation())
					&& ((currentShowInfo.rootDataKeys == null
							|| !currentShowInfo.rootDataKeys
									.equalsIgnoreCase(newRootDataKeys)))) {
				// If the map is following the user, location stops and any navigation becomes
				// guidance towards the same target; otherwise bit 0x10 is cleared from type.
				if (!isMove) {
					CarparkMapViewWifiLocationManager.stopRealLoction();
					if (carparkNavigationUtil.isNavigation) {
						carparkNavigationUtil.isNavigation = false;
						float[] world = new float[2];
						MapDataUtil20.DataInfo info = new MapDataUtil20.DataInfo();
						lMap.getMapCalculator().transformMapToWorld2f(
								carparkNavigationUtil.targetPoint, world);
						info.dataKeys = carparkNavigationUtil.targetDataKeys;
						info.name = "";
						mapView.showDataKeys(info.dataKeys);
						carparkGuidRoadUtil.prepareStart();
						carparkGuidRoadUtil.prepareSetEndLabel(world, info);
						if (!guidPointsPopup.isShowing()) {
						}

					}
				} else {
					if ((currentShowInfo.type & 0x10) != 0) {
						currentShowInfo.type &= ~0x10;
					}
				}

				// The dialog offers three answers: one suppresses future prompts, one keeps them,
				// and one reloads the map for the valid root keys and starts location.
				if (!isDoNotRemindWifiPrintLocation) {
					new AlertDialog.Builder(getContext()).setTitle("定位成功")
							.setMessage("显示地图和定位地图不一致，是否切换地图")
							.setNegativeButton("不再提醒",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0,
												int arg1) {
											isDoNotRemindWifiPrintLocation = true;
										}
									})
							.setNeutralButton("否", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isDoNotRemindWifiPrintLocation = false;
								}
							}).setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									CarParkMapViewShowInfo showInfo = CarParkMapViewShowInfo
											.createShowInfo(
													CarparkMapViewWifiLocationManager
															.getValidRootDataKeys());
									CarParkMapView.this.show(showInfo);
									try {
										startLocation();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).create().show();
				}

			}
		}

		@Override
		public void onWifiDoseNotOpenError() {
			CarparkMapViewWifiLocationManager.openWifi();
		}
	};

	// Callbacks to the host screen; gateKey and areaKey receive the second-last and last comma
	// pieces of the floor's data keys.
	public interface CarParkMapViewListener {
		void onCommentClick(int shareID, String gateKey, String areaKey,
				String berthKey, String gateName, String areaName,
				String berthName);
		
		void onCollectClick(String gateKey, String areaKey,
				String berthKey, String gateName, String areaName,
				String berthName, double[] lonlat);

		void onChargeClick(int shareID);

		void onCarBerthMenuClick(int berthStatus, int shareID, String gateKey,
				String areaKey, String berthKey, String gateName,
				String areaName, String berthName);

		void onBackButtonClick();

		void onListClick();
		
		void onRememberCarBerthClick(String gateKey, String areaKey,
				String berthKey, String gateName, String areaName,
				String berthName, double startX, double startY);
	}

}
