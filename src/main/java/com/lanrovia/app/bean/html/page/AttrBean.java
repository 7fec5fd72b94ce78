/*
 * Holds one attribute of a page layout element as plain fields with getters and setters and no
 * logic of its own.
 */
package com.lanrovia.app.bean.html.page;

import java.io.Serializable;

/**
 * A bound attr renders as :name="bindName"; otherwise value is written.
 */
public class AttrBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;
	/**
	 * isBind is a Boolean, so it may be null; unboxing an unset value throws NullPointerException.
	 */
	private Boolean isBind;
	private String bindName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getIsBind() {
		return isBind;
	}

	public void setIsBind(Boolean isBind) {
		this.isBind = isBind;
	}

	public String getBindName() {
		return bindName;
	}

	public void setBindName(String bindName) {
		this.bindName = bindName;
	}

}
