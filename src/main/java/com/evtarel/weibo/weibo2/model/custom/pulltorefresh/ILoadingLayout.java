/*
 * Lets callers set the label texts, the drawable and the typeface of a loading layout. Labels are
 * taken as CharSequence, so styled text can be passed in.
 */
package com.evtarel.weibo.weibo2.model.custom.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);
}
