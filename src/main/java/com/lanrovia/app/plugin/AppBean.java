package com.lanrovia.app.plugin;

import java.io.Serializable;

/**
 * An app found by ProjectAppLoader. localpath is the folder that holds the app model.
 */
public class AppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String localpath;

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

}
