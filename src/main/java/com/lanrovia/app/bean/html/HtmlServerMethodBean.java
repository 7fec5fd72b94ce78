package com.lanrovia.app.bean.html;

import java.io.Serializable;

/**
 * name is dotted, e.g. "user.list". method POST posts; anything else, empty included, is a GET.
 */
public class HtmlServerMethodBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String method;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
