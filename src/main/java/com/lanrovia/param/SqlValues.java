/*
 * Pairs SQL text with an ordered list of values; both references are stored as passed.
 */
package com.lanrovia.param;

import java.util.List;

public class SqlValues {

	public SqlValues(String sql, List<Object> values) {
		this.values = values;
		this.sql = sql;

	}

	private final String sql;

	public String getSql() {
		return sql;
	}

	private final List<Object> values;

	public List<Object> getValues() {
		return values;
	}
}
