/*
 * Hosts an OpenGL map surface and a 2D overlay view, stacked full size in this RelativeLayout and
 * both driven by one shared MapController that holds camera, scale, overlays and animation state.
 * Callers work through the inner LMap: setters go straight to the controller, while the Async
 * methods post messages that a handler applies on the thread that built the view. Every change
 * ends in refreshMapView, which redraws and, while the controller animates or AnimateQueue holds
 * steps, reposts itself every 10 ms. Touches are forwarded to the controller and drop queued
 * animations, and an orientation sensor can rotate the map when no animation is running.
 */
package com.zalmevex.mapview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevex.mapview.cobject.MapCObject;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapGLView;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.cobject.MapMarker;
import com.zalmevex.mapview.cobject.MapModel;
import com.zalmevex.mapview.cobject.MapPolygon;
import com.zalmevex.mapview.cobject.MapText;

import java.util.ArrayList;
import java.util.LinkedList;

public class MapView extends RelativeLayout {
	
	/**
	 * Optional; every use of it in this class checks for null first, and it is set only through
	 * LMap.setMapBackgroundTexture.
	 */
	private MapBackgroundTexture mapBackgroundTexture;

	/**
	 * Lazily creates the facade, though initViews already builds one during construction, so this
	 * normally returns that instance.
	 */
	public LMap getLMap(){
		if(lMap == null){
			lMap = new LMap();
		}
		
		return lMap;
	}
	
	private LMap lMap;
	/**
	 * Public facade over the controller and child views; it reads and writes the outer MapView's
	 * fields directly.
	 */
	public class LMap {
		private static final int MSG_REFRESH_MAP = 0;
		private static final int MSG_SHOW_PROGRESS = 2;
		private static final int MSG_SET_PROGRESS = 3;
		private static final int MSG_SET_PROGRESS_MESSAGE = 4;
		private static final int MSG_REFRESH_MAPTEXTS = 5;
		private static final int MSG_REFRESH_MAPLABELS = 6;
		private static final int MSG_REFRESH_MAPLINES = 7;
		private static final int MSG_REFRESH_MAPMARKERS = 8;
		private static final int MSG_REFRESH_MAPPOLYGON = 9;
		private static final int MSG_REFRESH_MAPMODEL = 10;
	    
