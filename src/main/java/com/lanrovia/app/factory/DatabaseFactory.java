package com.lanrovia.app.factory;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.db.bean.Database;

/**
 * Resolves the database a call really uses. No rule picks another database per call, so the
 * configured one is returned.
 */
public class DatabaseFactory {

	public static Database getRealDatabase(Database database, JSONObject data) throws Exception {
		return database;
	}

}
