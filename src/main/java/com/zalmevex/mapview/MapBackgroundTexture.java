/*
 * Subclasses give each image's URL and cache file path. createUnderMostTexture paints the images
 * into one bitmap on a new thread and leaves it, with its controller, in two fields guarded by
 * this object's lock. refreshMainThread, called later, hands that bitmap and the controller's
 * underMostVertext to the MapGLView and clears it.
 */
package com.zalmevex.mapview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapGLView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * A raster base layer under the map, made of images named by level, x and y: each is read from
 * its file, or downloaded to it first.
 */
public abstract class MapBackgroundTexture {
	private Bitmap undermostTexture;
	private MapController undermostController;

	public abstract String getImageURL(int level, int x, int y);

	public abstract String getImageFilePath(int level, int x, int y);

	/**
	 * Puts the images the engine names for the undermost level together into one square of
	 * resolution pixels, in a worker thread; the next refreshMainThread gives it to the view.
	 * False when the engine names no images.
	 */
	public boolean createUnderMostTexture(MapGLView glView, final MapController controller, final int resolution) {
		final ArrayList<MapController.UndermostImageNeed> needs = controller.map.underMostImages;
		if (needs == null || needs.size() == 0)
			return false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap texture = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(texture);
				for (int i = 0; i < needs.size(); i++) {
					MapController.UndermostImageNeed need = needs.get(i);
					// A missing or undecodable image leaves its place transparent, as a new
					// ARGB_8888 bitmap starts out.
					Bitmap bmp = getImage(need.level, need.x, need.y);
					// Each image fills its share of the square: fromXCoord 0.25 and toXCoord 0.5
					// at resolution 512 span x 128 to 256.
					if (bmp != null)
						canvas.drawBitmap(bmp, null, new RectF(need.fromXCoord * resolution, need.fromYCoord * resolution,
								need.toXCoord * resolution, need.toYCoord * resolution), null);
				}
				synchronized (MapBackgroundTexture.this) {
					undermostTexture = texture;
					undermostController = controller;
				}
			}
		}).start();
		return true;
	}

	// the image shown where no image has been read yet
	public boolean createUnknowImage(MapGLView glView, Bitmap bmp) {
		if (bmp == null)
			return false;
		glView.setUnknowImage(bmp);
		return true;
	}

	public synchronized void refreshMainThread(MapGLView glView) {
		if (undermostTexture != null) {
			glView.setUndermostTexture(undermostTexture, undermostController.map.underMostVertext);
			// Cleared so that each finished texture goes to the view only once.
			undermostTexture = null;
		}
	}

	private Bitmap getImage(int level, int x, int y) {
		File file = new File(getImageFilePath(level, x, y));
		try {
			// The file is the cache and is downloaded only when absent. On any error it is
			// deleted, so the next call downloads again instead of decoding a partial file.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = new URL(getImageURL(level, x, y)).openStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) > 0)
					fos.write(buf, 0, len);
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
		// decodeFile gives null when the file is missing or is not an image.
		return BitmapFactory.decodeFile(file.toString());
	}
}
