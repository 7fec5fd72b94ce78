/*
 * Pairs SQL text with a named parameter map; both references are stored as passed.
 */
package com.lanrovia.param;

import java.util.Map;

public class SqlParam {

	public SqlParam(String sql, Map<String, Object> param) {
		this.param = param;
		this.sql = sql;

	}

	private final String sql;

	public String getSql() {
		return sql;
	}

	private final Map<String, Object> param;

	public Map<String, Object> getParam() {
		return param;
	}

}
