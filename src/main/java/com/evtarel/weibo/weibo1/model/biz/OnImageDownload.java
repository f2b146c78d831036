/*
 * Callback that receives a downloaded bitmap together with its URL.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.graphics.Bitmap;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap bitmap,String imageUrl);
}
