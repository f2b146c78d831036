/*
 * Lazily created shared helper with two checks: whether an EditText's text is empty, and whether a
 * file path exists.
 */
package com.evnorex.tts.from.qixin.utils;

import android.widget.EditText;

import java.io.File;

public class EmptyUtils {
	private static EmptyUtils tools;

	private EmptyUtils() {
	};

	/**
	 * 获得单例
	 */
	public static EmptyUtils getInstance() {
		if (tools == null) {
			tools = new EmptyUtils();
		}
		return tools;
	}

	/**
	 * 1.判断Et是否为空
	 */
	public boolean isEtNull(EditText et) {
		boolean isNull = false;
		// Because of trim, whitespace-only input also counts as empty.
		if (et.getText().toString().trim().equals("")) {
			isNull = true;
		}
		return isNull;
	}

	/**
	 * 2.判断文件是否存在(存在时返回true)
	 */
	public boolean isFileNull(String path) {
		boolean isNull = false;
		File file = new File(path);
		// Returns true when the path exists and false when it does not.
		if (file.exists()) {
			isNull = true;
		}
		return isNull;
	}
}
