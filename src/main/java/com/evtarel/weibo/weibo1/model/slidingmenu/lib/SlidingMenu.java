/*
 * Stacks three FrameLayouts, the left and right menu hosts at their edges and the content host on
 * top, so moving the content's translationX is what uncovers a menu. The target field is the state
 * every method shares: slideTo sets it, isMenuShowing and the touch handlers read it, and the end
 * of each animation uses it to hide the menus. Widths must be set through the WidthRes methods
 * before opening, since both start at 0 and a slide to 0 counts as closed.
 */
package com.evtarel.weibo.weibo1.model.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a screen's content above a left menu and an optional right (secondary) menu. showMenu()
 * slides the content right by the menu's width to uncover the left menu, showSecondaryMenu() slides
 * it left to uncover the right one, and showContent() - or a tap on the uncovered content - slides
 * it back. The shadow drawables are drawn along the content's edge.
 */
public class SlidingMenu extends FrameLayout {

	/** The main menu is on the left (the only mode the screens use). */
	public static final int LEFT = 0;

	private final FrameLayout menu, secondaryMenu, content;
	private int behindWidth, rightBehindWidth, shadowWidth;
	private Drawable shadow, secondaryShadow;
	/** Where the content is sliding to: 0 closed, > 0 left menu open, < 0 right menu open. */
	private int target;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		content = new FrameLayout(context);
		menu.setVisibility(INVISIBLE);
		secondaryMenu.setVisibility(INVISIBLE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		// Added last, so the content is drawn above both menus and is offered touches first.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view, ViewGroup.LayoutParams params) {
		content.removeAllViews();
		content.addView(view, params);
	}

	public void setMenu(View view, ViewGroup.LayoutParams params) {
		menu.removeAllViews();
		menu.addView(view, params);
	}

	/** LEFT is the only mode: the main menu is always the left one. */
	public void setMode(int mode) {
	}

	public void setBehindWidthRes(int resId) {
		behindWidth = getResources().getDimensionPixelSize(resId);
		// Gravity LEFT keeps the menu host against the left edge; a width of 240 px is exactly the
		// strip showMenu uncovers by moving the content 240 px right.
		menu.getLayoutParams().width = behindWidth;
		menu.requestLayout();
	}

	public void setRightBehindWidthRes(int resId) {
		rightBehindWidth = getResources().getDimensionPixelSize(resId);
		secondaryMenu.getLayoutParams().width = rightBehindWidth;
		secondaryMenu.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
	}

	/** Inflates the layout into the right menu. */
	public void setSecondaryMenu(int layoutResId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu);
	}

	public boolean isMenuShowing() {
		return target != 0;
	}

	public void showMenu() {
		slideTo(behindWidth);
	}

	public void showSecondaryMenu() {
		slideTo(-rightBehindWidth);
	}

	public void showContent() {
		slideTo(0);
	}

	private void slideTo(int x) {
		// target is set before the old animator is cancelled: cancelling runs that animator's end
		// listener, which reads target and hides the menus only when it is 0.
		target = x;
		// Opening shows only the menu on the side being uncovered; closing leaves them visible
		// until the slide ends, so the content never slides over an empty gap.
		if (x != 0) {
			menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
			secondaryMenu.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
		}
		if (animator != null) {
			animator.cancel();
		}
		// Starting from the current translationX lets a reversal mid-slide continue from where the
		// content is.
		animator = ValueAnimator.ofFloat(content.getTranslationX(), x);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				content.setTranslationX((Float) animation.getAnimatedValue());
				// Redrawing the parent moves the shadow along with the content's edge.
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (target == 0) {
					menu.setVisibility(INVISIBLE);
					secondaryMenu.setVisibility(INVISIBLE);
				}
			}
		});
		animator.start();
	}

	/** While a menu is open, a touch on the uncovered content is taken here and closes the menu. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (target == 0 || ev.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		float tx = content.getTranslationX();
		// Only touches on the visible content count: with the left menu open the content starts at
		// tx, with the right one it ends at width + tx, so width 1080 and tx -300 intercept x up
		// to 780 and leave 780 to 1080 to the right menu.
		return tx > 0 ? ev.getX() >= tx : ev.getX() <= getWidth() + tx;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (target == 0) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		// Returning true keeps the rest of the gesture here, so its ACTION_UP closes the menu; a
		// touch the menu's own views do not consume also lands here and closes it.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int tx = (int) content.getTranslationX();
		Drawable edge = tx > 0 ? shadow : secondaryShadow;
		if (tx == 0 || edge == null) {
			return;
		}
		// The shadow sits just outside the content edge: tx 240 with shadowWidth 15 gives 225 to
		// 240, and tx -300 in width 1080 gives 780 to 795; the int cast drops the fraction of
		// mid-slide values.
		int x = tx > 0 ? tx - shadowWidth : getWidth() + tx;
		edge.setBounds(x, 0, x + shadowWidth, getHeight());
		edge.draw(canvas);
	}
}
