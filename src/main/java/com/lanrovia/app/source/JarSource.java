/*
 * Loads model beans from classpath resources under a root prefix using ResourceUtil, parsing each
 * resource as UTF-8 text into a bean named after its resource path. Only reading is supported:
 * insert, update, rename and delete change nothing and return null.
 */
package com.lanrovia.app.source;

import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.enums.BeanModelType;
import com.lanrovia.app.util.ModelFileUtil;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.ResourceUtil;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class JarSource extends Source {

	Logger log = LogUtil.get();

	private final String root;

	public JarSource(String root) {
		if (!root.endsWith("/")) {
			root = root + "/";
		}
		this.root = root;
	}

	@Override
	public <T> List<T> load(Class<T> clazz, String path) {
		if (path == null) {
			return new ArrayList<>();
		}
		List<T> list = new ArrayList<>();
		// A trailing slash requests a directory, which skips the extension fallback and the
		// exact-path filter.
		boolean loadDirectory = path.endsWith("/");
		try {
			String loadText = root + path;
			Map<URL, byte[]> map = ResourceUtil.loadBytes(loadText);
			// As in FileSource, the first extension in TYPES that matches any resource replaces
			// the empty result.
			if (map.size() == 0 && !loadDirectory) {
				for (String type : ModelFileUtil.TYPES) {
					loadText = root + path + "." + type;
					Map<URL, byte[]> maps = ResourceUtil.loadBytes(loadText);
					if (maps.size() > 0) {
						map = maps;
						break;
					}
				}
			}
			if (loadDirectory) {
				log.debug("load directory : " + loadText);
			} else {
				log.debug("load file : " + loadText);
			}

			for (URL url : map.keySet()) {
				// For a single file, only URLs whose path ends with the requested text are kept,
				// dropping other matches.
				if (!loadDirectory && !url.getPath().endsWith(loadText)) {
					log.debug("load error file url : " + url);
					continue;
				}
				log.debug("load url : " + url);
				T t = load(clazz, url, map.get(url));
				if (t != null) {
					list.add(t);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Derives the bean name relative to the type directory's URL like FileSource, but sets no
	 * local file path since resources have none.
	 */
	public <T> T load(Class<T> clazz, URL url, byte[] bytes) {
		BeanModelType type = BeanModelType.get(clazz);
		String name = type.getName();
		if (type.isDirectory()) {
			URL directory = ResourceUtil.getURL(root + type.getName());
			name = url.getPath().substring(directory.getPath().length());
			if (name.startsWith("/")) {
				name = name.substring(1);
			}
		}
		try {
			String content = new String(bytes, StandardCharsets.UTF_8);
			T t = ModelFileUtil.textToBean(clazz, content, ModelFileUtil.getTypeByFileName(name));
			if (t != null) {
				if (t instanceof Bean) {
					Bean bean = (Bean) t;
					bean.setName(ModelFileUtil.getNameByFileName(name));
				}
			}
			return t;
		} catch (Exception e) {
			log.error(url.getPath() + " bean parsing failed.");
			log.error(url.getPath() + " bean parsing error:" + e.getMessage());
		}
		return null;
	}

	/**
	 * Resources are read-only here; callers get null instead of an exception.
	 */
	@Override
	public <T> T insert(String name, T bean) {
		return null;
	}

	@Override
	public <T> T update(String name, T bean) {
		return null;
	}

	@Override
	public <T> T rename(Class<T> clazz, String oldname, String newname) {
		return null;
	}

	@Override
	public <T> T delete(Class<T> clazz, String name) {
		return null;
	}

}
