/*
 * Names the supported column types, each with a numeric code string and an SQL type name.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum ColumnType {
	VARCHAR("12", "VARCHAR")
	, INTEGER("4", "INTEGER")
	, BOOLEAN("16", "BOOLEAN")
	, BIGINT("-5", "BIGINT")
	, FLOAT("6", "FLOAT")
	, DOUBLE("8", "DOUBLE")
	, DECIMAL("3", "DECIMAL")
	, DATE("91", "DATE")
	, TIME("92", "TIME")
	, BLOB("2004", "BLOB")
	;
	private final String value;
	private final String text;

	/**
	 * Matches the constant name exactly and case-sensitively, not the numeric code; empty or
	 * unknown input gives null.
	 */
	public static ColumnType get(String value) {

		if (StringUtil.isEmpty(value)) {
			return null;
		}
		for (ColumnType one : ColumnType.values()) {
			if (one.name().equals(value)) {
				return one;
			}
		}
		return null;
	}

	private ColumnType(String value, String text) {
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
