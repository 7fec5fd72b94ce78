/*
 * Loads application settings from a properties file into a static, replaceable Configuration. The
 * properties are converted to JSON, and the dotted key groups source.*, file.* and maintain.* are
 * bound into nested objects. load(String) reads a named resource through PropertyUtil and
 * load(File) reads a file stream. Read errors in either one yield empty properties instead of an
 * exception. The nested objects are filled only by setJson, which both load methods call after
 * binding.
 */
package com.lanrovia.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.PropertyUtil;
import com.lanrovia.util.StringUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {

	public static final String COOS_CONFIGURATION = "coos.properties";

	// 查询配置文件
	private static Configuration CONFIGURATION = load(COOS_CONFIGURATION);

	protected JSONObject json;

	public static Configuration get() {
		return CONFIGURATION;
	}

	public static Configuration set(Configuration config) {
		CONFIGURATION = config;
		return CONFIGURATION;
	}

	public static Configuration load(String file) {
		Properties properties = loadProperties(file);
		JSONObject json = (JSONObject) JSON.toJSON(properties);
		Configuration configuration = json.toJavaObject(Configuration.class);
		// setJson rebuilds source, file and maintain from the dotted keys, overwriting anything
		// the binding above placed in them.
		configuration.setJson(json);
		return configuration;
	}

	public static Configuration load(java.io.File file) {
		Properties properties = new Properties();
		try {
			InputStream is = new FileInputStream(file);
			properties = PropertyUtil.get(is);
		} catch (Exception e) {
			properties = new Properties();
		}
		JSONObject json = (JSONObject) JSON.toJSON(properties);
		Configuration configuration = json.toJavaObject(Configuration.class);
		configuration.setJson(json);
		return configuration;
	}

	public static Properties loadProperties(String file) {
		Properties properties = new Properties();
		try {
			properties = PropertyUtil.get(file);
		} catch (Exception e) {
		}
		// Guards against PropertyUtil handing back null, so callers always receive a Properties
		// object.
		if (properties == null) {
			properties = new Properties();
		}
		return properties;
	}

	public Configuration setJson(JSONObject json) {
		this.json = json;
		JSONObject sourceJSON = read("source");
		// Each group starts as a fresh default, so its getter stays non-null even when no key
		// carries the prefix.
		this.source = new Source();
		if (sourceJSON != null) {
			this.source = sourceJSON.toJavaObject(Source.class);
		}
		JSONObject fileJSON = read("file");
		this.file = new File();
		if (fileJSON != null) {
			this.file = fileJSON.toJavaObject(File.class);
		}
		JSONObject maintainJSON = read("maintain");
		this.maintain = new Maintain();
		if (fileJSON != null) {
			this.maintain = maintainJSON.toJavaObject(Maintain.class);
		}

		return this;
	}

	/**
	 * Collects the keys that start with the prefix plus a dot and strips that prefix, so with
	 * prefix file, file.local_folder becomes local_folder. Returns an empty object, never null,
	 * when nothing matches.
	 */
	private JSONObject read(String prefix) {
		JSONObject prefixJSON = new JSONObject();
		String key_ = null;
		String name_ = null;
		Object value = null;
		for (String key : json.keySet()) {
			key_ = key.trim();
			if (key_.startsWith(prefix + ".")) {
				value = json.get(key_);

				name_ = key_.substring((prefix + ".").length());
				prefixJSON.put(name_, value);
			}
		}
		return prefixJSON;
	}

	public static class Maintain {
		protected String username;
		protected String password;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

	}

	public static class Source {
		protected String location;

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}
	}

	public static class File {
		protected String server_url;
		protected String upload_url;
		protected String local_folder;
		protected String info_service;
		protected String upload_service;
		protected String download_service;

		public String getServer_url() {
			return server_url;
		}

		public void setServer_url(String server_url) {
			this.server_url = server_url;
		}

		public String getUpload_url() {
			return upload_url;
		}

		public void setUpload_url(String upload_url) {
			this.upload_url = upload_url;
		}

		public String getLocal_folder() {
			// A null or empty folder is replaced by /coos/file/ and stored, so later calls also
			// return the default.
			if (StringUtil.isEmpty(local_folder)) {
				local_folder = "/coos/file/";
			}
			return local_folder;
		}

		public String getFilePath(String fileKey) {
			String local_folder = getLocal_folder();
			// Plain concatenation, so the folder must end with a separator: folder /data/ and key
			// abc give /data/abc.
			return local_folder + fileKey;
		}

		public String getFileInfoPath(String fileKey) {
			String local_folder = getLocal_folder();
			// The metadata path sits next to the file: key abc gives /coos/file/abc.info with the
			// default folder.
			return local_folder + fileKey + ".info";
		}

		public void setLocal_folder(String local_folder) {
			this.local_folder = local_folder;
		}

		public String getInfo_service() {
			return info_service;
		}

		public void setInfo_service(String info_service) {
			this.info_service = info_service;
		}

		public String getUpload_service() {
			return upload_service;
		}

		public void setUpload_service(String upload_service) {
			this.upload_service = upload_service;
		}

		public String getDownload_service() {
			return download_service;
		}

		public void setDownload_service(String download_service) {
			this.download_service = download_service;
		}
	}

	private File file;

	public void setSource(Source source) {
		this.source = source;
	}

	private Source source;

	public Source getSource() {
		return source;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	private Maintain maintain;

	public Maintain getMaintain() {
		return maintain;
	}

	public void setMaintain(Maintain maintain) {
		this.maintain = maintain;
	}

}
