/*
 * A square toggle view that draws one bitmap centred and rotated. Touch release, select and cancel
 * change the selection and report it to an optional listener. Each draw then steps the angle 5
 * degrees toward 45 when selected or toward 0 when not, scheduling the next frame after 10 ms
 * until the target is reached.
 */
package com.lorletia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class MyCrossButton extends View{
	private RectF rect = new RectF();
	private Bitmap crossImage;
	private boolean selected = false;
	private float angle = 0;
	private OnSelectedListener listener;
	
	public MyCrossButton(Context context) {
		super(context);
	}
	
	public MyCrossButton(Context context, Bitmap bm) {
		super(context);
		crossImage = bm;
	}
	
	public void setOnSelectedListener(OnSelectedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Does nothing when already selected, so the listener fires only on a real change; cancel
	 * works the same way.
	 */
	public void select(){
		if(!selected){
			selected = true;
			if(listener != null)
				listener.onSelected();
			invalidate();
		}
	}
	
	public void cancel(){
		if(selected){
			selected = false;
			if(listener != null)
				listener. onCanceled();
			invalidate();
		}
	}

	/**
	 * Returns true for every event so the view keeps receiving the gesture up to ACTION_UP. Unlike
	 * select and cancel, each release toggles and notifies.
	 */
	@SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			selected = !selected;
			
			if(listener != null){
				if(selected)
					listener.onSelected();
				else
					listener.onCanceled();
			}
			invalidate();
		}
		return true;
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The rect is centred on the origin to suit draw's translate and rotate. Integer division
		// means an odd width of 101 gives -50 to 50.
		rect = new RectF(-w/2, -h/2, w/2, h/2);
	}

	@Override public void draw(Canvas canvas) {
		// Clears the canvas to transparent before drawing.
		canvas.drawColor(0);
		
		canvas.translate(rect.width()/2, rect.height()/2);
		canvas.rotate(angle);
		if(crossImage != null)
			canvas.drawBitmap(crossImage, null, rect, null);
		
		// animate rotation towards 45 degrees when selected, back to 0 otherwise
		if(selected && angle<45){
			angle += 5;
			if(angle > 45)
				angle = 45;
			postInvalidateDelayed(10);
		}
		
		if(!selected && angle>0){
			angle -= 5;
			if(angle < 0)
				angle = 0;
			postInvalidateDelayed(10);
		}
	}
	
	public static interface OnSelectedListener{
		public void onSelected();
		public void onCanceled();
	}
}
