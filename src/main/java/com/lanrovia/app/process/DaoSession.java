/*
 * Process session that also carries the DaoBean being run, fixed at construction alongside the
 * inherited application and parameters.
 */
package com.lanrovia.app.process;

import com.lanrovia.app.Application;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.param.DataParam;

public class DaoSession extends ProcessSession {

	protected final DaoBean dao;

	public DaoSession(Application application, DaoBean dao, DataParam param) {
		super(application, param);
		this.dao = dao;
	}

	public DaoBean getDao() {
		return dao;
	}

}
