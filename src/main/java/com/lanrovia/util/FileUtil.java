package com.lanrovia.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtil {

	public static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Missing parent folders are created; an existing file is overwritten.
	 */
	public static void write(byte[] bytes, File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Files.write(file.toPath(), bytes);
	}

	/**
	 * Every file under the folder, recursively; folders themselves are not listed. A plain file
	 * gives itself, a missing path an empty list.
	 */
	public static List<File> loadAllFiles(String path) {
		List<File> files = new ArrayList<File>();
		appendFiles(new File(path), files);
		return files;
	}

	private static void appendFiles(File file, List<File> files) {
		if (file.isFile()) {
			files.add(file);
		} else if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					appendFiles(child, files);
				}
			}
		}
	}

	/**
	 * Sorts in place by path, so the order is the same on every platform.
	 */
	public static void orderByName(List<File> files) {
		Collections.sort(files, new Comparator<File>() {

			@Override
			public int compare(File f1, File f2) {
				return f1.getPath().compareTo(f2.getPath());
			}
		});
	}

	/**
	 * Reads every file under the folder (or the one file). Keys are file URLs whose path is the
	 * plain, not percent-encoded, absolute path, so it contains the decoded folder.
	 */
	public static Map<URL, byte[]> readAllFiles(String folder) throws IOException {
		Map<URL, byte[]> map = new HashMap<URL, byte[]>();
		for (File file : loadAllFiles(folder)) {
			URL url = new URL("file", "", file.getAbsoluteFile().toURI().getPath());
			map.put(url, read(file));
		}
		return map;
	}
}
