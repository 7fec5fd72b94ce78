/*
 * Collects SqlValues items; add(sql, values) wraps them and returns the list for chaining.
 */
package com.lanrovia.param;

import java.util.ArrayList;
import java.util.List;

public class SqlValuesList extends ArrayList<SqlValues> {
	private static final long serialVersionUID = 1L;

	public SqlValuesList() {

	}

	public SqlValuesList(SqlValues sqlValues) {
		super.add(sqlValues);
	}

	public SqlValuesList(String sql, List<Object> values) {
		add(sql, values);
	}

	/**
	 * This overload returns this rather than ArrayList's boolean, so calls can be chained.
	 */
	public SqlValuesList add(String sql, List<Object> values) {
		super.add(new SqlValues(sql, values));
		return this;
	}
}
