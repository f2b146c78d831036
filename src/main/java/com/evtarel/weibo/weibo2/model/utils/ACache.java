/*
 * Stores and reads strings as files inside an ACache folder under the app cache directory, naming
 * each file after the key's hashCode. get() creates the folder if needed and returns a new
 * instance on every call. put() overwrites the key's file, and getAsString() reads it back whole;
 * both use UTF-8.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 本地缓存: 每个key的字符串存成缓存目录 ACache 下的一个文件, 断网时读出上次的数据
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, String value) {
		try {
			// Keys with an equal hashCode map to the same file, so a later put for one replaces
			// the value stored for the other.
			FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())));
			try {
				out.write(value.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 没有缓存时返回null */
	public String getAsString(String key) {
		File file = new File(dir, String.valueOf(key.hashCode()));
		if (!file.exists()) {
			return null;
		}
		try {
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
