package com.lanrovia.app.bean.html.page;

import java.io.Serializable;

/**
 * code is a whole method, e.g. "load(){ }".
 */
public class MethodBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
