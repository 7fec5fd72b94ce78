/*
 * Declares lookups of databases and tables by id, resolution of a table name from a table id,
 * class or object with optional row data and database, and acquisition of an IService for various
 * targets.
 */
package com.lanrovia.app.ifaces;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.db.bean.Database;
import com.lanrovia.service.IService;

import java.util.Map;

public interface IApplicationDatabase {

	Database getDatabase(String databaseId) throws Exception;

	TableBean getTable(String tableId) throws Exception;

	String getRealtablename(String tableId, Map<String, Object> data) throws Exception;

	String getRealtablename(Class<?> clazz, Map<String, Object> data) throws Exception;

	String getRealtablename(Class<?> clazz, Map<String, Object> data, Database database) throws Exception;

	String getRealtablename(Object object) throws Exception;

	String getRealtablename(Object object, Database database) throws Exception;

	/**
	 * Five overloads return an IService and differ only in what names the target: bare JSON, a
	 * data-source id, a Database with a map or JSON, or a TableBean.
	 */
	IService getService(JSONObject json) throws Exception;

	IService getService(String dataSourceId, JSONObject json) throws Exception;

	IService getService(Database database, Map<String, Object> data) throws Exception;

	IService getService(Database database, JSONObject json) throws Exception;

	IService getService(TableBean table, JSONObject json) throws Exception;

}
