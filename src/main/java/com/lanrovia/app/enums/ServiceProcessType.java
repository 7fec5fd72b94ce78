/*
 * Names the step kinds of a service process: start, end, transition, fork, join, condition and
 * decision, plus sub-service and dao steps and an error end. Each kind has a code and a display
 * label.
 */
package com.lanrovia.app.enums;

import com.lanrovia.util.StringUtil;

public enum ServiceProcessType {
	START("START", "开始")
	, END("END", "结束")
	, TRANSITION("TRANSITION", "连线")
	, FORK("FORK", "分支")
	, JOIN("JOIN", "合并")
	, CONDITION("CONDITION", "条件")
	, DECISION("DECISION", "决策")
	, SUB_SERVICE("SUB_SERVICE", "服务")
	, DAO("DAO", "数据访问")
	, ERROR_END("ERROR_END", "异常结束")
	;
	private final String value;
	private final String text;

	/**
	 * Exact, case-sensitive name match; empty or unknown input gives null.
	 */
	public static ServiceProcessType get(String value) {

		if (StringUtil.isEmpty(value)) {
			return null;
		}
		for (ServiceProcessType one : ServiceProcessType.values()) {
			if (one.name().equals(value)) {
				return one;
			}
		}
		return null;
	}

	private ServiceProcessType(String value, String text) {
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
