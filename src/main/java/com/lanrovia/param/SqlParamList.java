/*
 * Collects SqlParam items; add(sql, param) wraps them and returns the list for chaining.
 */
package com.lanrovia.param;

import java.util.ArrayList;
import java.util.Map;

public class SqlParamList extends ArrayList<SqlParam> {
	private static final long serialVersionUID = 1L;

	public SqlParamList() {

	}

	public SqlParamList(SqlParam sqlParam) {
		super.add(sqlParam);
	}

	public SqlParamList(String sql, Map<String, Object> param) {
		add(sql, param);
	}

	/**
	 * This overload differs from ArrayList.add(E) and returns this instead of a boolean.
	 */
	public SqlParamList add(String sql, Map<String, Object> param) {
		super.add(new SqlParam(sql, param));
		return this;
	}
}
