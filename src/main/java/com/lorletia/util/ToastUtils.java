/*
 * Builds the toast with setView instead of makeText, so its whole look comes from the reme_success
 * layout, shown for the short duration.
 */
package com.lorletia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renvalin.R;

public class ToastUtils {
	// the "berth remembered" message in the middle of the screen
	public static void showRemeberSuccessPW(Context context) {
		Toast toast = new Toast(context);
		toast.setView(View.inflate(context, R.layout.reme_success, null));
		toast.setGravity(Gravity.CENTER, -1, -1);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
