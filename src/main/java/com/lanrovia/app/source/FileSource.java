/*
 * Reads and writes model beans as files below a local directory root. The public load resolves a
 * relative path to a file, falling back to that path plus each extension in ModelFileUtil.TYPES,
 * and for a directory parses every listed file in name order; the private load turns one file into
 * a bean. insert, update and rename map a bean class and name to a file through
 * BeanModelType.getPath, check for existence, write or move the file, then reparse it through
 * loadOne, while delete reads the bean before removing its file.
 */
package com.lanrovia.app.source;

import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.enums.BeanModelType;
import com.lanrovia.app.util.ModelFileUtil;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.LogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class FileSource extends Source {

	Logger log = LogUtil.get();

	private final String root;

	/**
	 * Normalises root to end with a slash, so "/data/app" becomes "/data/app/".
	 */
	public FileSource(String root) {
		if (!root.endsWith("/")) {
			root = root + "/";
		}

		this.root = root;
	}

	@Override
	public <T> List<T> load(Class<T> clazz, String path) {
		// A null path yields an empty list rather than an exception.
		if (path == null) {
			return new ArrayList<>();
		}
		File modelFile = new File(root, path);
		List<T> list = new ArrayList<>();
		// Example: path "app" with no such file tries "app." plus each type in TYPES order, and
		// the first existing regular file wins.
		if (!modelFile.exists()) {
			// fall back to the path with one of the known model file extensions
			for (String type : ModelFileUtil.TYPES) {
				File f = new File(root, path + "." + type);
				if (f.exists() && f.isFile()) {
					modelFile = f;
					break;
				}
			}
			// Neither the bare path nor any extended form exists, so nothing is loaded.
			if (!modelFile.exists()) {
				return list;
			}
		}
		if (modelFile.isDirectory()) {
			List<File> files = FileUtil.loadAllFiles(modelFile.getAbsolutePath());

			// Sorting gives a stable order, which matters because loadOne returns the first
			// element.
			FileUtil.orderByName(files);

			for (File f : files) {
				T t = load(clazz, f);
				// Files that fail to parse come back as null and are skipped.
				if (t != null) {
					list.add(t);
				}
			}
		} else {
			T t = load(clazz, modelFile);
			if (t != null) {
				list.add(t);
			}
		}

		return list;
	}

	private <T> T load(Class<T> clazz, File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			BeanModelType type = BeanModelType.get(clazz);
			String name = type.getName();
			// For directory model types the name becomes the path relative to root plus the type
			// name, e.g. root "/m/", type name "x", file "/m/x/a/b.ext" gives "a/b.ext"; otherwise
			// the type's own name is used for format and bean name.
			if (type.isDirectory()) {
				File directory = new File(root, type.getName());
				name = file.toURI().getPath().substring(directory.toURI().getPath().length());
				// File.toURI adds a trailing slash only for an existing directory, so a leading
				// slash can remain and is stripped here.
				if (name.startsWith("/")) {
					name = name.substring(1);
				}
			}
			// Model files are UTF-8.
			String content = new String(FileUtil.read(file), StandardCharsets.UTF_8);
			// The text format is picked from the extension of the derived name.
			T t = ModelFileUtil.textToBean(clazz, content, ModelFileUtil.getTypeByFileName(name));
			if (t instanceof Bean) {
				Bean bean = (Bean) t;
				// Only Bean instances receive the extension-free name and the absolute local path.
				bean.setName(ModelFileUtil.getNameByFileName(name));
				bean.setLocalfilepath(file.toURI().getPath());
			}
			return t;
		} catch (Exception e) {
			// Parse errors are logged and swallowed; null tells the caller to skip this file.
			log.error(file.getAbsolutePath() + " bean parsing failed.");
			log.error(file.getAbsolutePath() + " bean parsing error:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T> T insert(String name, T bean) {
		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) bean.getClass();
		String path = BeanModelType.getPath(clazz, name);
		File file = new File(root, path);
		// insert refuses to overwrite; the path comes from the bean's runtime class and the given
		// name.
		if (file.exists()) {
			throw new RuntimeException("name [" + name + "] existed.");
		}
		// The serialisation format follows the target file's extension.
		String content = ModelFileUtil.beanToText(bean, ModelFileUtil.getTypeByFileName(file.getName()));
		try {
			FileUtil.write(content.getBytes(StandardCharsets.UTF_8), file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Returns the bean as reparsed from disk, not the argument object.
		return loadOne(clazz, name);
	}

	@Override
	public <T> T update(String name, T bean) {
		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) bean.getClass();
		String path = BeanModelType.getPath(clazz, name);
		File file = new File(root, path);
		// update only rewrites a file that already exists.
		if (!file.exists()) {
			throw new RuntimeException("name [" + name + "] does not exist.");
		}
		String content = ModelFileUtil.beanToText(bean, ModelFileUtil.getTypeByFileName(file.getName()));
		try {
			FileUtil.write(content.getBytes(StandardCharsets.UTF_8), file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return loadOne(clazz, name);
	}

	@Override
	public <T> T rename(Class<T> clazz, String oldname, String newname) {
		String oldpath = BeanModelType.getPath(clazz, oldname);
		String newpath = BeanModelType.getPath(clazz, newname);
		File oldfile = new File(root, oldpath);
		if (!oldfile.exists()) {
			throw new RuntimeException("name [" + oldname + "] does not exist.");
		}
		File newfile = new File(root, newpath);
		// The target is checked first, so rename never replaces an existing file; renameTo
		// returning false becomes an exception.
		if (newfile.exists()) {
			throw new RuntimeException("name [" + newname + "] existed.");
		}
		if (!oldfile.renameTo(newfile)) {
			throw new RuntimeException("name [" + oldname + "] could not be renamed to [" + newname + "].");
		}
		return loadOne(clazz, newname);
	}

	@Override
	public <T> T delete(Class<T> clazz, String name) {
		// The bean is read before deletion so it can be returned; it can be null if parsing fails
		// even though the file exists.
		T t = loadOne(clazz, name);
		String path = BeanModelType.getPath(clazz, name);
		File file = new File(root, path);
		if (!file.exists()) {
			throw new RuntimeException("name [" + name + "] does not exist.");
		}
		if (!file.delete()) {
			throw new RuntimeException("name [" + name + "] could not be deleted.");
		}

		return t;
	}

}
