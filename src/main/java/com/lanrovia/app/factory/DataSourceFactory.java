/*
 * Keeps one process-wide map of data sources keyed by driver, url and user name, creating an entry
 * on first request and removing it on destroy. Both methods lock the class, so the
 * check-then-insert is atomic.
 */
package com.lanrovia.app.factory;

import com.lanrovia.db.DBDataSource;
import com.lanrovia.db.bean.Database;

import java.util.HashMap;
import java.util.Map;

/**
 * One DBDataSource per driver, url and user name, shared by every call.
 */
public class DataSourceFactory {

	private static final Map<String, DBDataSource> DATA_SOURCE_CACHE = new HashMap<String, DBDataSource>();

	private static String getKey(Database database) {
		// Null parts become the text null, so a database with no user name is keyed as
		// driver|url|null.
		return database.getDriver() + "|" + database.getUrl() + "|" + database.getUsername();
	}

	public static synchronized DBDataSource getDBDataSource(Database database) throws Exception {
		String key = getKey(database);
		DBDataSource dbDataSource = DATA_SOURCE_CACHE.get(key);
		if (dbDataSource == null) {
			dbDataSource = new DBDataSource(database);
			DATA_SOURCE_CACHE.put(key, dbDataSource);
		}
		return dbDataSource;
	}

	public static synchronized void destroy(Database database) {
		if (database == null) {
			return;
		}
		DATA_SOURCE_CACHE.remove(getKey(database));
	}

}
