/*
 * Each method wraps the stream in a new unbuffered DataInputStream or DataOutputStream and leaves
 * it open. Fields of several kinds can therefore follow each other on one stream, and they must be
 * read back in the order written.
 */
package com.zalmevex.mapview.util.datautil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Binary fields: an int is 4 bytes big-endian, a String its UTF-8 byte count then the bytes, a
 * long[] its length then 8 bytes per long.
 */
public class StreamUtil {
	public static void write(OutputStream os, int value) throws Exception {
		new DataOutputStream(os).writeInt(value);
	}

	public static void write(OutputStream os, String value) throws Exception {
		byte[] b = value.getBytes("utf-8");
		// The byte count, not the char count, so readString gets back exactly these bytes.
		write(os, b.length);
		os.write(b);
	}

	public static void write(OutputStream os, long[] values) throws Exception {
		DataOutputStream dos = new DataOutputStream(os);
		dos.writeInt(values.length);
		for (int i = 0; i < values.length; i++)
			dos.writeLong(values[i]);
	}

	public static int readInt(InputStream is) throws Exception {
		return new DataInputStream(is).readInt();
	}

	public static String readString(InputStream is) throws Exception {
		// A negative length throws NegativeArraySizeException, and a stream that ends early makes
		// readFully throw EOFException.
		byte[] b = new byte[readInt(is)];
		new DataInputStream(is).readFully(b);
		return new String(b, "utf-8");
	}

	public static long[] readLongArray(InputStream is) throws Exception {
		DataInputStream dis = new DataInputStream(is);
		long[] ret = new long[dis.readInt()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = dis.readLong();
		return ret;
	}
}
