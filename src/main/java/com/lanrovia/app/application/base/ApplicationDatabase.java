/*
 * Turns database and table beans from the context into Database and Table objects and resolves
 * real table names against them. Database settings are the bean's own fields overlaid by a
 * properties file found by the database name, and each result is cached per DatabaseBean. Table
 * names are resolved by converting the TableBean to a Table once, caching it per TableBean,
 * choosing the real database from the supplied data and asking TableUtil with that database's data
 * source. Static helpers convert between Table and TableBean in both directions.
 */
package com.lanrovia.app.application.base;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.ColumnBean;
import com.lanrovia.app.bean.ColumnIndexBean;
import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.factory.DataSourceFactory;
import com.lanrovia.app.factory.DatabaseFactory;
import com.lanrovia.db.BeanTableUtil;
import com.lanrovia.db.TableUtil;
import com.lanrovia.db.bean.Column;
import com.lanrovia.db.bean.ColumnIndex;
import com.lanrovia.db.bean.Database;
import com.lanrovia.db.bean.Table;
import com.lanrovia.db.generater.DatabaseGenerater;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.PropertyUtil;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class ApplicationDatabase extends ApplicationCache {

	public static final String DATABASES_FOLDER = "databases/";
	/**
	 * The name replaces the placeholder, so a database named orders is read from
	 * databases/orders.properties.
	 */
	public static final String DATABASE_PATH = DATABASES_FOLDER + "${name}.properties";

	/**
	 * Returns null for an empty name or when PropertyUtil finds no properties; otherwise the
	 * properties become a JSONObject.
	 */
	public static JSONObject loadDatabase(String databaseName) throws Exception {
		if (StringUtil.isEmpty(databaseName)) {
			return null;
		}
		String path = DATABASE_PATH.replace("${name}", databaseName);
		Properties properties = PropertyUtil.get(path);

		if (properties != null) {
			return (JSONObject) JSONObject.toJSON(properties);
		}
		return null;
	}

	/**
	 * Keyed by the bean itself, so a hit depends on DatabaseBean's equals and hashCode;
	 * uninstallDatabases clears it.
	 */
	public final Map<DatabaseBean, Database> database_cache = new HashMap<>();

	public Database formatDatabase(DatabaseBean databaseBean) {

		if (database_cache.get(databaseBean) != null) {
			return database_cache.get(databaseBean);
		}

		JSONObject databaseConf = new JSONObject();
		try {
			if (databaseBean != null) {
				// Bean fields are copied first and file properties are written over them, so a key
				// present in both takes the file's value.
				databaseConf = (JSONObject) JSONObject.toJSON(databaseBean);

				JSONObject properties = loadDatabase(databaseBean.getName());
				if (properties != null) {
					for (String key : properties.keySet()) {
						databaseConf.put(key, properties.get(key));
					}
				}
			}
		} catch (Exception e) {
			// A failed load is printed and swallowed, and conversion goes on with whatever was
			// merged before the failure.
			e.printStackTrace();
		}

		// A null bean gives an empty config; null is returned and not cached, so a later call
		// tries again.
		if (databaseConf.isEmpty()) {
			return null;
		}
		Database database = databaseConf.toJavaObject(Database.class);
		database_cache.put(databaseBean, database);
		return database;
	}

	@Override
	public Database getDatabase(String databaseName) {

		// An empty name selects the application's default jdbc bean; a given name must match a
		// DatabaseBean in the context, and either lookup failing throws.
		DatabaseBean databaseBean = this.getContext().getJdbc();
		if (!StringUtil.isEmpty(databaseName)) {
			databaseBean = this.getContext().get(DatabaseBean.class, databaseName);
			if (databaseBean == null) {
				throw new RuntimeException("database [" + databaseName + "] does not exist.");
			}
		} else if (databaseBean == null) {
			throw new RuntimeException("app jdbc does not exist.");
		}
		return formatDatabase(databaseBean);
	}

	public void generateDatabase(DatabaseBean databaseBean) throws Exception {

		// Uses the DatabaseBean overload, then resolves the real database with empty data before
		// generating it.
		Database database = getDatabase(databaseBean);
		if (database != null) {
			database = DatabaseFactory.getRealDatabase(database, new JSONObject());

			DatabaseGenerater generater = new DatabaseGenerater();

			generater.generate(database);

		}
	}

	public Database getDatabase(DatabaseBean databaseBean) {
		return formatDatabase(databaseBean);
	}

	@Override
	public TableBean getTable(String tableName) {
		return this.getContext().get(TableBean.class, tableName);
	}

	@Override
	public String getRealtablename(String tableName, Map<String, Object> data) throws Exception {
		TableBean table = getTable(tableName);
		return getRealtablename(table, data);
	}

	@Override
	public String getRealtablename(Class<?> beanClass, Map<String, Object> data) throws Exception {
		TableBean table = getTable(beanClass);
		return getRealtablename(table, data);
	}

	@Override
	public String getRealtablename(Object bean) throws Exception {
		if (bean == null) {
			throw new Exception("object is null.");
		}
		// The bean's field values become the data used to pick the real database and table name.
		return getRealtablename(bean.getClass(), (JSONObject) JSONObject.toJSON(bean));
	}

	@Override
	public String getRealtablename(Object bean, Database database) throws Exception {

		return getRealtablename(bean.getClass(), (JSONObject) JSONObject.toJSON(bean), database);
	}

	/**
	 * Builds a TableBean from a Table's name, comment, partition rule and columns; a primary-key
	 * column is set not nullable after its nullable flag is copied, so the key rule wins.
	 */
	public static TableBean getTable(Table table) {
		if (table == null) {
			return null;
		}
		TableBean tableEntity = new TableBean();

		tableEntity.setComment(table.getComment());

		tableEntity.setName(table.getName());
		tableEntity.setPartitiontablerule(table.getPartitiontablerule());

		List<ColumnBean> columnEntitys = new ArrayList<ColumnBean>();
		tableEntity.setColumns(columnEntitys);
		for (Column column : table.getColumns()) {
			ColumnBean columnEntity = new ColumnBean();
			columnEntity.setName(column.getName());
			columnEntity.setComment(column.getComment());
			columnEntity.setDefaultvalue(column.getDefaultvalue());
			columnEntity.setLength(column.getLength());
			columnEntity.setNullable(column.isNullable());
			columnEntity.setPrecision(column.getPrecision());
			columnEntity.setPrimarykey(column.isPrimarykey());
			if (column.isPrimarykey()) {
				columnEntity.setNullable(false);
			}
			columnEntity.setScale(column.getScale());
			columnEntity.setType(column.getType());
			columnEntitys.add(columnEntity);
		}
		return tableEntity;
	}

	/**
	 * A null table gives null rather than an error; its database is found by the table's database
	 * name, which falls back to the default jdbc when empty.
	 */
	public String getRealtablename(TableBean table, Map<String, Object> data) throws Exception {
		if (table == null) {
			return null;
		}
		Database database = getDatabase(table.getDatabasename());
		if (database == null) {
			throw new Exception("table [" + table.getName() + "] database [" + table.getDatabasename() + "] does not exist.");
		}
		return getRealtablename(table, data, database);
	}

	@Override
	public String getRealtablename(Class<?> beanClass, Map<String, Object> data, Database database) throws Exception {
		TableBean table = getTable(beanClass);
		return getRealtablename(table, data, database);
	}

	public TableBean getTable(Class<?> beanClass) {
		Table table = BeanTableUtil.getTable(beanClass);
		return getTable(table);
	}

	public final Map<TableBean, Table> table_cache = new HashMap<>();

	/**
	 * The Table built from a TableBean is cached on first use, so later changes to that bean are
	 * not seen until the cache is cleared.
	 */
	public String getRealtablename(TableBean databaseTable, Map<String, Object> data, Database database) throws Exception {

		Table table = table_cache.get(databaseTable);
		if (table == null) {
			table = formatToTable(databaseTable);
			table_cache.put(databaseTable, table);
		}
		// The data is copied into a JSONObject, so a null map still gives getRealDatabase an empty
		// object, while TableUtil gets the original map.
		JSONObject json = new JSONObject();
		if (data != null) {
			json.putAll(data);
		}

		database = DatabaseFactory.getRealDatabase(database, json);

		return TableUtil.getRealtablename(table, data, DataSourceFactory.getDBDataSource(database));
	}

	public void cleanTableCache() {
		table_cache.clear();
	}

	/**
	 * Copies a TableBean's name, partition rule, comment, columns and indexes into a Table,
	 * setting each optional column field only when the bean has a value.
	 */
	public static Table formatToTable(TableBean databaseTable) throws Exception {
		Table table = new Table(databaseTable.getName());
		table.setPartitiontablerule(databaseTable.getPartitiontablerule());
		table.setComment(databaseTable.getComment());
		if (databaseTable.getColumns() != null) {
			for (ColumnBean tableColumn : databaseTable.getColumns()) {
				Column column = new Column();
				column.setName(tableColumn.getName());
				if (tableColumn.getType() != null) {
					column.setType(tableColumn.getType());
				}
				column.setPrimarykey(ObjectUtil.isTrue(tableColumn.getPrimarykey()));
				column.setAutoincrement(ObjectUtil.isTrue(tableColumn.getAutoincrement()));

				column.setComment(tableColumn.getComment());
				if (tableColumn.getLength() != null) {
					column.setLength(tableColumn.getLength());
				}
				// Any length below 1 is replaced: a primary key gets 20 and other columns 250, so
				// length 0 on a plain column becomes 250.
				if (column.getLength() != null && column.getLength() < 1) {
					if (ObjectUtil.isTrue(tableColumn.getPrimarykey())) {
						column.setLength(20);
					} else {
						column.setLength(250);
					}
				}
				if (tableColumn.getNullable() != null) {
					column.setNullable(tableColumn.getNullable());
				}
				if (tableColumn.getPrecision() != null) {
					column.setPrecision(tableColumn.getPrecision());
				}
				if (tableColumn.getScale() != null) {
					column.setScale(tableColumn.getScale());
				}
				// Runs after the nullable copy, so a primary key ends up not nullable whatever the
				// bean said.
				if (tableColumn.getPrimarykey() != null && tableColumn.getPrimarykey()) {
					column.setNullable(false);
				}
				table.addColumn(column);
			}
		}
		if (databaseTable.getIndexs() != null) {
			for (ColumnIndexBean tableColumnIndex : databaseTable.getIndexs()) {
				ColumnIndex index = new ColumnIndex();
				index.setColumn(tableColumnIndex.getColumn());
				index.setName(tableColumnIndex.getName());
				index.setNonunique(tableColumnIndex.getNonunique());
				index.setType(tableColumnIndex.getType());
				table.addIndex(index);
			}
		}
		return table;
	}

	/**
	 * Reverse of formatToTable; the column and index lists are always set, and stay empty when the
	 * table has none.
	 */
	public static TableBean formatToTableBean(Table table) throws Exception {
		TableBean tableBean = new TableBean();
		tableBean.setPartitiontablerule(table.getPartitiontablerule());
		tableBean.setComment(table.getComment());
		tableBean.setName(table.getName());

		List<ColumnBean> columnBeans = new ArrayList<ColumnBean>();
		tableBean.setColumns(columnBeans);
		List<ColumnIndexBean> columnIndexBeans = new ArrayList<ColumnIndexBean>();
		tableBean.setIndexs(columnIndexBeans);
		if (table.getColumns() != null) {
			for (Column column : table.getColumns()) {
				ColumnBean columnBean = new ColumnBean();
				columnBean.setName(column.getName());
				if (column.getType() != null) {
					columnBean.setType(column.getType());
				}
				columnBean.setPrimarykey(column.isPrimarykey());
				columnBean.setAutoincrement(column.isAutoincrement());

				columnBean.setComment(column.getComment());
				if (column.getLength() != null) {
					columnBean.setLength(column.getLength());
				}
				// Same length fallback as formatToTable: below 1 becomes 20 for a primary key and
				// 250 otherwise.
				if (columnBean.getLength() != null && columnBean.getLength() < 1) {
					if (column.isPrimarykey()) {
						columnBean.setLength(20);
					} else {
						columnBean.setLength(250);
					}
				}
				columnBean.setNullable(column.isNullable());
				if (column.getPrecision() != null) {
					columnBean.setPrecision(column.getPrecision());
				}
				if (column.getScale() != null) {
					columnBean.setScale(column.getScale());
				}
				columnBeans.add(columnBean);
			}
		}
		if (table.getIndexs() != null) {
			for (ColumnIndex index : table.getIndexs()) {
				ColumnIndexBean columnIndexBean = new ColumnIndexBean();
				columnIndexBean.setColumn(index.getColumn());
				columnIndexBean.setName(index.getName());
				columnIndexBean.setNonunique(index.isNonunique());
				columnIndexBean.setType(index.getType());
				columnIndexBeans.add(columnIndexBean);
			}
		}
		return tableBean;
	}
}
