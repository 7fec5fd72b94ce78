package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes UPDATE and the table, then SET and the columns, then the where conditions, in that order.
 */
public class Update extends Abstract {

	/**
	 * 表名
	 */
	private String table;

	private String data;

	/**
	 * 字段
	 */
	private List<UpdateColumn> columns;

	/**
	 * 条件
	 */
	private List<Where> wheres;

	@Override
	public String first() {
		return "UPDATE";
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
		sql.append("UPDATE ");
		String name = StringUtil.trim(table);
		if (!StringUtil.isEmpty(name)) {
			sql.append(getRealTableName(data, name));
		}
		appendEndSpace(sql);
		appendListSql(data, columns, sql, param, keyCache);
		appendEndSpace(sql);
		// As in Delete, the table has no alias, so aliases are cleared on every condition.
		this.ignoreWhereTablealias(wheres);
		appendListSql(data, wheres, sql, param, keyCache);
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

	public List<UpdateColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<UpdateColumn> columns) {
		this.columns = columns;
	}

	public List<Where> getWheres() {
		return wheres;
	}

	public void setWheres(List<Where> wheres) {
		this.wheres = wheres;
	}

}
