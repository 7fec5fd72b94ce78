/*
 * Names the SQL operation kinds: custom SQL, insert, update, delete and save in single and batch
 * forms, plus one-row, list, paged and count selects, each with a code and a display label.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum SqlType {
	CUSTOM_SQL("CUSTOM_SQL", "自定义SQL")
	, BATCH_CUSTOM_SQL("BATCH_CUSTOM_SQL", "批量执行自定义SQL")
	, SELECT_ONE("SELECT_ONE", "查询单个")
	, SELECT_LIST("SELECT_LIST", "查询列表")
	, SELECT_PAGE("SELECT_PAGE", "分页查询")
	, SELECT_COUNT("SELECT_COUNT", "统计查询")
	, INSERT("INSERT", "新增")
	, BATCH_INSERT("BATCH_INSERT", "批量新增")
	, UPDATE("UPDATE", "更新")
	, BATCH_UPDATE("BATCH_UPDATE", "批量更新")
	, DELETE("DELETE", "删除")
	, BATCH_DELETE("BATCH_DELETE", "批量删除")
	, SAVE("SAVE", "保存")
	, BATCH_SAVE("BATCH_SAVE", "批量保存")
	;
	private final String value;
	private final String text;

	/**
	 * Looks up by exact, case-sensitive constant name, so "select_one" gives null, as does empty
	 * input.
	 */
	public static SqlType get(String value) {

		if (StringUtil.isEmpty(value)) {
			return null;
		}
		for (SqlType one : SqlType.values()) {
			if (one.name().equals(value)) {
				return one;
			}
		}
		return null;
	}

	private SqlType(String value, String text) {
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
