/*
 * Declares deletion by entity class with an id and a value, by table and column, or by class with
 * a parameter map.
 */
package com.lanrovia.service;

import java.io.Serializable;
import java.util.Map;

public interface IServiceDelete {

	public <T> int delete(Class<T> clazz, Serializable id, Object value) throws Exception;

	public int delete(String table, String column, Serializable value) throws Exception;

	public <T> int delete(Class<T> clazz, Map<String, Object> param) throws Exception;

}
