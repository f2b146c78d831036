/*
 * Every call goes to native code with controller.objectPtr, so the controller's engine object must
 * exist while the view is in use. The light colour and diffuse are kept here and sent with each
 * drawFrame. The surface callbacks go first to the optional custom callback and then, except on
 * destruction, draw a frame.
 */
package com.zalmevex.mapview.cobject;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

/**
 * The surface the native engine draws the map on: polygons, models, lines, texts and the base
 * layer of the controller's current show lists.
 */
public class MapGLView extends SurfaceView implements SurfaceHolder.Callback {
	private MapController controller;
	private SurfaceHolder.Callback customCallback;
	/**
	 * White light at full diffuse until set otherwise.
	 */
	private int lightColor = 0xffffffff;
	private float diffuse = 1;

	public MapGLView(Context context, MapController controller) {
		super(context);
		this.controller = controller;
		getHolder().addCallback(this);
	}

	// draws the current frame, once the surface is there
	public void drawFrame() {
		Surface surface = getHolder().getSurface();
		if (surface != null && surface.isValid())
			drawFrame(controller.objectPtr, surface, lightColor, diffuse);
	}

	public void setCustomHolderCallback(SurfaceHolder.Callback callback) {
		customCallback = callback;
	}

	public void setLightColor(int color) {
		// Takes effect at the next drawFrame, which is not called here.
		lightColor = color;
	}

	public void setDiffuse(float diffuse) {
		this.diffuse = diffuse;
	}

	public void setUndermostTexture(Bitmap texture, ByteBuffer vertext) {
		setUndermostTexture(controller.objectPtr, texture, vertext);
	}

	public void setUnknowImage(Bitmap bmp) {
		setUnknowImage(controller.objectPtr, bmp);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The custom callback runs first, so its owner can react to the new surface before the
		// frame is drawn.
		if (customCallback != null)
			customCallback.surfaceCreated(holder);
		drawFrame();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (customCallback != null)
			customCallback.surfaceChanged(holder, format, width, height);
		drawFrame();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (customCallback != null)
			customCallback.surfaceDestroyed(holder);
	}

	private native void drawFrame(int objectPtr, Surface surface, int lightColor, float diffuse);

	private native void setUndermostTexture(int objectPtr, Bitmap texture, ByteBuffer vertext);

	private native void setUnknowImage(int objectPtr, Bitmap bmp);
}
