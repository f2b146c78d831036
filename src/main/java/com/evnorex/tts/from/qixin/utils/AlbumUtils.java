/*
 * Picks an image from the gallery, turns the returned Uri into a file path and launches the system
 * crop screen. A caller starts with openAlbum, passes the Uri it gets back in onActivityResult to
 * getPath4_4, and may pass a Uri to startPhotoZoom, whose result comes back under its own request
 * code. The only shared state is the singleton, which is created lazily.
 */
package com.evnorex.tts.from.qixin.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册选图、取图片路径与系统裁剪
 */
public class AlbumUtils {
	private static AlbumUtils albumUtils;

	private AlbumUtils(){};
	/**
	 * 获得单例
	 */
	public static AlbumUtils getInstance(){
		if (albumUtils==null) {
			albumUtils=new AlbumUtils();
		}
		return albumUtils;
	}

	/**
	 * 打开相册, 选中的图片在onActivityResult(requestCode)中返回
	 */
	public void openAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 4.4起相册返回的可能是文档Uri, 转成图片文件路径; 找不到时返回null
	 */
	public String getPath4_4(Context context, Uri uri) {
		// A file Uri already carries the path, so no content query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String selection = null;
		String[] args = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids have the form type:value. For example, primary:DCIM/a.jpg gives
			// split[1] = DCIM/a.jpg, which is appended to the external storage root.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && !"msf".equals(split[0])) {
				String id = DocumentsContract.getDocumentId(uri);
				if (id.startsWith("raw:")) {
					// Drops the four-character raw: prefix and keeps the absolute path.
					return id.substring(4);
				}
				uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
			} else {
				// Any other document is looked up in the image table by the last id segment, so
				// image:42 selects _ID = 42.
				uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				selection = MediaStore.Images.Media._ID + "=?";
				args = new String[] { split[split.length - 1] };
			}
		}
		// A plain content Uri arrives here with no selection, so the DATA column of the first row
		// is read.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The cursor is closed even if reading the row throws.
			cursor.close();
		}
	}

	/**
	 * 系统裁剪, 7:4输出350x200, 裁好的图在返回Intent的"data"里
	 */
	public void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 4);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
