/*
 * Runs DAOs through the process engine, either found by name in the context or passed in directly.
 * The request overloads wrap the request and its session in a DataParam and then delegate to the
 * DataParam forms.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.param.DataParam;

import javax.servlet.http.HttpServletRequest;

public abstract class ApplicationDao extends ApplicationDatabase {

	// Dao操作
	@Override
	public <T> T invokeDao(String daoName, DataParam param) throws Exception {

		DaoBean dao = this.getContext().get(DaoBean.class, daoName);
		// An unknown name fails here with its name in the message rather than reaching the engine.
		if (dao == null) {
			throw new Exception("dao [" + daoName + "] does not exist");
		}

		return invokeDao(dao, param);

	}

	@Override
	public <T> T invokeDao(String daoName, HttpServletRequest request) throws Exception {
		return invokeDao(daoName, new DataParam(request, getSession(request)));
	}

	@Override
	public <T> T invokeDao(DaoBean dao, DataParam param) throws Exception {
		if (dao == null) {
			throw new Exception("dao is null.");
		}
		return engine.invoke(dao, param);

	}

	@Override
	public <T> T invokeDao(DaoBean dao, HttpServletRequest request) throws Exception {
		return invokeDao(dao, new DataParam(request, getSession(request)));
	}

}
