/*
 * Implements the service and DAO contracts on one DBDataSource by turning named-parameter SQL into
 * JDBC prepared statements. Reads go through toSqlValues, prepare and query and return rows as
 * ordered maps, which toBean and toBeans turn into objects with fastjson. Writes go through
 * update, one statement at a time or several in one transaction. Methods taking a bean class get
 * the table from BeanTableUtil and TableUtil, which may create or extend it on first use, and
 * build WHERE clauses from the bean's columns found in param.
 */
package com.lanrovia.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.dao.IDao;
import com.lanrovia.db.BeanTableUtil;
import com.lanrovia.db.DBDataSource;
import com.lanrovia.db.TableUtil;
import com.lanrovia.db.bean.Column;
import com.lanrovia.db.bean.Table;
import com.lanrovia.db.dialect.Dialect;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.param.SqlValues;
import com.lanrovia.service.IService;
import com.lanrovia.util.LogUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;

/**
 * Runs SQL with named parameters (":name") against one data source. It holds no state besides
 * the data source; each call opens and closes its own connection. It runs its SQL itself, so it is
 * its own DAO.
 */
public class Service implements IService, IDao {

	/**
	 * Shared by all instances; prepare logs every statement and its values at debug level.
	 */
	static Logger logger = LogUtil.get();

	private final DBDataSource dbDataSource;

	/**
	 * Only keeps the data source; no connection is opened until a query or update runs.
	 */
	public Service(DBDataSource dbDataSource) {
		this.dbDataSource = dbDataSource;
	}

	/**
	 * The DAO is this same object, so callers of getDao reach these same methods.
	 */
	@Override
	public IDao getDao() {
		return this;
	}

	@Override
	public DBDataSource getDBDataSource() {
		return dbDataSource;
	}

	@Override
	public Dialect getDialect() {
		return dbDataSource.getDialect();
	}

	@Override
	public DataSource getDataSource() {
		return dbDataSource;
	}

