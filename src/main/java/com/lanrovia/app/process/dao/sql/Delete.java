/*
 * Renders a DELETE statement: the keyword and the mapped table name, then the where list through
 * appendListSql with table aliases cleared, then any appends whose ifrule holds.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Delete extends Abstract {


	/**
	 表名
	 */
	private String table;


	/**
	 条件
	 */
	private List<Where> wheres;

	/**
	 * A plain string stored here, separate from the JSON data object passed to appendSql.
	 */
	private String data;

	/**
	 * 追加的自定义SQL
	 */
	private List<AppendCustomSql> appends;

	public List<AppendCustomSql> getAppends() {
		return appends;
	}

	public void setAppends(List<AppendCustomSql> appends) {
		this.appends = appends;
	}

	@Override
	public String first() {
		return "DELETE FROM";
	}

	@Override
	public String splice() {
		return "";
	}

	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param) {
		appendSql(data, sql, param, new HashMap<String, Integer>());
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {
		// A null cache is replaced, so callers of the four-argument form may pass null.
		if (keyCache == null) {
			keyCache = new HashMap<String, Integer>();
		}
		sql.append("DELETE FROM ");

		// The trimmed table name is stored back into the field; an empty name leaves just "DELETE
		// FROM ".
		table = StringUtil.trim(table);
		if (!StringUtil.isEmpty(table)) {
			String realTableName = this.getRealTableName(data, table);
			sql.append(realTableName);
		}
		appendEndSpace(sql);
		// Removes table aliases from every Where in place before rendering.
		this.ignoreWhereTablealias(wheres);
		appendListSql(data, wheres, sql, param, keyCache);

		appendEndSpace(sql);
		appendsSql(data, appends, sql, param, keyCache);
	}

	public List<Where> getWheres() {
		return wheres;
	}

	/**
	 * Creates the list on first use; a null where is ignored, and this is returned for chaining.
	 */
	public Delete addWhere(Where where) {
		if (where != null) {
			if (wheres == null) {
				wheres = new ArrayList<Where>();
			}
			wheres.add(where);
		}
		return this;
	}

	public void setWheres(List<Where> wheres) {
		this.wheres = wheres;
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

}
