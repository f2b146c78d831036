/*
 * MD5Encode hashes the UTF-8 bytes of the string; getDefaultInstance creates one shared instance
 * on its first call.
 */
package com.tools.and.utils.from.qixin.utils;

import java.security.MessageDigest;

/**
 * MD5摘要, 结果为32位小写十六进制字符串
 */
public class MD5 {
	private static MD5 instance;

	public static MD5 getDefaultInstance() {
		if (instance == null) {
			instance = new MD5();
		}
		return instance;
	}

	public String MD5Encode(String str) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// b & 0xff turns the signed byte into 0..255, so -1 gives "ff", and %02x keeps the
			// leading zero, so 5 gives "05".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
