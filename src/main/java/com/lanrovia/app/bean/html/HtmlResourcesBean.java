package com.lanrovia.app.bean.html;

import java.io.Serializable;

public class HtmlResourcesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
