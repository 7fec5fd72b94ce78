/*
 * Declares reads that return typed entities or column maps. They fetch by id or by column, return
 * one row or a list from a class or from SQL, and build paged results from a PageSqlParam.
 */
package com.lanrovia.service;

import com.lanrovia.bean.PageResultBean;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParam;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IServiceQuery {

	public <T> T get(Class<T> clazz, Serializable id) throws Exception;

	public <T> T get(Class<T> clazz, String column, Serializable value) throws Exception;

	/**
	 * Adds a resultColumn string to the column lookup.
	 */
	public <T> T get(Class<T> clazz, String column, String resultColumn, Serializable value) throws Exception;

	public Map<String, Object> get(String table, String column, Serializable value) throws Exception;

	/**
	 * The SQL forms without a class return each row as a map.
	 */
	public Map<String, Object> queryOne(String sql, Map<String, Object> param) throws Exception;

	public <T> T queryOne(Class<T> clazz, Map<String, Object> param) throws Exception;

	public <T> T queryOne(Class<T> clazz, String sql, Map<String, Object> param) throws Exception;

	public <T> List<T> queryList(Class<T> clazz, Map<String, Object> param) throws Exception;

	public <T> List<T> queryList(Class<T> clazz, String sql, Map<String, Object> param) throws Exception;

	public List<Map<String, Object>> queryList(SqlParam sqlParam) throws Exception;

	public List<Map<String, Object>> queryList(String sql, Map<String, Object> param) throws Exception;

	/**
	 * The untyped page query returns rows as maps; the Class overload below maps them into T.
	 */
	public PageResultBean<Map<String, Object>> queryPageResult(PageSqlParam param) throws Exception;

	public <T> PageResultBean<T> queryPageResult(Class<T> clazz, PageSqlParam param) throws Exception;

}
