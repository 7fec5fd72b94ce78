package com.lanrovia.app.web.file.bean;

import java.io.Serializable;

/**
 * A file held in memory: its name and content, to be stored by IFileUpload.
 */
public class FileByteBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private byte[] content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
