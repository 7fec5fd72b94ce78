/*
 * Declares running a dao or service definition, named by id or given as a bean, with its
 * parameters taken from a DataParam or read from an HTTP request. It also declares writing the
 * outcome to an HTTP response.
 */
package com.lanrovia.app.ifaces;

import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.param.DataParam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each invoke method is generic in its return type, so the caller's assignment decides T and
 * nothing here ties it to what the dao or service actually returns.
 */
public interface IApplicationInvoke {

	<T> T invokeDao(String daoId, DataParam param) throws Exception;

	<T> T invokeDao(String daoId, HttpServletRequest request) throws Exception;

	<T> T invokeDao(DaoBean daoBean, DataParam param) throws Exception;

	<T> T invokeDao(DaoBean daoBean, HttpServletRequest request) throws Exception;

	<T> T invokeService(String serviceId, DataParam param) throws Exception;

	<T> T invokeService(String serviceId, HttpServletRequest request) throws Exception;

	<T> T invokeService(ServiceBean serviceBean, DataParam param) throws Exception;

	<T> T invokeService(ServiceBean serviceBean, HttpServletRequest request) throws Exception;

	/**
	 * Writes a call result to the response; pretty printing is chosen per call.
	 */
	void responseResult(DaoBean daoBean, Object result, HttpServletResponse response, boolean pretty)
			throws Exception;

	/**
	 * This is the service counterpart of the dao overload above.
	 */
	void responseResult(ServiceBean serviceBean, Object result, HttpServletResponse response, boolean pretty)
			throws Exception;
}
