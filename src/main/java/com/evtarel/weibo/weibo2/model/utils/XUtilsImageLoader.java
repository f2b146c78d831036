/*
 * Wraps Glide: display starts an asynchronous load of the url into the view and shows the
 * placeholder resource until the image arrives. The constructor's context scopes the request.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载网络图片, 加载完成前显示loadingRes
 */
public class XUtilsImageLoader {
	private final Context context;
	private final int loadingRes;

	public XUtilsImageLoader(Context context, int loadingRes) {
		this.context = context;
		this.loadingRes = loadingRes;
	}

	public void display(ImageView imageView, String url) {
		Glide.with(context).load(url).placeholder(loadingRes).into(imageView);
	}
}
