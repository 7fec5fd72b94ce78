/*
 * Names data formats and resolves one from its exact constant name, giving null for empty or
 * unknown input.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum DataType {

	JSON,
	XML,
	HTML,
	FILE,
	OTHER,
	;

	public static DataType get(String value) {
		if (StringUtil.isEmpty(value)) {
			return null;
		}

		for (DataType one : DataType.values()) {
			if (one.name().equals(value)) {
				return one;
			}
		}

		return null;
	}
}
