package com.lanrovia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertyUtil {

	/**
	 * Looks on the classpath first, then in the file system; null when neither has it.
	 */
	public static Properties get(String path) throws IOException {
		InputStream stream = ResourceUtil.load(path);
		if (stream == null) {
			File file = new File(path);
			if (!file.isFile()) {
				return null;
			}
			stream = new FileInputStream(file);
		}
		return get(stream);
	}

	/**
	 * Reads the stream as UTF-8 and closes it.
	 */
	public static Properties get(InputStream stream) throws IOException {
		Properties properties = new Properties();
		try {
			properties.load(new InputStreamReader(stream, "UTF-8"));
		} finally {
			IOUtil.close(stream);
		}
		return properties;
	}
}
