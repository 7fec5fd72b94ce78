/*
 * A model bean of the RESOURCE type: a resource with a request mapping, its kind and content held
 * as strings, and a flag for linking it into every page.
 */
package com.lanrovia.app.bean;

import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;

/**
 * type is JS, CSS, JSON, FILE or IMAGE. A common resource is linked into every page.
 */
@com.lanrovia.app.annotation.Bean(modelType = BeanModelType.RESOURCE)
public class ResourceBean extends Bean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String requestmapping;
	private String type;
	private String content;
	private Boolean common;

	public String getRequestmapping() {
		return requestmapping;
	}

	public void setRequestmapping(String requestmapping) {
		this.requestmapping = requestmapping;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The getter is named isCommon but returns a boxed Boolean, so it can be null.
	 */
	public Boolean isCommon() {
		return common;
	}

	public void setCommon(Boolean common) {
		this.common = common;
	}

}
