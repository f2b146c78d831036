/*
 * Defines a contract for objects that produce a Bitmap from a given Android Context.
 */
package com.evtarel.weibo.weibo1.model.scalImg;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    Bitmap getBitmap(Context context);
}
