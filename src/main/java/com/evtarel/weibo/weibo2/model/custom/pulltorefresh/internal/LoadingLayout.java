package com.evtarel.weibo.weibo2.model.custom.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.ILoadingLayout;

/**
 * The header or footer of a pull-to-refresh view: an icon, a spinner and a label that reads "pull"
 * while pulled, "release" once pulled far enough, and "refreshing" while the listener works.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView icon;
	private final ProgressBar progress;
	private final TextView label, subLabel;
	private CharSequence pullLabel, releaseLabel, refreshingLabel;

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		icon = new ImageView(context);
		icon.setVisibility(GONE);
		addView(icon);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(20, 0, 20, 0);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(GONE);
		texts.addView(label);
		texts.addView(subLabel);
		addView(texts);
	}

	/** Shows the pull label, or the release label once the pull is far enough to refresh. */
	public void pull(boolean releaseToRefresh) {
		label.setText(releaseToRefresh ? releaseLabel : pullLabel);
		progress.setVisibility(GONE);
		icon.setVisibility(icon.getDrawable() == null ? GONE : VISIBLE);
	}

	public void refreshing() {
		label.setText(refreshingLabel);
		icon.setVisibility(GONE);
		progress.setVisibility(VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabel.setText(label);
		subLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		icon.setImageDrawable(drawable);
		icon.setVisibility(drawable == null || progress.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		label.setText(pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		label.setTypeface(tf);
		subLabel.setTypeface(tf);
	}
}
