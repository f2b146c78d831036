// Working replacement for xUtils' BitmapUtils: loads a picture from a URL (or a file path) into a view by handing it on to Glide 3.7.0, which also keeps the caches.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void display(ImageView container, String uri) {
		Glide.with(context).load(uri).into(container);
	}

	/** The picture goes to the callback, which shows it (or what it likes) itself. */
	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				// Always reports BitmapLoadFrom.URI and a fresh default BitmapDisplayConfig, even
				// when Glide answered from its cache, whereas xUtils names the cache the picture
				// came from.
				callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				callBack.onLoadFailed(container, uri, errorDrawable);
			}
		});
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	public void clearMemoryCache() {
		Glide.get(context).clearMemory();
	}

	/** Glide clears its disk cache only off the main thread. */
	public void clearDiskCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(context).clearDiskCache();
			}
		}).start();
	}

	public void pauseTasks() {
		Glide.with(context).pauseRequests();
	}

	public void resumeTasks() {
		Glide.with(context).resumeRequests();
	}
}
