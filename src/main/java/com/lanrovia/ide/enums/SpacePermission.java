/*
 * Space permission levels, each with a code and a display label.
 */
package com.lanrovia.ide.enums;

import com.lanrovia.util.StringUtil;

public enum SpacePermission {

	MASTER("MASTER", "管理员"),

	DEVELOPER("DEVELOPER", "开发者"),

	VIEWER("VIEWER", "观察者"),

	NO("NO", "无权限");

	/**
	 * Matches the code ignoring case, so "developer" gives DEVELOPER; null or empty input, or a
	 * code with no match, gives null.
	 */
	public static SpacePermission get(String value) {
		if (StringUtil.isEmpty(value)) {
			return null;
		}
		SpacePermission type = null;
		for (SpacePermission one : SpacePermission.values()) {
			if (one.getValue().equalsIgnoreCase(value)) {
				type = one;
				break;
			}
		}
		return type;
	}

	private final String value;
	private final String text;

	SpacePermission(String value, String text) {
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
