/*
 * Lists comparison operators for building conditions, each with an operator token and a display
 * label, and resolves a token or a name to one, falling back to EQ.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum ComparisonOperator {
	EQ("=", "等于")
	, NEQ("<>", "不等于")
	, GT(">", "大于")
	, LT("<", "小于")
	, GTE(">=", "大于等于")
	, LTE("<=", "小于等于")
	, LIKE("LIKE", "LIKE %...%")
	, LIKE_AFTER("LIKE%", "LIKE ...%")
	, LIKE_BEFORE("%LIKE", "LIKE %...")
	, IN("IN", "IN")
	, IN_LIKE("IN LIKE", "IN LIKE %...%")
	, NOT_IN("NOT IN", "NOT IN")
	;
	private String value;
	private String text;

	/**
	 * Empty, null and unmatched input all yield EQ, so this never returns null. Matching ignores
	 * case on both the token and the constant name; for example "like%" gives LIKE_AFTER.
	 */
	public static ComparisonOperator get(String value) {
		if (StringUtil.isEmpty(value)) {
			return EQ;
		}
		ComparisonOperator comparisonOperator = null;

		for (ComparisonOperator one : ComparisonOperator.values()) {
			if (one.getValue().equalsIgnoreCase(value) || one.toString().equalsIgnoreCase(value)) {
				comparisonOperator = one;
				break;
			}
		}
		if (comparisonOperator == null) {
			return EQ;
		}
		return comparisonOperator;
	}

	private ComparisonOperator(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