	/**
	 * Turns ":name" into "?" in order, with the named values; "::" and quoted text stay as they are,
	 * and a name missing from param binds null.
	 */
	private static SqlValues toSqlValues(String sql, Map<String, Object> param) {
		StringBuffer buffer = new StringBuffer();
		List<Object> values = new ArrayList<Object>();
		char quote = 0;
		int length = sql.length();
		// Example: "WHERE a = :a AND b = ':x' AND c::text = :a" becomes "WHERE a = ? AND b = ':x'
		// AND c::text = ?" with values [a, a]; a repeated name binds once per use.
		for (int i = 0; i < length; i++) {
			char c = sql.charAt(i);
			// Inside quotes, characters are copied until the same quote character appears. A
			// doubled quote such as 'it''s' closes and reopens, so it still ends outside the
			// quotes.
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				}
				buffer.append(c);
				continue;
			}
			if (c == '\'' || c == '"') {
				quote = c;
				buffer.append(c);
				continue;
			}
			// A lone ':' not followed by a name character, as in ": ", is copied unchanged.
			if (c == ':') {
				if (i + 1 < length && sql.charAt(i + 1) == ':') {
					buffer.append("::");
					i++;
					continue;
				}
				int end = i + 1;
				// Names run over letters, digits and underscores; isLetterOrDigit also accepts
				// non-ASCII letters.
				while (end < length && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
					end++;
				}
				if (end > i + 1) {
					String name = sql.substring(i + 1, end);
					// A null map or a missing key binds null instead of failing.
					values.add(param == null ? null : param.get(name));
					buffer.append('?');
					// i is left on the last name character, and the loop's i++ moves past it.
					i = end - 1;
					continue;
				}
			}
			buffer.append(c);
		}
		return new SqlValues(buffer.toString(), values);
	}

	/**
	 * Values are bound by position with setObject, so converting each Java value is left to the
	 * driver; generatedKeys asks the driver to return generated keys.
	 */
	private PreparedStatement prepare(Connection connection, SqlValues sqlValues, boolean generatedKeys) throws SQLException {
		logger.debug("sql:" + sqlValues.getSql() + " values:" + sqlValues.getValues());
		PreparedStatement statement = connection.prepareStatement(sqlValues.getSql(),
				generatedKeys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
		for (int i = 0; i < sqlValues.getValues().size(); i++) {
			statement.setObject(i + 1, sqlValues.getValues().get(i));
		}
		return statement;
	}

	/**
	 * Opens its own connection, and try-with-resources closes the result set, statement and
	 * connection in reverse order. All rows are read into memory.
	 */
	private List<Map<String, Object>> query(SqlValues sqlValues) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try (Connection connection = dbDataSource.getConnection();
				PreparedStatement statement = prepare(connection, sqlValues, false);
				ResultSet rs = statement.executeQuery()) {
			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= count; i++) {
					// Keys are column labels, so an alias from "AS x" becomes the key. If two
					// columns share a label, the later value replaces the earlier one but keeps
					// the earlier position.
					row.put(metaData.getColumnLabel(i), rs.getObject(i));
				}
				list.add(row);
			}
		}
		return list;
	}

	/**
	 * Runs one statement; with a keys list, the generated keys of each row are appended to it.
	 * Only auto-increment columns count as keys, unless none is flagged (SQLite gives one unflagged
	 * column, PostgreSQL every column of the row).
	 */
	private int update(Connection connection, SqlValues sqlValues, List<Object> keys) throws SQLException {
		try (PreparedStatement statement = prepare(connection, sqlValues, keys != null)) {
			int count = statement.executeUpdate();
			if (keys != null) {
				try (ResultSet rs = statement.getGeneratedKeys()) {
					if (rs != null) {
						ResultSetMetaData metaData = rs.getMetaData();
						List<Integer> columns = new ArrayList<Integer>();
						for (int i = 1; i <= metaData.getColumnCount(); i++) {
							// Example: after an insert into a table with an auto-increment id and
							// a name, a driver that flags id returns only id, so one value is
							// added per inserted row, in row order.
							if (metaData.isAutoIncrement(i)) {
								columns.add(i);
							}
						}
						// When no column is flagged, every returned column is taken.
						if (columns.isEmpty()) {
							for (int i = 1; i <= metaData.getColumnCount(); i++) {
								columns.add(i);
							}
						}
						while (rs.next()) {
							for (int i : columns) {
								keys.add(rs.getObject(i));
							}
						}
					}
				}
			}
			return count;
		}
	}

	/**
	 * fastjson maps row keys to bean properties; a null row, as from queryOne with no match, gives
	 * null.
	 */
	private static <T> T toBean(Map<String, Object> row, Class<T> clazz) {
		if (row == null) {
			return null;
		}
		return new JSONObject(row).toJavaObject(clazz);
	}

	private static <T> List<T> toBeans(List<Map<String, Object>> rows, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (Map<String, Object> row : rows) {
			list.add(toBean(row, clazz));
		}
		return list;
	}

	/**
	 * Resolving the name may run DDL through TableUtil. param also serves as the data for the
	 * partition rule, and the result is quoted by the dialect.
	 */
	private String getTablename(Class<?> clazz, Map<String, Object> param) throws Exception {
		return getDialect().wrap(TableUtil.getRealtablename(BeanTableUtil.getTable(clazz), param, dbDataSource));
	}

	/**
	 * Rebuilds the Table on each call and returns the first primary-key column, looking at the
	 * class's own fields before inherited ones. A class with no field named id in any case throws.
	 */
	private static String getPrimarykey(Class<?> clazz) throws Exception {
		Table table = BeanTableUtil.getTable(clazz);
		for (Column column : table.getColumns()) {
			if (column.isPrimarykey()) {
				return column.getName();
			}
		}
		throw new Exception("table [" + table.getName() + "] has no primary key.");
	}

	private static Map<String, Object> toParam(String column, Object value) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(column, value);
		return param;
	}

	/**
	 * The placeholder uses the column name itself, so the map from toParam binds it: column "code"
	 * gives " WHERE <quoted code> = :code".
	 */
	private String getColumnWhere(String column) {
		return " WHERE " + getDialect().wrap(column) + " = :" + column;
	}

	@Override
	public boolean find(Class<?> clazz, Serializable id) throws Exception {
		return find(clazz, getPrimarykey(clazz), id);
	}

	/**
	 * True when at least one row in the resolved, possibly partitioned, table matches.
	 */
	@Override
	public boolean find(Class<?> clazz, String column, Serializable value) throws Exception {
		Map<String, Object> param = toParam(column, value);
		return queryCount("SELECT COUNT(1) FROM " + getTablename(clazz, param) + getColumnWhere(column), param) > 0;
	}

	/**
	 * The table name is used as given, quoted but with no partition suffix and no table creation.
	 */
	@Override
	public boolean find(String table, String column, Serializable value) throws Exception {
		return queryCount("SELECT COUNT(1) FROM " + getDialect().wrap(table) + getColumnWhere(column), toParam(column, value)) > 0;
	}

	/**
	 * Only param keys that are columns enter the WHERE: with {name: "a", other: 1} and a name
	 * column, the clause is " WHERE name = :name". The whole map still reaches the partition rule.
	 */
	@Override
	public int queryCount(Class<?> clazz, Map<String, Object> param) throws Exception {
		return queryCount("SELECT COUNT(1) FROM " + getTablename(clazz, param) + getWhereSql(clazz, param), param);
	}

	@Override
	public int queryCount(String sql, Map<String, Object> param) throws Exception {
		// Reads the first column of the first row. No rows or a null value gives 0, and a first
		// column that is not a Number throws ClassCastException.
		List<Map<String, Object>> list = queryList(sql, param);
		if (list.isEmpty()) {
			return 0;
		}
		Object value = list.get(0).values().iterator().next();
		return value == null ? 0 : ((Number) value).intValue();
	}

	@Override
	public int execute(String sql, Map<String, Object> param) throws Exception {
		return execute(sql, param, null);
	}

	/**
	 * Runs with the connection's own commit setting, with no transaction set here, and closes the
	 * connection afterwards.
	 */
	@Override
	public int execute(String sql, Map<String, Object> param, List<Object> values) throws SQLException {
		try (Connection connection = dbDataSource.getConnection()) {
			return update(connection, toSqlValues(sql, param), values);
		}
	}

	@Override
	public int execute(SqlParam sqlParam) throws Exception {
		return execute(sqlParam, null);
	}

	@Override
	public int execute(SqlParam sqlParam, List<Object> values) throws SQLException {
		return execute(sqlParam.getSql(), sqlParam.getParam(), values);
	}

	@Override
	public int execute(SqlParamList sqlParamList) throws Exception {
		return execute(sqlParamList, null);
	}

	/**
	 * Runs every statement in one transaction. With a values list, one list of generated keys per
	 * statement is appended to it, in order.
	 */
	@Override
	public int execute(SqlParamList sqlParamList, List<List<Object>> valuesList) throws Exception {
		int count = 0;
		try (Connection connection = dbDataSource.getConnection()) {
			// With auto-commit off, every statement shares one transaction. Any failure rolls them
			// all back and is rethrown, and the connection is closed either way. The result is the
			// sum of update counts: two statements changing 3 and 1 rows give 4.
			connection.setAutoCommit(false);
			try {
				for (SqlParam sqlParam : sqlParamList) {
					List<Object> values = null;
					if (valuesList != null) {
						// Each statement's key list is added before the statement runs, so list
						// positions match statement positions.
						values = new ArrayList<Object>();
						valuesList.add(values);
					}
					count += update(connection, toSqlValues(sqlParam.getSql(), sqlParam.getParam()), values);
				}
				connection.commit();
			} catch (Exception e) {
				connection.rollback();
				throw e;
			}
		}
		return count;
	}

	/**
	 * " WHERE a = :a AND b = :b" over the class's columns present in param; "" when none is.
	 */
	@Override
	public String getWhereSql(Class<?> clazz, Map<String, Object> param) throws Exception {
		// Walks the bean's columns, not param's keys, so the clause follows field order and keys
		// that are not columns are left out.
		StringBuffer sql = new StringBuffer();
		if (param != null) {
			for (Column column : BeanTableUtil.getTable(clazz).getColumns()) {
				if (param.containsKey(column.getName())) {
					sql.append(sql.length() == 0 ? " WHERE " : " AND ");
					sql.append(getDialect().wrap(column.getName())).append(" = :").append(column.getName());
				}
			}
		}
		return sql.toString();
	}

	/**
	 * Deletes the rows whose column, named by the second argument, equals value.
	 */
	@Override
	public <T> int delete(Class<T> clazz, Serializable id, Object value) throws Exception {
		// The second argument is made into a column name with String.valueOf, so
		// delete(User.class, "id", 5) deletes the rows whose id is 5.
		String column = String.valueOf(id);
		Map<String, Object> param = toParam(column, value);
		return execute("DELETE FROM " + getTablename(clazz, param) + getColumnWhere(column), param);
	}

	@Override
	public int delete(String table, String column, Serializable value) throws Exception {
		return execute("DELETE FROM " + getDialect().wrap(table) + getColumnWhere(column), toParam(column, value));
	}

	/**
	 * When no key of param is a column, getWhereSql gives "" and the statement deletes every row
	 * of the table.
	 */
	@Override
	public <T> int delete(Class<T> clazz, Map<String, Object> param) throws Exception {
		return execute("DELETE FROM " + getTablename(clazz, param) + getWhereSql(clazz, param), param);
	}

	@Override
	public <T> T get(Class<T> clazz, Serializable id) throws Exception {
		return get(clazz, getPrimarykey(clazz), id);
	}

	/**
	 * Only the first matching row is kept; see queryOne.
	 */
	@Override
	public <T> T get(Class<T> clazz, String column, Serializable value) throws Exception {
		Map<String, Object> param = toParam(column, value);
		return queryOne(clazz, "SELECT * FROM " + getTablename(clazz, param) + getColumnWhere(column), param);
	}

	/**
	 * Only the result column is selected, so the returned bean has just that one property filled.
	 */
	@Override
	public <T> T get(Class<T> clazz, String column, String resultColumn, Serializable value) throws Exception {
		Map<String, Object> param = toParam(column, value);
		return queryOne(clazz, "SELECT " + getDialect().wrap(resultColumn) + " FROM " + getTablename(clazz, param)
				+ getColumnWhere(column), param);
	}

	/**
	 * Uses the raw table name, as in find(String, ...), and returns the row as a map rather than a
	 * bean.
	 */
	@Override
	public Map<String, Object> get(String table, String column, Serializable value) throws Exception {
		return queryOne("SELECT * FROM " + getDialect().wrap(table) + getColumnWhere(column), toParam(column, value));
	}

	@Override
	public Map<String, Object> queryOne(String sql, Map<String, Object> param) throws Exception {
		// Reads every matching row and keeps the first; no row limit is added to the SQL.
		List<Map<String, Object>> list = queryList(sql, param);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <T> T queryOne(Class<T> clazz, Map<String, Object> param) throws Exception {
		return queryOne(clazz, "SELECT * FROM " + getTablename(clazz, param) + getWhereSql(clazz, param), param);
	}

	@Override
	public <T> T queryOne(Class<T> clazz, String sql, Map<String, Object> param) throws Exception {
		return toBean(queryOne(sql, param), clazz);
	}

	@Override
	public <T> List<T> queryList(Class<T> clazz, Map<String, Object> param) throws Exception {
		return queryList(clazz, "SELECT * FROM " + getTablename(clazz, param) + getWhereSql(clazz, param), param);
	}

	@Override
	public <T> List<T> queryList(Class<T> clazz, String sql, Map<String, Object> param) throws Exception {
		return toBeans(queryList(sql, param), clazz);
	}

	@Override
	public List<Map<String, Object>> queryList(SqlParam sqlParam) throws Exception {
		return queryList(sqlParam.getSql(), sqlParam.getParam());
	}

	@Override
	public List<Map<String, Object>> queryList(String sql, Map<String, Object> param) throws Exception {
		// Every other query method ends here: named parameters become positional ones, then query
		// runs them.
		return query(toSqlValues(sql, param));
	}

	/**
	 * The total comes from the count SQL with the same param; a page index below 1 reads page 1.
	 */
	@Override
	public PageResultBean<Map<String, Object>> queryPageResult(PageSqlParam param) throws Exception {
		// The page size is used as given. Example: 45 rows, size 10, page 3 reads from offset 20
		// and gives (45 + 9) / 10 = 5 pages.
		int pageindex = param.getPageindex() < 1 ? 1 : param.getPageindex();
		int pagesize = param.getPagesize();
		// The count query runs on its own connection, separate from the page query, so rows
		// changed in between can make the total and the page disagree.
		int totalcount = queryCount(param.getCountsql(), param.getParam());

		SqlValues sqlValues = toSqlValues(param.getSql(), param.getParam());
		// Paging is applied after the named parameters become "?", so the dialect can add its
		// paging values to the same positional list.
		sqlValues = getDialect().paging(sqlValues, (pageindex - 1) * pagesize, pagesize);

		PageResultBean<Map<String, Object>> result = new PageResultBean<Map<String, Object>>();
		result.setPageindex(pageindex);
		result.setPagesize(pagesize);
		result.setTotalcount(totalcount);
		// Rounds the page count up by adding pagesize - 1 before the integer division.
		result.setTotalpages((totalcount + pagesize - 1) / pagesize);
		result.setValue(query(sqlValues));
		return result;
	}

	/**
	 * Runs the map-based page query, then copies its four counters and converts each row to the
	 * class.
	 */
	@Override
	public <T> PageResultBean<T> queryPageResult(Class<T> clazz, PageSqlParam param) throws Exception {
		PageResultBean<Map<String, Object>> page = queryPageResult(param);
		PageResultBean<T> result = new PageResultBean<T>();
		result.setPageindex(page.getPageindex());
		result.setPagesize(page.getPagesize());
		result.setTotalcount(page.getTotalcount());
		result.setTotalpages(page.getTotalpages());
		result.setValue(toBeans(page.getValue(), clazz));
		return result;
	}

}
