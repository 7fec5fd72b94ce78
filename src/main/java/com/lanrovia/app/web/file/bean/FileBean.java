/*
 * Filled by FileUploadImpl after the content is written, then serialized by fastjson through its
 * getters.
 */
package com.lanrovia.app.web.file.bean;

import java.io.Serializable;

/**
 * Description of a stored or downloaded file; kept as JSON beside uploaded files.
 */
public class FileBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * The storage key that getFilePath resolves to a place on disk.
	 */
	private String path;
	/**
	 * Null for files stored from bytes.
	 */
	private String url;
	/**
	 * The upload's content type; null for files stored from bytes.
	 */
	private String type;
	private String absolutePath;
	/**
	 * Size in bytes, read from the file after it is written.
	 */
	private long length;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

}
