/*
 * Resolves which Database a SQL statement runs against and keeps one Dialect per Database. The
 * statement-specific getDatabase overloads reduce a select, update, insert, delete or custom SQL
 * to a table name or database name. getDatabaseByTable maps a table to its database name through
 * the application, and getDatabaseByName validates the database and creates its dialect on first
 * use. The getDialect lookups go through getDatabaseByName, so the dialect map is filled before it
 * is read.
 */
package com.lanrovia.app.processor.dao.sql;

import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.dao.sql.CustomSql;
import com.lanrovia.app.process.dao.sql.Delete;
import com.lanrovia.app.process.dao.sql.From;
import com.lanrovia.app.process.dao.sql.Insert;
import com.lanrovia.app.process.dao.sql.Select;
import com.lanrovia.app.process.dao.sql.Update;
import com.lanrovia.app.processor.dao.DaoProcessProcessor;
import com.lanrovia.db.bean.Database;
import com.lanrovia.db.dialect.Dialect;
import com.lanrovia.db.dialect.DialectFactory;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SqlProcessorBase extends DaoProcessProcessor<DaoSqlProcess> {

	public SqlProcessorBase(DaoSession session, DaoSqlProcess process) {
		super(session, process);
	}

	protected final Map<Database, SqlParamList> database_sql_params = new HashMap<Database, SqlParamList>();

	/**
	 * This cache is filled only by getDatabaseByName and lives as long as this processor instance.
	 */
	protected final Map<Database, Dialect> database_dialect_map = new HashMap<Database, Dialect>();

	protected Database getDatabase(CustomSql customSql) throws Exception {
		return getDatabaseByName(customSql.getDatabasename());
	}

	/**
	 * Every from-table is resolved, so a missing database or dialect on any of them throws; the
	 * database of the last from is returned, and with no froms the table stays null.
	 */
	protected Database getDatabase(Select select) throws Exception {
		String table = null;
		if (select != null && select.getFroms() != null) {
			List<From> froms = select.getFroms();
			for (From from : froms) {
				table = from.getTable();
				getDatabaseByTable(table);
			}
		}
		return getDatabaseByTable(table);
	}

	protected Database getDatabase(Update update) throws Exception {
		String table = null;
		if (update != null) {
			if (update.getTable() != null) {
				table = update.getTable();
			}
		}
		return getDatabaseByTable(table);
	}

	protected Database getDatabase(Insert insert) throws Exception {
		String table = null;
		if (insert != null) {
			if (insert.getTable() != null) {
				table = insert.getTable();
			}
		}
		return getDatabaseByTable(table);
	}

	protected Database getDatabase(Delete delete) throws Exception {
		String table = null;
		if (delete != null) {
			if (delete.getTable() != null) {
				table = delete.getTable();
			}
		}
		return getDatabaseByTable(table);
	}

	protected Database getDatabaseByTable(String name) throws Exception {
		if (application != null) {
			TableBean table = application.getTable(name);
			return getDatabaseByTable(table);
		}
		return getDatabaseByName(null);
	}

	protected Database getDatabaseByTable(TableBean table) throws Exception {
		// A null TableBean falls back to getDatabaseByName(null), the lookup with no name.
		if (table != null) {
			return getDatabaseByName(table.getDatabasename());
		}
		return getDatabaseByName(null);
	}

	protected final Database getDatabaseByName(String databasename) throws Exception {
		Database database = application.getDatabase(databasename);
		// There are three checks, each of which throws: no database for the name, an empty driver,
		// or no dialect for that driver.
		if (database == null) {
			throw new Exception("database [" + databasename + "] does not exist");
		}
		// The dialect is created only once per Database; later calls reuse the cached one.
		if (database_dialect_map.get(database) == null) {

			if (StringUtil.isEmpty(database.getDriver())) {
				throw new Exception("database [" + databasename + "] driver is null");
			}

			Dialect dialect = DialectFactory.newDialect(database.getDriver());
			if (dialect == null) {
				throw new Exception(database.getDriver() + " dialect does not exist");
			}
			database_dialect_map.put(database, dialect);
		}

		return database;
	}

	protected final Database getDatabase(TableBean table) throws Exception {
		return getDatabaseByName(table.getDatabasename());
	}

	protected final Dialect getDialect(String databasename) throws Exception {
		// Resolving first guarantees that the map entry exists, so the result is non-null whenever
		// no exception is thrown.
		return database_dialect_map.get(getDatabaseByName(databasename));
	}

	protected final Dialect getDialect(TableBean table) throws Exception {
		return database_dialect_map.get(getDatabase(table));
	}

}
