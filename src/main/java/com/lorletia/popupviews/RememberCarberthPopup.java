/*
 * Builds one rounded popup panel once, in the constructor, and reuses it in two modes: saving the
 * tapped parking berth, or acting on an already remembered berth through a caller's listener. Both
 * show methods set the title and button labels and refresh the two message rows from the SQLite
 * store. On first use they create the PopupWindow, then centre it over the parent and add a
 * translucent blocking view, which dismissal removes. The listener field selects the mode, and the
 * current park, floor info, berth and photo fields carry the selection from show to the button
 * handlers.
 */
package com.lorletia.popupviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorletia.CarParkMapView;
import com.lorletia.data.CarParkDataList;
import com.lorletia.data.SQLiteData;
import com.lorletia.util.ColorUtil;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.utils.DrawableUtil;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.renvalin.CameraPreview;
import com.renvalin.CameraPreview.OnTakeBitmap;
import com.renvalin.R;

/**
 * 记住车位的弹出框
 */
public class RememberCarberthPopup {
	private Context				context;
	/**
	 * Stays 1 until the constructor reads the display metrics, and scales every dp-based size
	 * below.
	 */
	private float				density			= 1;
	private PopupWindow			popupWindow;
	private ViewGroup			parent;
	/**
	 * Full-size translucent cover added to the parent while the popup is open and removed in
	 * onDismiss.
	 */
	private View				disableView;
	private TextView			titleView;
	private ViewGroup			popupWindowView;
	/**
	 * Photo taken through the camera preview for the berth being saved, or null if none was taken.
	 */
	private Bitmap				currentBitmap;
	private View				actionViewCurrent;
	private View				actionViewRemembered;
	private CarParkDataList.SinglePark			currentPark;
	private MapDataUtil20.DataInfo			currentDataInfo;
	private CarParkMapView.CarBerthData		currentCarberth;
	/**
	 * Null means save mode: OK writes the current selection to the store. Non-null means both
	 * buttons only report to it.
	 */
	private OnShowRememberInfoClickListener	listener;

	/**
	 * Only called in the listener mode; save mode never invokes it.
	 */
	public interface OnShowRememberInfoClickListener {
		/**
		 * 点击了弹出框的按钮
		 * 
		 * @param ok
		 *            点击确认按钮为true，点击另一个按钮为false
		 */
		public void onClick(boolean ok);
	}

	/**
	 * The parent's context must be an Activity because of the cast. init builds all views here so
	 * that each show only updates text and visibility.
	 */
	public RememberCarberthPopup(ViewGroup parent) {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) parent.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;

		this.context = parent.getContext();
		this.parent = parent;

