/*
 * Routes the activity's content and left-menu views into one SlidingMenu that is created on first
 * use and becomes the window's only view. Every setContentView and setBehindContentView overload
 * ends in the three-argument form, which wraps a bare view in MATCH_PARENT parameters. The two can
 * be called in either order, but the SlidingMenu reaches the window only through setContentView.
 */
package com.evtarel.weibo.weibo1.model.slidingmenu;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.evtarel.weibo.weibo1.model.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose content view sits in a SlidingMenu: setContentView fills the content,
 * setBehindContentView the left menu.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;

	@Override
	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
		}
		return mSlidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSlidingMenu().setContent(view, params);
		// Only the first call attaches the SlidingMenu to the window; later calls just swap what
		// it holds, since it then has a parent.
		if (mSlidingMenu.getParent() == null) {
			super.setContentView(mSlidingMenu);
		}
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		getSlidingMenu().setMenu(view, layoutParams);
	}

	@Override
	public void showContent() {
		getSlidingMenu().showContent();
	}

	@Override
	public void showMenu() {
		getSlidingMenu().showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		getSlidingMenu().showSecondaryMenu();
	}

	@Override
	public void toggle() {
		// Any open menu, left or right, counts as showing, so toggle closes the right menu rather
		// than switching to the left one.
		if (getSlidingMenu().isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** The menu always lies in the content area, below any action bar; nothing to switch. */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
