/*
 * Describes a custom processor call as plain fields with no logic: its kind, which processor,
 * which method, the parameter passed and whether its exceptions are ignored.
 */
package com.lanrovia.app.bean;

import java.io.Serializable;

/**
 * type "CLASS" names a class in processor whose method is called with param.
 */
public class CustomProcessorBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String processor;
	private String method;
	private String param;
	/**
	 * A null ignoreexception is neither true nor false, so readers must decide how to treat it
	 * before unboxing.
	 */
	private Boolean ignoreexception;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public Boolean getIgnoreexception() {
		return ignoreexception;
	}

	public void setIgnoreexception(Boolean ignoreexception) {
		this.ignoreexception = ignoreexception;
	}

}