		init();
	}

	/**
	 * 设置弹出显示，收藏车位的弹出框
	 */
	public void show(final CarParkDataList.SinglePark park, final MapDataUtil20.DataInfo dataInfo, CarParkMapView.CarBerthData carBerth) {

		// Cleared so a photo from an earlier show is not saved with a different berth.
		currentBitmap = null;
		// 操作按钮
		Button btnOK = (Button) popupWindowView.findViewById(R.id.remember_action_ok);
		Button btnCancel = (Button) popupWindowView.findViewById(R.id.remember_action_cancel);
		btnOK.setText("记住");
		btnCancel.setText("不记住");
		// Must be set before refreshActionView, which reads listener to decide whether the
		// current-berth row is shown.
		listener = null;
		currentPark = park;
		currentDataInfo = dataInfo;
		currentCarberth = carBerth;

		float bigWidth = parent.getWidth(), bigHeight = parent.getHeight();
		// For a 1080x1920 parent the popup is 864x1280, and the offsets on showAtLocation come to
		// (108, 320), which centres it.
		float alertWidth = bigWidth * 4 / 5;
		float alertHeight = bigHeight * 2 / 3;

		titleView.setText("记住车位");
		refreshActionView();

		// The window is created only once, so its size is fixed by the parent size at the first
		// show.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupWindowView, (int) alertWidth, (int) alertHeight);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					parent.removeView(disableView);
				}
			});
		}

		// 使其聚焦
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (int) (bigWidth / 2 - alertWidth / 2), (int) (bigHeight / 2 - alertHeight / 2));
		// Added after showing so the dimmed cover sits over the parent's content; the dismiss
		// listener takes it away again.
		parent.addView(disableView);
	}

	/**
	 * Leaves the current park, floor and berth fields untouched; with a non-null listener
	 * refreshActionView hides the row that reads them.
	 */
	public void show(OnShowRememberInfoClickListener listener) {
		// 操作按钮
		Button btnOK = (Button) popupWindowView.findViewById(R.id.remember_action_ok);
		Button btnCancel = (Button) popupWindowView.findViewById(R.id.remember_action_cancel);
		btnOK.setText("导航");
		btnCancel.setText("查看");

		// Set before refreshActionView so the current-berth row is hidden in this mode.
		this.listener = listener;

		float bigWidth = parent.getWidth(), bigHeight = parent.getHeight();
		float alertWidth = bigWidth * 4 / 5;
		float alertHeight = bigHeight * 2 / 3;

		titleView.setText("导航到已记录车位");
		refreshActionView();

		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupWindowView, (int) alertWidth, (int) alertHeight);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					parent.removeView(disableView);
				}
			});
		}

		// 使其聚焦
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (int) (bigWidth / 2 - alertWidth / 2), (int) (bigHeight / 2 - alertHeight / 2));
		parent.addView(disableView);
	}

	@SuppressLint("NewApi")
    private void init() {

		// 不可用View
		disableView = new View(context);
		disableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		disableView.setBackgroundColor(0x88000000);

		// 标题View
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
		// With the content's weight of 100, nearly all spare height goes to the content, and the
		// title and bottom strip each get about 1/102 beyond their fixed heights.
		lp.weight = 1;
		titleView = new TextView(context);
		titleView.setLayoutParams(lp);
		titleView.setBackgroundColor(0);
		titleView.setTextColor(Color.WHITE);
		titleView.setText("选择起点");
		titleView.setGravity(Gravity.CENTER);

		// 内容View
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp1.weight = 100;
		lp1.setMargins((int) (1 * density), 0, (int) (1 * density), 0);
		// This layout supplies the OK and cancel buttons and a container into which the current
		// row and then the remembered row are inserted.
		View view = View.inflate(context, R.layout.view_remember_carberth_action, null);
		view.setLayoutParams(lp1);
		view.setBackgroundColor(Color.WHITE);
		actionViewCurrent = View.inflate(context, R.layout.view_remember_carberth_msg, null);
		actionViewRemembered = View.inflate(context, R.layout.view_remember_carberth_msg, null);
		ViewGroup vg = (ViewGroup) view.findViewById(R.id.remember_carberth_mdfdfdfsgs);
		vg.addView(actionViewCurrent);
		vg.addView(actionViewRemembered);
		setActionView(view);

		// 底部空白View
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (10 * density));
		lp2.weight = 1;
		View bottomView = new View(context);
		bottomView.setLayoutParams(lp2);
		bottomView.setBackgroundColor(0);

		// 主View
		LinearLayout ll = new LinearLayout(context);
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp3);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(0xEEFFFFFF);
		ll.addView(titleView);
		ll.addView(view);
		ll.addView(bottomView);

		// Paints a rounded rectangle with a 10dp radius in the subject colour. Setting it as the
		// background replaces the 0xEEFFFFFF colour set above.
		Shape shape = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				paint.setColor(ColorUtil.subjectColor);
				canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), 10 * density, 10 * density, paint);
			}
		};
		ll.setBackgroundDrawable(new ShapeDrawable(shape));
		popupWindowView = ll;
	}

	@SuppressLint("NewApi")
    private void setActionView(View view) {
		// These are the same buttons that show later finds through popupWindowView to relabel.
		Button btnOK = (Button) view.findViewById(R.id.remember_action_ok);
		Button btnCancel = (Button) view.findViewById(R.id.remember_action_cancel);
		btnOK.setBackgroundDrawable(DrawableUtil.createDrawable(0, 0xFF8888FF));
		btnCancel.setBackgroundDrawable(DrawableUtil.createDrawable(0, 0xFF8888FF));
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In save mode all four current fields are stored; the bitmap is null when no
				// photo was taken.
				if(listener == null) {
					new SQLiteData(context).rememberCarberth(currentPark, currentDataInfo, currentCarberth, currentBitmap);
				}else{
					listener.onClick(true);
				}
				popupWindow.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onClick(false);
				}
				popupWindow.dismiss();
			}
		});

		// Only the remembered row offers clearing; the row for the berth being chosen hides its
		// clear button.
		actionViewCurrent.findViewById(R.id.btn_remember_clear).setVisibility(View.GONE);
		((Button)actionViewRemembered.findViewById(R.id.btn_remember_clear)).setBackgroundDrawable(DrawableUtil.createDrawable(0, Color.GRAY));
		actionViewRemembered.findViewById(R.id.btn_remember_clear).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes the stored berth, then re-reads the store so the remembered row updates
				// while the popup stays open.
				new SQLiteData(context).deleteRememberedCarberth();
				refreshActionView();
			}
		});
	}
	
	private void refreshActionView() {
		// Queries the store on every refresh; a null result hides the remembered row.
		SQLiteData.RememberCarBerthInfo rcbi = new SQLiteData(context).getRememberCarberth();
		if(rcbi == null) {
			actionViewRemembered.setVisibility(View.GONE);
		}else{
			actionViewRemembered.setVisibility(View.VISIBLE);
			setMsgViewMsg(actionViewRemembered, "已记住车位", rcbi.carBerthName, rcbi.sp.name, rcbi.floorName, rcbi.rememberBmp);
		}
		// Save mode dereferences currentCarberth, currentPark and currentDataInfo, so these must
		// have been set by the three-argument show.
		if(listener == null) {
			actionViewCurrent.setVisibility(View.VISIBLE);
			Bitmap image = currentBitmap;
			if(image == null) {
				// A text placeholder prompting the user to take a photo stands in until a photo
				// exists, so this row's image is never hidden.
				image = ImageUtil.createRectTextBitmap("去拍照", Color.RED, 0xFFeeeeee, 90*density, 15*density);
			}
			setMsgViewMsg(actionViewCurrent, "选中车位", currentCarberth.name, currentPark.name, currentDataInfo.name, image);
			// Re-attached on each refresh. The camera callback stores the bitmap for the OK
			// handler and updates the image directly, without a full refresh.
			actionViewCurrent.findViewById(R.id.img_remember_image).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CameraPreview.show(context, new OnTakeBitmap() {
						@Override
						public void onTakeBitmap(Bitmap bmp) {
							currentBitmap = bmp;
							((ImageView)actionViewCurrent.findViewById(R.id.img_remember_image)).setImageBitmap(bmp);
						}
					});
				}
			});
			
		}else{
			actionViewCurrent.setVisibility(View.GONE);
		}
	}

	private void setMsgViewMsg(View view, String name, String carberthName, String carparkName, String floorName, Bitmap image) {
		((TextView) view.findViewById(R.id.text_remember_name)).setText(name);
		((TextView) view.findViewById(R.id.text_remember_berth_name)).setText(carberthName);
		((TextView) view.findViewById(R.id.text_remember_carpark_name)).setText(carparkName);
		((TextView) view.findViewById(R.id.text_remember_floorname_name)).setText(floorName);
		// A null image hides the image view; the remembered row hits this when no photo was saved.
		if(image == null) {
			view.findViewById(R.id.img_remember_image).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.img_remember_image).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.img_remember_image)).setImageBitmap(image);
		}
	}

}
