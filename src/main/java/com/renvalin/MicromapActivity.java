/*
 * Builds a car-park map view and a custom drawn shape when the activity is created.
 */
package com.renvalin;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;

import com.lorletia.CarParkMapView;

/**停车场微地图
 *
 */
public class MicromapActivity extends Activity {
	 CarParkMapView carparkMapView;
     @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carparkMapView = new CarParkMapView(this);
        
        // Draws a red rounded rectangle with corner radii of 10 over the top-left quarter of the
        // canvas; on a 1080 by 1920 canvas it spans 0,0 to 540,960.
        Shape shape=new Shape() {
			
			@Override
			public void draw(Canvas canvas, Paint paint) {
				paint.setColor(Color.RED);
				int width = canvas.getWidth();
				int height = canvas.getHeight();
				canvas.drawRoundRect(new RectF(0, 0, width/2, height/2), 10, 10, paint);
			}
		};
	}
}
