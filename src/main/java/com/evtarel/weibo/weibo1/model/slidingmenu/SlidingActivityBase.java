/*
 * Three overloads set the behind view from a View, a View with layout params, or a layout
 * resource; the rest switch between content and two menus, toggle, expose the SlidingMenu and set
 * the action-bar flag.
 */
package com.evtarel.weibo.weibo1.model.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.evtarel.weibo.weibo1.model.slidingmenu.lib.SlidingMenu;

/**
 * Methods shared by activities that host a SlidingMenu.
 */
public interface SlidingActivityBase {

    public void showContent();

    public void showMenu();

    public void showSecondaryMenu();

    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    public void setBehindContentView(View view);

    public void setBehindContentView(int layoutResID);

    public SlidingMenu getSlidingMenu();

    public void toggle();

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
