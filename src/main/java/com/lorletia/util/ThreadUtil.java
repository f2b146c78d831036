/*
 * startAsync starts a new thread for every call, with no pool or cancelling. It posts
 * doInMainThread through one main-looper Handler with whatever doInBackground returned, null
 * included; if doInBackground throws, nothing is posted.
 */
package com.lorletia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job on a new thread and hands its result to the main thread.
 */
public class ThreadUtil {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface ThreadObject {
		Object doInBackground(Object obj);

		void doInMainThread(Object obj);
	}

	public static void startAsync(final ThreadObject threadObject, final Object obj) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object ret = threadObject.doInBackground(obj);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						threadObject.doInMainThread(ret);
					}
				});
			}
		}).start();
	}
}
