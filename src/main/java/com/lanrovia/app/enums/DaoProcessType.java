/*
 * Names the dao process kinds SQL, HTTP and CACHE, each with a code and a display label.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum DaoProcessType {
	SQL("SQL", "sql")
	, HTTP("HTTP", "http")
	, CACHE("CACHE", "缓存")
	;
	private final String value;
	private final String text;

	/**
	 * Exact, case-sensitive match on the constant name; empty or unknown input gives null.
	 */
	public static DaoProcessType get(String value) {

		if (StringUtil.isEmpty(value)) {
			return null;
		}
		for (DaoProcessType one : DaoProcessType.values()) {
			if (one.name().equals(value)) {
				return one;
			}
		}
		return null;
	}

	private DaoProcessType(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

}
