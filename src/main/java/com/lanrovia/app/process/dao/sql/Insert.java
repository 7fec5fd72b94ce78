/*
 * Builds a parameterized INSERT statement from a table name and a column list. It appends the SQL
 * text to a shared buffer and puts each bound value into the parameter map under a key from
 * getPlaceKey and the shared keyCache.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes INSERT INTO, the table, the written column names in parentheses, then VALUES with one
 * entry per column: ":key" bound to the column's value, or the SQL of a custom column. Columns are
 * skipped by isSkipped, as in appendListSql.
 */
public class Insert extends Abstract {

	/**
	 * 表名
	 */
	private String table;

	private String data;

	/**
	 * 字段
	 */
	private List<InsertColumn> columns;

	@Override
	public String first() {
		return "INSERT INTO";
	}

	@Override
	public String splice() {
		return "";
	}

	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param) {
		// Starts with a fresh keyCache for a standalone insert.
		appendSql(data, sql, param, new HashMap<String, Integer>());
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		sql.append("INSERT INTO ");
		String name = StringUtil.trim(table);
		if (!StringUtil.isEmpty(name)) {
			sql.append(getRealTableName(data, name));
		}
		appendEndSpace(sql);

		// values collects the VALUES list in step with the column names, so its being empty also
		// shows that no column has been written yet.
		StringBuffer values = new StringBuffer();
		if (columns != null) {
			for (InsertColumn column : columns) {
				if (column == null || isSkipped(data, column)) {
					continue;
				}
				String value = null;
				if (ObjectUtil.isTrue(column.getCustom())) {
					value = formatCustomsql(column.getCustomsql());
				} else {
					String key = getPlaceKey(StringUtil.trim(column.getName()), keyCache);
					// param receives the value under the same key that is used in the :key
					// placeholder.
					param.put(key, getObjectValue(data, column));
					value = ":" + key;
				}
				// The separators come from the column: first() before the first written column,
				// splice() before each later one.
				sql.append(values.length() == 0 ? column.first() : column.splice());
				column.appendSql(data, sql, param, keyCache);
				values.append(values.length() == 0 ? "" : ", ").append(value);
			}
		}
		// When no column was written, neither the closing parenthesis nor VALUES is added, so the
		// output ends after the table name.
		if (values.length() > 0) {
			sql.append(") VALUES (").append(values).append(")");
		}
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<InsertColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<InsertColumn> columns) {
		this.columns = columns;
	}

}
