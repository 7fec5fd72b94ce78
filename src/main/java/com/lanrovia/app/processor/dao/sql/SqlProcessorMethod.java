/*
 * Turns one configured DAO step into SQL statements grouped by database. process picks the data
 * expression for the step's SQL type and evaluates it against the incoming JSON. It then calls
 * initSql once per row and finally the subclass's processSQL. resolve(JSONObject) switches on the
 * SqlType, builds a SqlParam through the matching overload and files it under its database in
 * database_sql_params, which is shared with the base class. Each overload sets the application on
 * its statement object, checks its if-rule, appends SQL, then runs formatSql, which merges
 * JEXL-resolved parameters into the same map.
 */
package com.lanrovia.app.processor.dao.sql;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.enums.SqlType;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.dao.sql.CustomSql;
import com.lanrovia.app.process.dao.sql.Delete;
import com.lanrovia.app.process.dao.sql.Insert;
import com.lanrovia.app.process.dao.sql.Select;
import com.lanrovia.app.process.dao.sql.SelectColumn;
import com.lanrovia.app.process.dao.sql.Update;
import com.lanrovia.db.bean.Database;
import com.lanrovia.jexl.SqlJexlResolver;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;
import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class SqlProcessorMethod extends SqlProcessorBase {
	public SqlProcessorMethod(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	@Override
	protected void process(JSON json) throws Exception {

		String data = null;
		// indexOf matches substrings, so BATCH_INSERT falls into the INSERT branch and both
		// CUSTOM_SQL and BATCH_CUSTOM_SQL into CUSTOM. If no branch matches, data stays null and
		// the input is used unchanged.
		if (process.getSqlType().indexOf("SELECT") >= 0) {
			data = process.getSelect().getData();
		} else if (process.getSqlType().indexOf("INSERT") >= 0) {
			data = process.getInsert().getData();
		} else if (process.getSqlType().indexOf("UPDATE") >= 0) {
			data = process.getUpdate().getData();
		} else if (process.getSqlType().indexOf("DELETE") >= 0) {
			data = process.getDelete().getData();

		} else if (process.getSqlType().indexOf("CUSTOM") >= 0) {
			data = process.getCustomSql().getData();
		}
		data = StringUtil.trim(data);

		if (!StringUtil.isEmpty(data)) {
			JSONObject d = new JSONObject();
			// When the input is an array, the script receives an empty object, so the data
			// expression cannot see the array's elements.
			if (!(json instanceof JSONArray)) {
				d = (JSONObject) JSON.toJSON(json);
			}

			Object obj = session.getValueByJexlScript(data, d);

			// The script result replaces the input; a list result becomes a JSONArray and so
			// yields one statement per element below.
			json = (JSON) JSON.toJSON(obj);
		}

		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.size(); i++) {
				// Each element is resolved separately, so batch types add one SqlParam per row to
				// the same database's list.
				initSql(array.getJSONObject(i));
			}
		} else if (json instanceof JSONObject) {
			initSql((JSONObject) json);
		} else {
			initSql((JSONObject) JSON.toJSON(json));
		}

		// Runs once, after every row has been resolved, so it sees the complete
		// database_sql_params.
		processSQL();
	}

	protected abstract void processSQL() throws Exception;

	protected void initSql(JSONObject data) throws Exception {

		resolve(data);

	}

	/**
	 * The list is put back on every call so that a list created here gets registered; parameters
	 * keep the order in which rows were resolved.
	 */
	protected void appendSqlParam(Database database, SqlParam sqlParam) {
		SqlParamList sqlParamList = database_sql_params.get(database);
		if (sqlParamList == null) {
			sqlParamList = new SqlParamList();
		}
		sqlParamList.add(sqlParam);
		database_sql_params.put(database, sqlParamList);
	}

	/**
	 * Entries are never removed, and empty maps are cached as well, so a Select with no usable
	 * columns is computed once.
	 */
	private final Map<Select, Map<String, String>> select_key_map_cache = new HashMap<Select, Map<String, String>>();

	/**
	 * Maps each upper-cased column label to the label as written, preferring the alias over the
	 * name. For example, alias "userName" gives "USERNAME" -> "userName". When two labels differ
	 * only in case, the later column wins.
	 */
	protected Map<String, String> getDataKey(Select select) {

		if (select_key_map_cache.get(select) != null) {

			return select_key_map_cache.get(select);
		}

		Map<String, String> key_map = new HashMap<String, String>();
		if (select != null && select.getColumns() != null) {

			for (SelectColumn column : select.getColumns()) {

				String name = column.getAlias();
				name = StringUtil.trim(name);

				if (StringUtil.isEmpty(name)) {
					name = column.getName();
					name = StringUtil.trim(name);

				}

				if (!StringUtil.isEmpty(name)) {
					key_map.put(name.toUpperCase(), name);
				}
			}

		}
		select_key_map_cache.put(select, key_map);

		return key_map;
	}

	/**
	 * Renames keys of data case-insensitively to the Select's labels, e.g. a row key "USERNAME"
	 * becomes "userName". Keys that match no label stay as they are.
	 */
	protected void formatDataKey(JSONObject data, Map<String, String> key_map) {

		if (data == null || data.size() <= 0) {

			return;
		}

		if (key_map == null || key_map.size() <= 0) {

			return;
		}

		// The keys are copied first because renaming removes and adds entries of data while it is
		// being walked.
		Set<String> keys = new HashSet<String>();
		for (String key : data.keySet()) {
			keys.add(key);
		}
		for (String old_key : keys) {

			String new_key = key_map.get(old_key.toUpperCase());
			if (new_key != null) {

				Object value = data.get(old_key);
				data.remove(old_key);

				data.put(new_key, value);

			}
		}
	}

	// 获取分页信息
	public void setPageParam(JSONObject data, PageSqlParam sqlParam) {

		// Each value is applied only when present; a value that fails conversion is printed and
		// skipped, leaving the param's own setting.
		if (data != null) {
			if (data.get("_pagesize") != null) {
				try {
					sqlParam.setPagesize(data.getIntValue("_pagesize"));
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			if (data.get("_pageindex") != null) {
				try {
					sqlParam.setPageindex(data.getIntValue("_pageindex"));
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

	// 自定义sql处理
	public SqlParam resolve(JSONObject data, CustomSql customSql) throws Exception {

		// Null means nothing to run, either because there is no custom SQL or because its if-rule
		// rejects the data; resolve(JSONObject) then appends nothing.
		if (customSql == null) {
			return null;
		}
		customSql.setApplication(this.application);

		if (!customSql.validateIfrule(data)) {
			return null;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		customSql.appendSql(data, sqlBuffer, param);
		String sql = formatSql(data, sqlBuffer, param);

		SqlParam sqlParam = null;
		if (StringUtil.isEmpty(customSql.getCountsql())) {
			sqlParam = new SqlParam(sql, param);
		} else {
			// The count SQL is formatted with the same data and parameter map, so both statements
			// share one set of parameters.
			StringBuffer countSqlBuffer = new StringBuffer(customSql.getCountsql());
			String countSql = formatSql(data, countSqlBuffer, param);

			PageSqlParam pageSqlParam = new PageSqlParam(sql, countSql, param);
			setPageParam(data, pageSqlParam);
			sqlParam = pageSqlParam;
		}

		return sqlParam;
	}

	// 查询sql处理
	public SqlParam resolve(JSONObject data, Select select, boolean needCount) throws Exception {
		if (select == null) {
			return null;
		}
		select.setApplication(this.application);

		if (!select.validateIfrule(data)) {
			return null;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		select.appendSql(data, sqlBuffer, param);
		String sql = formatSql(data, sqlBuffer, param);

		SqlParam sqlParam = new SqlParam(sql, param);

		if (needCount) {
			StringBuffer countBuffer = new StringBuffer();
			select.appendCountSql(data, countBuffer, param);
			String countSql = formatSql(data, countBuffer, param);
			PageSqlParam pageSqlParam = new PageSqlParam(sql, countSql, param);
			setPageParam(data, pageSqlParam);
			sqlParam = pageSqlParam;
		}

		return sqlParam;
	}

	// 更新sql处理
	public SqlParam resolve(JSONObject data, Update update) throws Exception {
		if (update == null) {
			return null;
		}
		update.setApplication(this.application);

		if (!update.validateIfrule(data)) {
			return null;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		update.appendSql(data, sqlBuffer, param);
		String sql = formatSql(data, sqlBuffer, param);

		return new SqlParam(sql, param);
	}

	// 插入sql处理
	public SqlParam resolve(JSONObject data, Insert insert) throws Exception {
		if (insert == null) {
			return null;
		}
		insert.setApplication(this.application);

		if (!insert.validateIfrule(data)) {
			return null;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		insert.appendSql(data, sqlBuffer, param);
		String sql = formatSql(data, sqlBuffer, param);

		return new SqlParam(sql, param);
	}

	// 删除sql处理
	public SqlParam resolve(JSONObject data, Delete delete) throws Exception {

		if (delete == null) {
			return null;
		}
		delete.setApplication(this.application);

		if (!delete.validateIfrule(data)) {
			return null;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		delete.appendSql(data, sqlBuffer, param);
		String sql = formatSql(data, sqlBuffer, param);

		return new SqlParam(sql, param);
	}

	// 保存查询sql处理
	public SqlParam resolveSave(JSONObject data) throws Exception {

		Map<String, Object> param = new HashMap<String, Object>();
		StringBuffer sqlBuffer = new StringBuffer();
		param.clear();

		Select select = this.process.getSelect();

		int count = 0;
		if (select != null) {
			StringBuffer countBuffer = new StringBuffer();
			Database database = getDatabase(select);
			select.setApplication(this.application);
			select.appendCountSql(data, countBuffer, param);
			// The count query runs only when the count SQL is non-empty and produced parameters,
			// so a Select without parameters leaves count at 0 and leads to an insert.
			if (countBuffer.length() > 0 && param.size() > 0) {
				String countSql = formatSql(data, countBuffer, param);

				IService service = this.application.getService(database, param);
				count = service.queryCount(countSql, param);
			}
		}

		if (count > 0) {
			Update update = this.process.getUpdate();
			if (update != null) {
				update.setApplication(this.application);
				// param still holds the count query's parameters, which are passed along with this
				// statement's own.
				update.appendSql(data, sqlBuffer, param);
			}
		} else {

			Insert insert = this.process.getInsert();
			if (insert != null) {
				insert.setApplication(this.application);
				insert.appendSql(data, sqlBuffer, param);
			}
		}

		String sql = formatSql(data, sqlBuffer, param);

		return new SqlParam(sql, param);
	}

	public void resolve(JSONObject data) throws Exception {
		Database database = null;
		SqlParam sqlParam = null;
		// valueOf throws IllegalArgumentException if the configured type is not an exact SqlType
		// name.
		SqlType sqlType = SqlType.valueOf(this.process.getSqlType());
		CustomSql customSql = this.process.getCustomSql();
		Select select = this.process.getSelect();
		Update update = this.process.getUpdate();
		Insert insert = this.process.getInsert();
		Delete delete = this.process.getDelete();

		switch (sqlType) {
		case CUSTOM_SQL:
			if (customSql != null) {

				database = getDatabase(customSql);
				sqlParam = resolve(data, customSql);
			}
			break;

		case BATCH_CUSTOM_SQL:
			if (customSql != null) {

				database = getDatabase(customSql);
				sqlParam = resolve(data, customSql);
			}
			break;

		case SELECT_COUNT:
			if (select != null) {

				database = getDatabase(select);
				// Marks the step as a read; the flag is set for every select type and never reset
				// to false here.
				isSelect = true;
				sqlParam = resolve(data, select, false);
			}
			break;
		case SELECT_ONE:
			if (select != null) {

				database = getDatabase(select);
				isSelect = true;
				sqlParam = resolve(data, select, false);
			}
			break;
		case SELECT_LIST:
			if (select != null) {

				database = getDatabase(select);
				isSelect = true;
				sqlParam = resolve(data, select, false);
			}
			break;
		case SELECT_PAGE:
			if (select != null) {

				database = getDatabase(select);
				isSelect = true;
				sqlParam = resolve(data, select, true);
			}
			break;
		case INSERT:
			if (insert != null) {

				database = getDatabase(insert);
				sqlParam = resolve(data, insert);
			}
			break;
		case BATCH_INSERT:
			if (insert != null) {

				database = getDatabase(insert);
				sqlParam = resolve(data, insert);
			}
			break;
		case UPDATE:
			if (update != null) {

				database = getDatabase(update);
				sqlParam = resolve(data, update);
			}
			break;
		case BATCH_UPDATE:
			if (update != null) {

				database = getDatabase(update);
				sqlParam = resolve(data, update);
			}
			break;
		// The database is the last non-null of select, update and insert, so the insert's database
		// wins when all three are configured.
		case SAVE:
			if (select != null) {
				database = getDatabase(select);
			}
			if (update != null) {
				database = getDatabase(update);
			}
			if (insert != null) {
				database = getDatabase(insert);
			}
			sqlParam = resolveSave(data);

			break;
		case BATCH_SAVE:
			if (select != null) {
				database = getDatabase(select);
			}
			if (update != null) {
				database = getDatabase(update);
			}
			if (insert != null) {
				database = getDatabase(insert);
			}
			sqlParam = resolveSave(data);
			break;
		case DELETE:
			if (delete != null) {

				database = getDatabase(delete);
				sqlParam = resolve(data, delete);
			}
			break;
		case BATCH_DELETE:
			if (delete != null) {

				database = getDatabase(delete);
				sqlParam = resolve(data, delete);
			}
			break;
		}
		// Nothing is appended when the statement is missing or its if-rule returned null.
		if (database != null && sqlParam != null) {

			appendSqlParam(database, sqlParam);
		}
	}

	public String formatSql(JSONObject data, StringBuffer sql, Map<String, Object> param) throws Exception {
		return formatSql(data, sql.toString(), param);
	}

	/**
	 * Resolves the JEXL expressions in the SQL against data and returns the resulting text.
	 * Parameters collected by the resolver are copied into param, overwriting entries with the
	 * same name.
	 */
	public String formatSql(JSONObject data, String sql, Map<String, Object> param) throws Exception {

		SqlJexlResolver sqlJexlResolver = new SqlJexlResolver(sql, data, this.application.getJexlProcessor());
		sql = sqlJexlResolver.resolve();

		for (String key : sqlJexlResolver.getParam().keySet()) {
			param.put(key, sqlJexlResolver.getParam().get(key));
		}
		return sql;
	}

	/**
	 * Set by resolve(JSONObject) for SELECT_COUNT, SELECT_ONE, SELECT_LIST and SELECT_PAGE.
	 */
	protected boolean isSelect;

}
