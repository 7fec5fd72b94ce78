package com.lanrovia.app.bean.html.page;

import java.io.Serializable;

/**
 * type is the event name, e.g. click; method the handler, e.g. "save" or "save(row)".
 */
public class EventBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String method;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
