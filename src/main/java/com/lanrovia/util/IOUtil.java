/*
 * read drains a stream into memory through an 8192-byte buffer and closes it in a finally block
 * through close, which ignores an IOException. readString decodes that result as UTF-8.
 */
package com.lanrovia.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	/**
	 * Closes quietly; null is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] read(InputStream stream) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// A read may fill less than the whole buffer, so only the n bytes returned are copied.
			while ((n = stream.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			close(stream);
		}
	}

	public static String readString(InputStream stream) throws IOException {
		return new String(read(stream), "UTF-8");
	}
}
