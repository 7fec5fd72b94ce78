/*
 * Runs one process against the application. invoke wraps the process in a session that matches its
 * kind, builds a processor from that session through ProcessorHandler, runs it and returns its
 * result cast to the caller's type. After the run, whether it succeeded or threw, it fires an
 * invoke listener for dao and service beans only.
 */
package com.lanrovia.app.engine;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.ProcessSession;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.processor.Processor;
import com.lanrovia.app.processor.ProcessorHandler;
import com.lanrovia.param.DataParam;

public class ProcessEngine extends Engine {

	public ProcessEngine(Application application) {
		super(application);
	}

	@SuppressWarnings("unchecked")
	public <T> T invoke(com.lanrovia.app.process.Process process, DataParam param) throws Exception {
		if (process == null) {
			return null;
		}
		// A missing param becomes an empty JSON-backed DataParam, so the session and the listeners
		// below are never handed null.
		if (param == null) {
			param = new DataParam(new JSONObject());
		}
		Processor<?, ?> processor = null;
		if (process instanceof DaoBean) {
			DaoSession session = new DaoSession(this.application, (DaoBean) process, param);
			processor = ProcessorHandler.create(session, session.getDao());
		} else if (process instanceof ServiceBean) {
			ServiceSession session = new ServiceSession(this.application, (ServiceBean) process, param);
			processor = ProcessorHandler.create(session, session.getService());
		} else {
			ProcessSession session = new ProcessSession(this.application, param);
			processor = ProcessorHandler.create(session, process);
		}
		Object res = null;
		Exception exception = null;
		// Listeners fire in finally, so they see either the result with a null exception or the
		// thrown exception with a null result, and the exception is still rethrown to the caller.
		try {
			processor.run();
			res = processor.getResult();
			return (T) res;
		} catch (Exception e) {
			exception = e;
			throw e;
		} finally {
			if (process instanceof DaoBean) {
				this.application.triggerListener(ListenerType.INVOKE_DAO, process, param, exception, res);
			} else if (process instanceof ServiceBean) {
				this.application.triggerListener(ListenerType.INVOKE_SERVICE, process, param, exception, res);
			}
		}

	}

}
