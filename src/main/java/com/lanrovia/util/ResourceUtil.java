/*
 * Locates resources and scans package paths through a class loader, which defaults to the thread
 * context loader. load and loadURL try the plain name, then the name under BOOT-INF/classes/, then
 * under META-INF/resources/. loadBytes reads every file under a package path from directories or
 * jars, and loadClass turns the .class entries among them into loaded classes. isPresent reports
 * whether a class can be loaded.
 */
package com.lanrovia.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceUtil {

	public static ClassLoader getCurrentClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	/**
	 * Each method that takes a loader passes it through here, so null means the context loader.
	 */
	public static ClassLoader getClassLoader(ClassLoader loader) {
		if (loader == null) {
			return Thread.currentThread().getContextClassLoader();
		}
		return loader;
	}

	public static InputStream load(String name) {
		return load(null, name);
	}

	public static InputStream load(ClassLoader loader, String name) {
		loader = getClassLoader(loader);
		InputStream stream = loader.getResourceAsStream(name);
		if (stream == null) {
			// For example, a/b.xml is tried as a/b.xml, then BOOT-INF/classes/a/b.xml, then
			// META-INF/resources/a/b.xml. The first stream found wins, and null is returned if
			// none matches.
			stream = loader.getResourceAsStream(new StringBuilder().append("BOOT-INF/classes/").append(name).toString());
		}
		if (stream == null) {
			stream = loader.getResourceAsStream(new StringBuilder().append("META-INF/resources/").append(name).toString());
		}
		return stream;
	}

	public static URL loadURL(String name) {
		return loadURL(null, name);
	}

	public static URL loadURL(ClassLoader loader, String name) {
		loader = getClassLoader(loader);
		URL url = loader.getResource(name);
		if (url == null) {
			url = loader.getResource(new StringBuilder().append("BOOT-INF/classes/").append(name).toString());
		}
		if (url == null) {
			url = loader.getResource(new StringBuilder().append("META-INF/resources/").append(name).toString());
		}
		return url;

	}

	public static URL getURL(String name) {
		return getURL(null, name);
	}

	/**
	 * Unlike loadURL, this tries only the plain name, with no prefixed fallbacks.
	 */
	public static URL getURL(ClassLoader loader, String name) {
		loader = getClassLoader(loader);
		return loader.getResource(name);

	}

	public static Set<URL> getURLs(String pack) throws IOException {
		return getURLs(null, pack);
	}

	/**
	 * pack is a slash-separated path such as com/app, as getResources expects. A null pack gives
	 * an empty set, and the set drops duplicate URLs.
	 */
	public static Set<URL> getURLs(ClassLoader loader, String pack) throws IOException {
		loader = getClassLoader(loader);
		Set<URL> urls = new HashSet<>();
		if (pack == null) {
			return urls;
		}
		Enumeration<URL> enumeration;
		enumeration = loader.getResources(pack);
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				URL url = enumeration.nextElement();
				urls.add(url);
			}
			return urls;
		} else {
			return urls;
		}
	}

	public static Set<Class<?>> loadClass(String pack) throws IOException {
		return loadClass(null, pack);
	}

	/**
	 * Each file URL is matched to a package root by path, with any jar prefix up to the last !/
	 * removed, and its class name is cut from where pack starts in that root.
	 */
	public static Set<Class<?>> loadClass(ClassLoader loader, String pack) throws IOException {
		loader = getClassLoader(loader);
		Set<Class<?>> classes = new HashSet<>();
		Map<URL, byte[]> map = loadBytes(loader, pack);
		Set<URL> urls = getURLs(loader, pack);
		for (URL url : map.keySet()) {
			String name = null;
			String urlPath = url.getPath();
			int index = urlPath.lastIndexOf("!/");
			if (index > 0) {
				urlPath = urlPath.substring(index + 2);
			}
			for (URL u : urls) {
				String uPath = u.getPath();
				index = uPath.lastIndexOf("!/");
				if (index > 0) {
					uPath = uPath.substring(index + 2);
				}
				if (urlPath.startsWith(uPath)) {
					String rootPath = uPath;
					if (!rootPath.endsWith("/")) {
						rootPath = rootPath + "/";
					}
					// For example, with pack com/app and root /p/classes/com/app/, the cut starts
					// 8 characters before the root's end. /p/classes/com/app/x/Y.class then yields
					// com/app/x/Y.class. If several roots match, the last one wins.
					name = urlPath.substring(rootPath.length() - pack.length() - 1);
				}
			}
			// Files under no root, and files that are not classes, are skipped.
			if (StringUtil.isEmpty(name) || !name.endsWith(".class")) {
				continue;
			}
			name = name.replaceAll("/", ".");
			// Drops the 6-character .class suffix, so com.app.x.Y.class becomes com.app.x.Y.
			name = name.substring(0, name.length() - 6);
			try {
				Class<?> clazz = loader.loadClass(name);
				classes.add(clazz);
			} catch (ClassNotFoundException e) {
				// A class that cannot be loaded is printed and skipped; the scan goes on.
				e.printStackTrace();
			}
		}
		return classes;
	}

	/**
	 * 读取包下所有文件
	 * 
	 * @param pack 包名
	 * @return
	 * @throws IOException
	 */
	public static Map<URL, byte[]> loadBytes(String pack) throws IOException {
		return loadBytes(null, pack);

	}

	/**
	 * 读取包下所有文件
	 * 
	 * @param pack 包名
	 * @return
	 * @throws IOException
	 */
	public static Map<URL, byte[]> loadBytes(ClassLoader loader, String pack) throws IOException {

		Map<URL, byte[]> map = new HashMap<>();

		Set<URL> urls = getURLs(loader, pack);
		if (urls != null) {
			for (URL url : urls) {
				// Files from all roots merge into one map, and a later root overwrites an equal
				// URL key.
				map.putAll(loadBytesByURL(loader, url));
			}
			return map;
		} else {
			return map;
		}
	}

	/**
	 * Returns an empty map for a null URL, for protocols other than file and jar, and for jar URLs
	 * without a jar!/ part.
	 */
	public static Map<URL, byte[]> loadBytesByURL(ClassLoader loader, URL url) throws IOException {
		loader = getClassLoader(loader);
		Map<URL, byte[]> map = new HashMap<>();
		if (url == null) {
			return map;
		}
		String protocol = url.getProtocol();

		if ("file".equals(protocol)) {
			// 获取包的物理路径
			String folder = URLDecoder.decode(url.getPath(), "UTF-8");

			Map<URL, byte[]> files = FileUtil.readAllFiles(folder);
			for (URL key : files.keySet()) {
				// Only files whose URL path contains the decoded folder are kept.
				if (key.getPath().indexOf(folder) < 0) {
					continue;
				}
				map.put(key, files.get(key));
			}
			return map;
		} else if ("jar".equals(protocol)) {

			String path = url.getPath();

			int index = path.lastIndexOf("jar!/");

			if (index > 0) {
				// For file:/a/app.jar!/BOOT-INF/classes!/com/app, the last jar!/ belongs to
				// app.jar, giving BOOT-INF/classes!/com/app. The inner !/ is then stripped to
				// leave com/app.
				String pack = path.substring(index + 5);
				if (pack.indexOf("!/") >= 0) {
					pack = pack.substring(pack.indexOf("!/") + 2);
				}
				Map<String, byte[]> entries = JarEntryUtil.read(url);
				// For pack com/app, com/app/X.class passes but com/apple/Y.class does not, because
				// the prefix check includes the slash.
				for (String key : entries.keySet()) {

					// Only the entry itself and the entries inside its folder are kept.
					if (!key.equals(pack) && key.indexOf(pack.endsWith("/") ? pack : pack + "/") != 0) {
						continue;
					}
					// The key is the URL the loader resolves for the entry name, not one built
					// from the scanned jar's URL.
					URL u = loader.getResource(key);
					map.put(u, entries.get(key));
				}
				return map;
			}

		}
		return map;
	}

	public static boolean isPresent(String className) {
		return isPresent(className, null);
	}

	/**
	 * Any Throwable, including linkage errors, counts as absent. ClassLoader.loadClass loads the
	 * class without running its static initializers.
	 */
	public static boolean isPresent(String className, ClassLoader loader) {
		try {
			loader = getClassLoader(loader);
			loader.loadClass(className);
		} catch (Throwable ex) {
			return false;
		}
		return true;
	}

}
