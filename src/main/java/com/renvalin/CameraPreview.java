/*
 * Shows a camera view full screen and hands one captured bitmap back to a caller. The caller
 * passes its callback to show, which stores it statically and starts this activity. Pressing the
 * capture button reads the view's bitmap, delivers it and closes the screen.
 */
package com.renvalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalmevex.mapview.views.MapCameraView;

public class CameraPreview extends Activity{
	/**
	 * Static so the instance that startActivity creates can reach the callback given to show; it
	 * stays set after finish until show is called again.
	 */
	private static OnTakeBitmap onTakeBitmap=null;
    MapCameraView mapCameraView;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, which Android enforces by throwing otherwise.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera);
		mapCameraView = (MapCameraView) findViewById(R.id.mapCameraView1);
		findViewById(R.id.btn_take_bitmap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmp = mapCameraView.getBitmap();
                // If the view returns null or no callback was registered, the click does nothing
                // and the activity stays open.
                if(bmp!=null&&onTakeBitmap!=null){
                    onTakeBitmap.onTakeBitmap(bmp);
                    finish();
                }
            }
        });
	}
	
	public interface OnTakeBitmap{
    	abstract void onTakeBitmap(Bitmap bitmap);
    }
	
	public static void show(Context context,OnTakeBitmap onTakeBitmap){
	    CameraPreview.onTakeBitmap = onTakeBitmap;
		Intent it = new Intent(context,CameraPreview.class);
		context.startActivity(it);
	}
}
