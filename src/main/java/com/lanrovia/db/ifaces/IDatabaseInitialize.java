/*
 * Callback contract: takes a Database and a JSONObject result, returns a Database, and may throw.
 */
package com.lanrovia.db.ifaces;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.db.bean.Database;

/**
 * 数据库初始化接口
 */
public interface IDatabaseInitialize {

	public Database initialize(Database database, JSONObject result) throws Exception;

}
