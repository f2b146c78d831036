/*
 * Downloads the detail images listed in ApplicationData.serDetailsPicarr into a parkcache folder
 * on external storage. After clearing ApplicationData.appUri, a background thread hands each
 * address in turn to Tools.getImageURI2.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Environment;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.view.ser.child.SellerDetailedActivity;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.io.File;
import java.util.ArrayList;

public class SpitPicArrDownBiz2 {
	private File cache;

	public void spitPicArrDownBiz(final Context context) {
		cache = new File(Environment.getExternalStorageDirectory(), "parkcache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		if (ApplicationData.serDetailsPicarr != null && !ApplicationData.serDetailsPicarr.equals("")) {
			final ArrayList<String> urls = new ArrayList<String>();
			// detailsTpCount sets how many comma-separated addresses are queued. A count of 2 with
			// "a,b,c" queues a and b. A count above the entry count throws on the caller's thread.
			for (int i = 0; i < Integer.parseInt(ApplicationData.detailsTpCount); i++) {
				String[] split = ApplicationData.serDetailsPicarr.split(",");
				String string = split[i];
				urls.add(string);
			}
			ApplicationData.appUri = new ArrayList<>();
			new Thread() {
				@Override
				public void run() {
					try {
						while (true) {
							String temp = urls.remove(0);
							if (temp == null) {
								return;
							}
							new Tools().getImageURI2(temp, cache,context);
						}
					} catch (Exception e) {
						// Once the queue is empty, remove(0) throws and lands here. So 33 follows
						// both a finished run and a failed download.
						SellerDetailedActivity sdc = (SellerDetailedActivity) context;
						sdc.handler.sendEmptyMessage(33);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

}
