/*
 * Declares two setters that each take a View, one public and one internal.
 */
package com.evtarel.weibo.weibo2.model.custom.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
    
    public void setEmptyViewInternal(View emptyView);
    
}
