/*
 * Shows a camera preview on a full-size SurfaceView and keeps the newest preview frame so it can
 * be turned into a portrait Bitmap. Surface callbacks drive the camera: surfaceCreated stores the
 * holder and starts the preview, surfaceDestroyed clears it and releases the camera. changeCamera
 * only picks the next camera id and releases the open one, so start must run again to open it.
 */
package com.zalmevex.mapview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;

public class MapCameraView extends RelativeLayout implements SurfaceHolder.Callback {
	private int numOfCameras;
	/**
	 * Stays -1 when there is no camera, and start then returns at once.
	 */
	private int currentCameraID = -1;
	private Camera mCamera;
	private SurfaceView surfaceView;
	private SurfaceHolder validHolder;
	private byte[] previewBuffer;
	private int previewDataHeight;
	private int previewDataWidth;
	private int previewDataFormat;

	public MapCameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MapCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapCameraView(Context context) {
		super(context);
		init();
	}

	/**
	 * Steps the id in a cycle; with two cameras, -1 becomes 0, then 1, then 0 again.
	 */
	public void changeCamera() {
		if (numOfCameras > 0) {
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}

			currentCameraID++;
			currentCameraID = currentCameraID % numOfCameras;

		}
	}

	/**
	 * Compresses the last frame to JPEG at quality 100, decodes it and draws it onto a bitmap with
	 * width and height swapped; a 640 by 480 frame becomes 480 by 640. Any failure, such as no
	 * frame yet, returns null.
	 */
	public Bitmap getBitmap() {
		try {
			YuvImage img = new YuvImage(previewBuffer, previewDataFormat,
					previewDataWidth, previewDataHeight, null);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			img.compressToJpeg(new Rect(0, 0, previewDataWidth,
					previewDataHeight), 100, os);
			byte[] buffer = os.toByteArray();
			Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			os.close();

			// rotate the landscape preview frame into portrait
			Bitmap bitmap = Bitmap.createBitmap(previewDataHeight,
					previewDataWidth, Bitmap.Config.ARGB_8888);
			Canvas ca = new Canvas(bitmap);
			ca.rotate(90);
			// After the 90 degree turn about the origin, a rect from y = -height to 0 lands inside
			// the visible canvas.
			ca.drawBitmap(bmp, null, new Rect(0, -previewDataHeight,
					previewDataWidth, 0), null);
			bmp.recycle();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void start() {
		try {
			if (numOfCameras == 0 || currentCameraID < 0)
				return;
			if (validHolder != null) {
				if (mCamera == null)
					mCamera = Camera.open(currentCameraID);
				mCamera.setPreviewDisplay(validHolder);
				mCamera.setDisplayOrientation(90);
				mCamera.startPreview();
			}
			// Keeps a reference to each frame with its size and format, ignoring frames from a
			// camera that is no longer current.
			mCamera.setPreviewCallback(new Camera.PreviewCallback() {

				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (camera == mCamera) {
						previewBuffer = data;
						previewDataFormat = camera.getParameters()
								.getPreviewFormat();
						Camera.Size ps = camera.getParameters().getPreviewSize();
						previewDataWidth = ps.width;
						previewDataHeight = ps.height;
					}

				}
			});
			// The continuous-video focus mode takes effect only at setParameters, after autoFocus
			// is requested.
			Camera.Parameters param = mCamera.getParameters();
			param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

			mCamera.autoFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					Log.i("t", success + "");
				}
			});
			mCamera.setParameters(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The finally releases the camera even if cancelling focus or preview throws, so the next
	 * start reopens it.
	 */
	public void stop() {
		try {
			if (mCamera != null) {
				try {
					mCamera.cancelAutoFocus();
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();
				} finally {
					mCamera.release();
					mCamera = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also releases a camera left open when the view is garbage collected.
	 */
	protected void finalize() throws Throwable {
		stop();
		super.finalize();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		validHolder = holder;
		start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		validHolder = null;
		stop();
	}

	private void init() {
		surfaceView = new SurfaceView(getContext());
		surfaceView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(surfaceView);
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Cameras are counted before changeCamera, so the first id becomes 0.
		numOfCameras = Camera.getNumberOfCameras();
		changeCamera();
	}
}
