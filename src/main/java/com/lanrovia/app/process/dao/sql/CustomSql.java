/*
 * A statement piece made of hand-written SQL: appendSql writes the sql text as it is and copies
 * every entry of the data object into the parameter map, so the SQL binds its placeholders
 * directly by data keys. The empty first and splice add nothing when it sits in a piece list.
 */
package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CustomSql extends Abstract {

	private String sql;

	private String countsql;

	private String customsqltype;
	private String databasename;
	private String data;

	@Override
	public String first() {
		return "";
	}

	@Override
	public String splice() {
		return "";
	}

	/**
	 * Convenience overload that supplies a fresh key cache, which this class does not read.
	 */
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param) {
		appendSql(data, sql, param, new HashMap<String, Integer>());
	}

	@Override
	public void appendSql(JSONObject data, StringBuffer sql, Map<String, Object> param,
			Map<String, Integer> keyCache) {

		sql.append(this.sql);
		param.putAll(data);
	}

	public String getCountsql() {
		return countsql;
	}

	public void setCountsql(String countsql) {
		this.countsql = countsql;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getCustomsqltype() {
		return customsqltype;
	}

	public void setCustomsqltype(String customsqltype) {
		this.customsqltype = customsqltype;
	}

	public String getDatabasename() {
		return databasename;
	}

	public void setDatabasename(String databasename) {
		this.databasename = databasename;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
