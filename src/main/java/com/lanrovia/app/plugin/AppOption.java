/*
 * Holds a single configurable model path with a plain getter and setter.
 */
package com.lanrovia.app.plugin;

public class AppOption {

	private String modelpath;

	public String getModelpath() {
		return modelpath;
	}

	public void setModelpath(String modelpath) {
		this.modelpath = modelpath;
	}

}
