/*
 * Unpacks a zip stream under a directory; the caller owns the stream and closes it.
 */
package com.zalmevex.mapview.util.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ZipFilesUtil {
	/**
	 * Writes every entry of the stream under dir, keeping the entry paths; existing files are
	 * overwritten.
	 */
	public static void unzipToPath(ZipInputStream zis, String dir) throws Exception {
		byte[] buf = new byte[4096];
		String baseDir = new File(dir).getCanonicalPath();
		ZipEntry ze;
		while ((ze = zis.getNextEntry()) != null) {
			File f = new File(dir, ze.getName());
			String target = f.getCanonicalPath();
			// Canonical paths resolve "..", so an entry "../x" under /a/b becomes /a/x and stops
			// the whole unzip, with earlier entries left written; the added separator keeps /a/bc
			// from passing as inside /a/b.
			if (!target.equals(baseDir) && !target.startsWith(baseDir + File.separator))
				throw new ZipException("Entry outside target directory: " + ze.getName());
			if (ze.isDirectory()) {
				f.mkdirs();
				continue;
			}
			f.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(f);
			int len;
			while ((len = zis.read(buf)) > 0)
				fos.write(buf, 0, len);
			fos.close();
		}
	}
}
