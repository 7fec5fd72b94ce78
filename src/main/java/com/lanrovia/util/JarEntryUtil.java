package com.lanrovia.util;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarEntryUtil {

	/**
	 * Reads every file entry of the jar behind a jar: URL, keyed by entry name (e.g.
	 * "coos/app/app"). Folder entries are left out.
	 */
	public static Map<String, byte[]> read(URL url) throws IOException {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		JarURLConnection connection = (JarURLConnection) url.openConnection();
		connection.setUseCaches(false);
		JarFile jarFile = connection.getJarFile();
		try {
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				map.put(entry.getName(), IOUtil.read(jarFile.getInputStream(entry)));
			}
		} finally {
			jarFile.close();
		}
		return map;
	}
}
