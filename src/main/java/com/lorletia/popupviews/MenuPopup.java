/*
 * Shows a drop-down list of menu entries, each with an icon and a label, below an anchor view. The
 * window and list are built once in the constructor. setMenuItem copies the given items into
 * menuItems and installs a new adapter, and show opens the window under the anchor. A tap
 * dismisses the window and passes the tapped item to the listener if one is set. The adapter and
 * the click handler both index menuItems directly, so list positions and items match one to one.
 */
package com.lorletia.popupviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉菜单
 *
 */
public class MenuPopup {
	private ListView menuListView;
	private Context context;

	private PopupWindow menuPopupWindow;
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuPopup.MenuItem>();

	private OnMenuItemClickListener menuItemClickListener;

	private float density = 1;

	/**
	 * 构造函数
	 *
	 * @param relativeView
	 */
	public MenuPopup(View relativeView) {
		// The view's context must be an Activity for the cast below; the view supplies only the
		// context and the screen density.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) relativeView.getContext()).getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		context = relativeView.getContext();
		init();
	}

	/**
	 * 设定菜单项
	 *
	 * @param items 菜单itemList
	 */
	public void setMenuItem(ArrayList<MenuItem> items) {
		// Copies the items, so later changes to the caller's list do not reach the menu; a null
		// argument just empties the copy and keeps the current adapter.
		menuItems.clear();
		if (items != null) {
			menuItems.addAll(items);
			menuListView.setAdapter(new MenuAdapter());
		}
	}

	/**
	 * 显示菜单
	 */
	public void show(View asDropDownView) {
		menuPopupWindow.setFocusable(true);
		menuPopupWindow.setOutsideTouchable(true);
		menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Opens below asDropDownView; focusable and outside-touchable let a tap elsewhere close
		// the menu.
		menuPopupWindow.showAsDropDown(asDropDownView);
	}

	/**
	 * 设置菜单点击监听器
	 *
	 * @param listener 菜单itemClick监听器
	 */
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	private void init() {
		LinearLayout rl = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) (density * 20);
		lp.rightMargin = (int) (density * 20);
		rl.setLayoutParams(lp);
		rl.setOrientation(LinearLayout.VERTICAL);
		rl.setBackgroundColor(0xeef1f1f1);
		// The window wraps its content, so its width follows the list's fixed 155 dp width plus
		// the container's margins.
		menuPopupWindow = new PopupWindow(rl,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		menuListView = new ListView(context);
		menuListView.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (density * 155), LinearLayout.LayoutParams.WRAP_CONTENT));
		menuListView.setCacheColorHint(0);
		menuListView.setAdapter(new MenuAdapter());
		menuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuPopupWindow.dismiss();
				// The row position equals the index in menuItems because MenuAdapter adds no extra
				// rows.
				MenuItem mi = menuItems.get(position);
				if (menuItemClickListener != null) {
					menuItemClickListener.onMenuItemClick(mi);
				}
			}
		});
		rl.addView(menuListView);
	}

	/**
	 * 菜单项
	 */
	public static class MenuItem {
		public String name;
		public Bitmap img;
	}

	/**
	 * 菜单Item的点击事件
	 */
	public static interface OnMenuItemClickListener {
		
		/**
		 * 点击事件回调方法
		 */
		void onMenuItemClick(MenuItem mi);
	}

	class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menuItems.size();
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
			// Row views are created anew on each call; convertView is not reused.
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			MenuItem mi = menuItems.get(position);
			ImageView iv = new ImageView(context);
			// Adds a 40 dp icon slot even when img is null, so the labels of all rows line up.
			LayoutParams lp = new LayoutParams((int) (density * 40),
					(int) (density * 40));
			iv.setLayoutParams(lp);
			lp.topMargin = (int) (density * 15);
			lp.bottomMargin = (int) (density * 15);
			lp.leftMargin = (int) (density * 15);
			ll.addView(iv);
			if (mi.img != null)
				iv.setImageBitmap(mi.img);

			TextView tv = new TextView(context);
			LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp1);
			// The 15 dp side margins separate the label from the icon and from the list's right
			// edge.
			lp1.leftMargin = (int) (density * 15);
			lp1.rightMargin = (int) (density * 15);
			tv.setTextSize(15);
			lp1.topMargin = (int) (density * 15);
			lp1.bottomMargin = (int) (density * 15);
			tv.setText(mi.name + "");
			ll.addView(tv);
			return ll;
		}
	}
}
