package com.lanrovia.app.process.dao.sql;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes SELECT, the columns ("*" when none is written), the froms, the where conditions, the unions
 * (each a Select opening with UNION) and the appended custom SQL, in that order. Subselects write
 * nothing here: they run per result row.
 */
public class Select extends Abstract {

	private String data;

	/**
	 * 表
	 */
	private List<From> froms;

	/**
	 * 字段
	 */
	private List<SelectColumn> columns;

	/**
	 * 子查询，结果按名称放入每一行
	 */
	private List<SubSelect> subselects;

	/**
	 * 条件
	 */
	private List<Where> wheres;

	/**
	 * 追加的自定义SQL，如 GROUP BY、ORDER BY
	 */
	private List<AppendCustomSql> appends;

	/**
	 * 联合查询
	 */
	private List<Union> unions;

	@Override
	public String first() {
		return "";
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
		sql.append("SELECT ");
		int length = sql.length();
		appendListSql(data, columns, sql, param, keyCache);
		if (sql.length() == length) {
			sql.append("*");
		}
		appendEndSpace(sql);
		appendListSql(data, froms, sql, param, keyCache);
		appendEndSpace(sql);
		appendListSql(data, wheres, sql, param, keyCache);
		appendEndSpace(sql);
		appendListSql(data, unions, sql, param, keyCache);
		appendEndSpace(sql);
		appendsSql(data, appends, sql, param, keyCache);
	}

	/**
	 * SELECT COUNT(1) with the same froms and where conditions; the appended SQL is left
	 * out. With unions it counts the rows of the whole statement instead. Parameters go into the
	 * given map under the same keys as in appendSql.
	 */
	public void appendCountSql(JSONObject data, StringBuffer sql, Map<String, Object> param) {
		Map<String, Integer> keyCache = new HashMap<String, Integer>();
		if (unions != null && !unions.isEmpty()) {
			sql.append("SELECT COUNT(1) FROM (");
			appendSql(data, sql, param, keyCache);
			sql.append(") T");
			return;
		}
		sql.append("SELECT COUNT(1) ");
		appendListSql(data, froms, sql, param, keyCache);
		appendEndSpace(sql);
		appendListSql(data, wheres, sql, param, keyCache);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<From> getFroms() {
		return froms;
	}

	public void setFroms(List<From> froms) {
		this.froms = froms;
	}

	public List<SelectColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<SelectColumn> columns) {
		this.columns = columns;
	}

	public List<SubSelect> getSubselects() {
		return subselects;
	}

	public void setSubselects(List<SubSelect> subselects) {
		this.subselects = subselects;
	}

	public List<Where> getWheres() {
		return wheres;
	}

	public void setWheres(List<Where> wheres) {
		this.wheres = wheres;
	}

	public List<AppendCustomSql> getAppends() {
		return appends;
	}

	public void setAppends(List<AppendCustomSql> appends) {
		this.appends = appends;
	}

	public List<Union> getUnions() {
		return unions;
	}

	public void setUnions(List<Union> unions) {
		this.unions = unions;
	}

}
