/*
 * Chooses and validates a bean Source: the two classpath variants build a resource path from the
 * configured location or a default and return a JarSource, while the File variant returns a
 * FileSource. Each checks that the root and its "app" entry exist, throwing a RuntimeException
 * otherwise.
 */
package com.lanrovia.app.source;

import com.lanrovia.app.Configuration;
import com.lanrovia.util.ResourceUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.net.URL;

public class SourceFactory {
	/**
	 * Uses "/coos/app" unless the configured source location is non-empty.
	 */
	public final static Source create() {
		String path = "/coos/app";

		if (!StringUtil.isEmpty(Configuration.get().getSource().getLocation())) {
			path = Configuration.get().getSource().getLocation();
		}

		URL url = ResourceUtil.loadURL(path);
		if (url == null) {
			throw new RuntimeException(path + " does not exist.");
		}

		url = ResourceUtil.loadURL(path + "/app");
		if (url == null) {
			throw new RuntimeException(path + "/app file does not exist.");
		}

		return new JarSource(path);
	}

	/**
	 * Appends the app name to the location, e.g. default "/coos/apps/" and name "demo" give
	 * "/coos/apps/demo".
	 */
	public final static Source create(String name) {
		String path = "/coos/apps/";

		if (!StringUtil.isEmpty(Configuration.get().getSource().getLocation())) {
			path = Configuration.get().getSource().getLocation();
		}

		if (!path.endsWith("/")) {
			path = path + "/";
		}

		path = path + name;

		URL url = ResourceUtil.loadURL(path);
		if (url == null) {
			throw new RuntimeException(path + " does not exist.");
		}

		url = ResourceUtil.loadURL(path + "/app");
		if (url == null) {
			throw new RuntimeException(path + "/app file does not exist.");
		}

		return new JarSource(path);
	}

	/**
	 * Requires an existing directory that contains an "app" entry; its absolute path becomes the
	 * FileSource root.
	 */
	public final static Source create(File root) {
		if (root == null) {
			throw new RuntimeException("app root is null.");
		}
		if (!root.exists()) {
			throw new RuntimeException(root.getAbsolutePath() + " does not exist.");
		}

		File app = new File(root, "app");
		if (!app.exists()) {
			throw new RuntimeException(app.getAbsolutePath() + " file does not exist.");

		}

		return new FileSource(root.getAbsolutePath());
	}
}
