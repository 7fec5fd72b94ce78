/*
 * Declares the access contract shared by services. It covers accessors for the DAO, data source
 * and dialect, existence checks by id or by column, counts from a class or from SQL, and statement
 * execution from raw SQL, a SqlParam or a SqlParamList, each with optional value lists.
 */
package com.lanrovia.service;

import com.lanrovia.dao.IDao;
import com.lanrovia.db.DBDataSource;
import com.lanrovia.db.dialect.Dialect;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public interface IServiceBase {

	public IDao getDao();

	public DBDataSource getDBDataSource();

	public Dialect getDialect();

	public DataSource getDataSource();

	public boolean find(Class<?> clazz, Serializable id) throws Exception;

	public boolean find(Class<?> clazz, String column, Serializable value) throws Exception;

	/**
	 * Table-and-column form, for checks without an entity class.
	 */
	public boolean find(String table, String column, Serializable value) throws Exception;

	public int queryCount(Class<?> clazz, Map<String, Object> param) throws Exception;

	public int queryCount(String sql, Map<String, Object> param) throws Exception;

	public int execute(String sql, Map<String, Object> param) throws Exception;

	/**
	 * Overloads that take a values list declare SQLException, while the others declare Exception.
	 */
	public int execute(String sql, Map<String, Object> param, List<Object> values) throws SQLException;

	public int execute(SqlParam sqlParam) throws Exception;

	public int execute(SqlParam sqlParam, List<Object> values) throws SQLException;

	public int execute(SqlParamList sqlParamList) throws Exception;

	/**
	 * Takes one list of values for each statement form, next to the SqlParamList.
	 */
	public int execute(SqlParamList sqlParamList, List<List<Object>> valuesList) throws Exception;

	public String getWhereSql(Class<?> clazz, Map<String, Object> param) throws Exception;

}
