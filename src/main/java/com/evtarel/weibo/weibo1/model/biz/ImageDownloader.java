/*
 * Loads an image url as a bitmap through Glide and passes the result, along with the url, to an
 * OnImageDownload callback.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 异步下载图片(Glide负责内存与磁盘缓存), 下载成功后在主线程回调, 由调用者按url找到要显示的ImageView
 */
public class ImageDownloader {

	/** 缓存由Glide管理, 不用cacheDir; imageView由调用者按url标签找回; 须在主线程调用 */
	public void imageDownload(final String url, ImageView imageView, String cacheDir, Activity activity,
			final OnImageDownload download) {
		Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				// Handing back the url lets the caller match the result to the row that still
				// shows it. Only successful loads reach here, because no failure handler is
				// overridden.
				download.onDownloadSucc(bitmap, url);
			}
		});
	}
}
