/*
 * Narrows IService to one entity type T, reported by getTClass. Callers then get, delete, list,
 * count and page without passing the class each time.
 */
package com.lanrovia.service;

import com.lanrovia.bean.PageResultBean;
import com.lanrovia.param.PageSqlParam;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface ITService<T> extends IService {

	public Class<T> getTClass();

	public T get(Serializable id) throws Exception;

	public int delete(Serializable id) throws Exception;

	public int delete(Map<String, Object> param) throws Exception;

	public List<T> queryList(Map<String, Object> param) throws Exception;

	public int queryCount(Map<String, Object> param) throws Exception;

	public PageResultBean<T> queryPage(PageSqlParam param) throws Exception;

}