		/**
		 * Created when LMap is constructed inside initViews, with no Looper argument, so messages
		 * run on the thread that constructed the MapView; msg.obj must hold the type each code
		 * expects or the cast throws ClassCastException.
		 */
		Handler handler = new Handler(new Handler.Callback() {
			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == MSG_REFRESH_MAP)
					refreshMapView();
				else if(msg.what == MSG_SHOW_PROGRESS){
					mapOverlayView.showProgress = (Boolean) msg.obj;
					mapOverlayView.invalidate();
				}else if(msg.what == MSG_SET_PROGRESS){
					mapOverlayView.progress = (Float) msg.obj;
					mapOverlayView.invalidate();
				}else if(msg.what == MSG_SET_PROGRESS_MESSAGE){
					mapOverlayView.progressMessage = (String) msg.obj;
					mapOverlayView.invalidate();
				}else if(msg.what == MSG_REFRESH_MAPTEXTS){
					mMapController.refreshMapTexts((ArrayList<MapText>) msg.obj);
					refreshMapView();
				}else if(msg.what == MSG_REFRESH_MAPLABELS){
					mMapController.refreshMapLabels((ArrayList<MapLabel>) msg.obj);
					refreshMapView();
				}else if(msg.what == MSG_REFRESH_MAPLINES){
					mMapController.refreshMapLines((ArrayList<MapLine>) msg.obj);
					refreshMapView();
				}else if(msg.what == MSG_REFRESH_MAPMARKERS){
					mMapController.refreshMapMarkers((ArrayList<MapMarker>) msg.obj);
					refreshMapView();
				}else if(msg.what == MSG_REFRESH_MAPPOLYGON){
					// Unlike the text, label, line and marker cases, this and the model case only
					// hand the list to the controller without calling refreshMapView.
					mMapController.refreshMapPolygons((ArrayList<MapPolygon>) msg.obj);
				}else if(msg.what == MSG_REFRESH_MAPMODEL){
					mMapController.refreshMapModels((ArrayList<MapModel>) msg.obj);
				}
				return true;
			}
		});
		
		public float getDensity(){
			return density;
		}
		
		/**
		 * Initialises the controller, reapplies its current scale through setScale, and schedules
		 * one refresh, dropping any refresh already pending so they collapse into a single redraw.
		 */
		public void initMapView(MapController.MapInitStruct mis){
			mMapController.initailize(mis);
			mMapController.setScale(mMapController.getScale());
			
			if(mapBackgroundTexture != null){
			}
			
			handler.removeMessages(MSG_REFRESH_MAP);
			handler.sendEmptyMessage(MSG_REFRESH_MAP);
		}
		
		public MapController.MapInitStruct createDefaultInitStruct(){
			// Uses the width and height from the display metrics, or from the latest onSizeChanged
			// once layout has happened.
			return MapController.createMapInitStruct(width, height, density, null, null);
		}
		
		/**
		 * Returns false when no background texture has been set; otherwise returns the texture's
		 * own result.
		 */
		public boolean createUndermostTexture(int resolution){
			if(mapBackgroundTexture == null)
				return false;
			return mapBackgroundTexture.createUnderMostTexture(mapGLView, mMapController, resolution);
		}

		public MapController.MapCalculator getMapCalculator() {
			return mMapController.map;
		}
		
		/**
		 * Stores the texture on the outer view and, if non-null, immediately builds its undermost
		 * texture at resolution 512; passing null clears it.
		 */
		public void setMapBackgroundTexture(MapBackgroundTexture mapBackgroundTexture) {
			MapView.this.setMapBackgroundTexture(mapBackgroundTexture);
			
			if(mapBackgroundTexture != null){
				mapBackgroundTexture.createUnderMostTexture(mapGLView, mMapController, 512);
			}
		}
		
		public boolean setMapBackgroundTextureUnknowImage(Bitmap bmp){
			if(mapBackgroundTexture == null)
				return false;
			return mapBackgroundTexture.createUnknowImage(mapGLView, bmp);
		}
		
		public void setRotateAble(boolean rotateAble){
			mMapController.setRotateAble(rotateAble);
		}
		
		public void setSkewAble(boolean skewAble){
			mMapController.setSkewAble(skewAble);
		}
		
		public void setSkewRegion(float[] region){
			mMapController.setSkewRegion(region);
		}
		
		public void setOnMapClickListener(MapController.OnClickListener onClickListener){
			mMapController.setOnClickListener(onClickListener);
		}
		
		public void setOnScaleListener(MapController.OnScaleListener onScaleListener, float[] needScales){
			mMapController.setOnScaleListener(onScaleListener,needScales);
		}
		
		/**
		 * Converts a world-space point to lon/lat through the controller's map calculator, so both
		 * overloads end in the same setCenter call.
		 */
		public void setMapCenter(float[] world){
			double[] lonlat = new double[2];
			mMapController.map.transformWorld2fToMap(world, lonlat);
			mMapController.setCenter(lonlat);
			refreshMapView();
		}
		
		public void setMapCenter(double[] lonlat){
			mMapController.setCenter(lonlat);	
			refreshMapView();
		}
		
		public void setMapScale(float scale){
			mMapController.setScale(scale);
			refreshMapView();
		}
		
		public float getMapScale(){
			return mMapController.getScale();
		}
	
		/**
		 * Removing pending refresh messages first means any number of calls before the handler
		 * runs yields one redraw.
		 */
		public void refreshMapAsync(){
			handler.removeMessages(MSG_REFRESH_MAP);
			handler.sendEmptyMessage(MSG_REFRESH_MAP);
		}
		
		/**
		 * The list is passed by reference inside the message and read when the handler runs, not
		 * when this method is called.
		 */
		public void refreshMapPolygonsAsync(ArrayList<MapPolygon> polygons){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPPOLYGON, polygons));
		}
		
		public void refreshMapModelsAsync(ArrayList<MapModel> models){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPMODEL, models));
		}
		
		public void refreshMapTextsAsync(ArrayList<MapText> texts){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPTEXTS, texts));
		}
		
		public void refreshMapLabelsAsync(ArrayList<MapLabel> labels){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPLABELS, labels));
		}
		
		public void refreshMapLinesAsync(ArrayList<MapLine> lines){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPLINES, lines));
		}
		
		public void refreshMapMarkersAsync(ArrayList<MapMarker> markers){
			handler.sendMessage(handler.obtainMessage(MSG_REFRESH_MAPMARKERS, markers));
		}
		
		public void showProgressAsync(boolean show){
			handler.sendMessage(handler.obtainMessage(MSG_SHOW_PROGRESS, show));
		}
		
		public void setProgressAsync(float progress){
			handler.sendMessage(handler.obtainMessage(MSG_SET_PROGRESS, progress));
		}
		
		public void setProgressMessageAsync(String progressMessage){
			handler.sendMessage(handler.obtainMessage(MSG_SET_PROGRESS_MESSAGE, progressMessage));
		}
		
		
		/**
		 * A colour argument of 0 leaves that paint unchanged, so fully transparent black cannot be
		 * set here; the overlay is not invalidated, so the change shows on the next redraw.
		 */
		public void showMeasure(boolean show, int textColor, int lineColor){
			mapOverlayView.showMeasure = show;
			if(textColor != 0){
				mapOverlayView.measuerTextPaint.setColor(textColor);
			}
			if(lineColor != 0){
				mapOverlayView.measuerLinePaint.setColor(lineColor);
			}

		}
		
		/**
		 * Builds the compass once, 50 dp square with 25 dp left and top margins, scaled to pixels
		 * by density. It is always removed first, which does nothing when it is not a child, so
		 * repeated calls never add it twice; it is re-initialised and added only when show is
		 * true, and returned either way.
		 */
		public View showCompass(boolean show, Bitmap bitmap1, Bitmap bitmap2){
			if(compassView == null){
				compassView = new CompassView(getContext());
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int)(50 * density), (int)(50 * density));
				rlp.alignWithParent = true;
				rlp.leftMargin = (int)(25 * density);
				rlp.topMargin = (int)(25 * density);
				compassView.setLayoutParams(rlp);
			}
			
			removeView(compassView);
			if(show){
				compassView.init(mMapController, this, bitmap1, bitmap2);
				addView(compassView);
			}
			
			return compassView;
		}
		
		/**
		 * Same pattern as showCompass: a 40 by 100 dp control pinned to the bottom-right corner,
		 * 20 dp from the right edge and 80 dp from the bottom.
		 */
		public View showZoomView(boolean show, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4){
			if(zoomView == null){
				zoomView = new ZoomView(getContext());
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int)(40 * density), (int)(100 * density));
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
				rlp.rightMargin = (int)(20 * density);
				rlp.bottomMargin = (int)(80 * density);
				zoomView.setLayoutParams(rlp);
			}
			
			removeView(zoomView);
			if(show){
				zoomView.init(bitmap1, bitmap2, bitmap3, bitmap4, this);
				addView(zoomView);
			}
			
			return zoomView;
		}
		
		/**
		 * Sensor mode is on exactly when sensorManager is non-null, because showSensorMap(false)
		 * nulls it.
		 */
		public boolean isSensorMap(){
			return sensorManager == null ? false : true;
		}
		
		/**
		 * The manager and orientation sensor are looked up once per enable cycle; updates arrive
		 * at UI rate and go to sensorListener.
		 */
		public void showSensorMap(boolean show){
			if(show){
				if(sensorManager == null){
					sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
					sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				}
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
			}else{
				if(sensorManager != null){
					sensorManager.unregisterListener(sensorListener, sensor);
				}
				sensorManager = null;
			}
		}
		
		/**
		 * Reset and zoom animations go straight to the controller, while skew, rotate and move
		 * below are queued and started one at a time by refreshMapView.
		 */
		public void animateToNormal(){
			mMapController.animateToNormal();
			refreshMapView();
		}
		
		public void animateZoomIn(){
			mMapController.animateZoomIn();
			refreshMapView();
		}
		
		public void animateZoomOut(){
			mMapController.animateZoomOut();
			refreshMapView();
		}
		
		public void animateToSkew(float skew){
			animateQueue.addSkewAnimate(skew);
			refreshMapView();
		}
		
		public void animateToRotate(float rotate){
			animateQueue.addRotateAnimate(rotate);
			refreshMapView();
		}
		
		public void animateToLonlat(double[] toLonlat){
			animateQueue.addMoveAnimate(toLonlat);
			refreshMapView();
		}
		
		public void setMapSurfaceHolderCallback(SurfaceHolder.Callback callback){
			mapGLView.setCustomHolderCallback(callback);
		}
		
		public void setLightPosition(float lightX, float lightY, float lightZ){
			mMapController.setLightPosition(lightX, lightY, lightZ);
		}
		
		public void setLightColor(int color){
			mapGLView.setLightColor(color);
		}
		
		public void setDiffuse(float diffuse){
			mapGLView.setDiffuse(diffuse);
		}
		
		/**
		 * Stored on the outer view; onTouchEvent calls it after a long enough single-finger drag.
		 */
		public void setOnCameraChangelistener(MapController.OnCameraChangelistener onCameraChangelistener){
			MapView.this.onCameraChangelistener = onCameraChangelistener;
		}
	}
	
	private MapGLView mapGLView;
	private MapOverlayView mapOverlayView;
	private MapController mMapController;
	private CompassView compassView;
	private ZoomView zoomView;
	
	private SensorManager sensorManager;
	private Sensor sensor;
	
	/**
	 * True between ACTION_DOWN and ACTION_UP; while set, refreshMapView skips refreshing texts.
	 */
	private boolean isPressed = false;
	/**
	 * Cleared while an animation runs so sensor readings do not start competing rotations.
	 */
	private boolean isAnimateEnd = true;
	private AnimateQueue animateQueue = new AnimateQueue();
	
	public MapView(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	/**
	 * Pointer position at ACTION_DOWN (before) and ACTION_UP (after), used only for the drag
	 * distance passed to the camera listener.
	 */
	private float afterX;
	private float afterY;
	private float beforeX;
	private float beforeY;
	
	/**
	 * Screen size in pixels, first from display metrics and then from onSizeChanged; density is
	 * pixels per dp.
	 */
	private float width;
	private float height;
	private float density;
	
	private SensorEventListener sensorListener = new SensorEventListener(){
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		// values[0] of the orientation sensor is the azimuth in degrees, applied as a rotation
		// animation only when no other animation is running.
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event.values != null && isAnimateEnd){
				mMapController.animateToRotate(event.values[0]);
				refreshMapView();
			}
		}
	};
	/**
	 * True after a single-finger move; a second pointer or a lifted pointer clears it, so pinches
	 * never notify the camera listener.
	 */
	private boolean isMove;
	private MapController.OnCameraChangelistener onCameraChangelistener;
	
	/**
	 * Picks one of three states before drawing. If the controller is mid-animation it only reposts
	 * animateRunnable; otherwise it pops the next queued step and starts it; with neither,
	 * animation has ended and texts are refreshed unless a finger is down. For example, with
	 * rotate then move queued, the first call starts the rotate, reposts every 10 ms continue
	 * until it finishes, and then the move is popped.
	 */
	private void refreshMapView(){
		
		if(mMapController.animateActive()){
			isAnimateEnd = false;
			// getHandler() is null while the view is detached, so no repost happens and the
			// animation waits for the next refresh; removing the callback first keeps at most one
			// pending.
			if(getHandler() != null){
				getHandler().removeCallbacks(animateRunnable);
				getHandler().postDelayed(animateRunnable, 10);
			}
		}else if(animateQueue.hasAnimate()){
			AnimateQueue.AnimateItem item = animateQueue.firstAnimate();
			if(item.type == AnimateQueue.AnimateItem.TYPE_MOVE){
				mMapController.animateToCenter(item.lonlat);
			}else if(item.type == AnimateQueue.AnimateItem.TYPE_ROTATE){
				mMapController.animateToRotate(item.rotate);
			}else if(item.type == AnimateQueue.AnimateItem.TYPE_SKEW){
				mMapController.animateToSkew(item.skew);
			}
			if(getHandler() != null){
				getHandler().removeCallbacks(animateRunnable);
				getHandler().postDelayed(animateRunnable, 10);
			}
		}else{
			isAnimateEnd = true;
			if(!isPressed)
				mMapController.refreshShowTexts();
		}
		
		// This drawing part runs on every call, whichever branch was taken above.
		if(mapBackgroundTexture != null)
			mapBackgroundTexture.refreshMainThread(mapGLView);
		mMapController.refreshShowOverlaysExceptTexts();
		mapGLView.drawFrame();
		mapOverlayView.postInvalidate();
		if(compassView != null){
			compassView.postInvalidate();
		}
	}
	
	private Runnable animateRunnable = new Runnable(){
		@Override
		public void run() {
			refreshMapView();
		}
	};
	
	/**
	 * Replaces the metric-based size with the view's real size and redraws at it.
	 */
	private void screenChange(float width, float height){
		this.width = width;
		this.height = height;
		mMapController.screenChange(width, height);
		refreshMapView();
	}
	
	/**
	 * MapCObject.register runs before the controller is created. The GL view is added before the
	 * overlay so the overlay draws above it; both share one MATCH_PARENT params object.
	 */
	private void initViews(Context context){
		MapCObject.register(context);
		mMapController = new MapController();
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mapGLView = new MapGLView(context, mMapController);
		mapOverlayView = new MapOverlayView(context, mMapController);
		mapGLView.setLayoutParams(rlp);
		mapOverlayView.setLayoutParams(rlp);
		
		addView(mapGLView);
		addView(mapOverlayView);
		
		// The context must be an Activity, or the cast throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
		if(lMap == null)
			lMap = new LMap();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		screenChange(w,h);
	}
	
	/**
	 * FIFO of pending camera animations; refreshMapView starts them one by one and any touch
	 * clears the queue.
	 */
	class AnimateQueue{
		LinkedList<AnimateItem> items = new LinkedList<AnimateItem>();
		
		void addMoveAnimate(double[] lonlat){
			AnimateItem item = new AnimateItem();
			item.type = AnimateItem.TYPE_MOVE;
			item.lonlat = lonlat;
			items.add(item);
		}
		
		void addRotateAnimate(float rotate){
			AnimateItem item = new AnimateItem();
			item.type = AnimateItem.TYPE_ROTATE;
			item.rotate = rotate;
			items.add(item);
		}
		
		void addSkewAnimate(float skew){
			AnimateItem item = new AnimateItem();
			item.type = AnimateItem.TYPE_SKEW;
			item.skew = skew;
			items.add(item);
		}
		
		void clearAnimate(){
			items.clear();
		}
		
		/**
		 * removeFirst throws NoSuchElementException when empty, so callers check hasAnimate first.
		 */
		AnimateItem firstAnimate(){
			return items.removeFirst();
		}
		
		boolean hasAnimate(){
			return items.size() > 0;
		}
		
		/**
		 * Only the field matching type is meaningful; lonlat keeps the caller's array by
		 * reference.
		 */
		class AnimateItem{
			static final int TYPE_MOVE = 0;
			static final int TYPE_ROTATE = 1;
			static final int TYPE_SKEW = 2;
			
			int type;
			double[] lonlat;
			float rotate;
			float skew;
		}
		
	}
	
    /**
     * Consumes every event by returning true. Any touch drops queued animations; one pointer pans
     * with its coordinates, two or more pass the first two pointers, and ACTION_UP sends null to
     * end the gesture.
     */
    @SuppressLint("ClickableViewAccessibility") 
	@Override
    public boolean onTouchEvent(MotionEvent event) { 
    	if(mMapController != null){
    		
    		animateQueue.clearAnimate();
    		
    		int action = (event.getAction() & MotionEvent.ACTION_MASK);
    		if(action == MotionEvent.ACTION_MOVE){
    			if(event.getPointerCount() == 1){
    				isMove = true;
    				mMapController.onTouch(new float[]{ event.getX(0),event.getY(0) });
    			}else if(event.getPointerCount() > 1){
    				isMove = false;
				    mMapController.onTouch(new float[]{ event.getX(0),event.getY(0),event.getX(1),event.getY(1) });
    			}
    			
		    }else if(action == MotionEvent.ACTION_DOWN){
		    	isPressed = true;
		    	mMapController.onTouch(new float[]{ event.getX(0),event.getY(0) });
		    	beforeX = event.getX();
		    	beforeY = event.getY();
		    	
		    }else if(action == MotionEvent.ACTION_POINTER_UP){
		    	isMove = false;
		    	// pointer index bits: if the first pointer was lifted, keep tracking the second one
		    	int downOrUp = event.getAction() & ~MotionEvent.ACTION_MASK;
		    	// ACTION_DOWN is 0, so this test is true only when those index bits are zero.
		    	if(downOrUp == MotionEvent.ACTION_DOWN){
		    		mMapController.onTouch(new float[]{ event.getX(1),event.getY(1) });
		    	}else{
		    		mMapController.onTouch(new float[]{ event.getX(0),event.getY(0) });
		    	}
		    }else if(action == MotionEvent.ACTION_UP){
		    	isPressed = false;
		    	mMapController.onTouch(null);
		    	
		    	if(onCameraChangelistener != null && isMove){
		    		isMove = false;
			    	
			    	afterX = event.getX();
			    	afterY = event.getY();
			    	
			    	// Straight-line distance from the down point to the up point. With density 2
			    	// the threshold is 220 px: a drag from (100,100) to (300,250) gives sqrt(200²
			    	// + 150²) = 250, so the listener fires with 250.
			    	double dis = Math.sqrt((afterX - beforeX) * (afterX - beforeX) + (afterY - beforeY) * (afterY - beforeY));
			    	if(dis > 110 * lMap.getDensity())
			    		onCameraChangelistener.onChange(mMapController, (float)dis);
		    	}
		    }
		    
    		refreshMapView();
        }
        
        return true;  
    }

	private void setMapBackgroundTexture(MapBackgroundTexture mapBackgroundTexture) {
		this.mapBackgroundTexture = mapBackgroundTexture;
	}
}
