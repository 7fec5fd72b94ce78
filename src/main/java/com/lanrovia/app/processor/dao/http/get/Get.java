/*
 * Issues the configured HTTP call with the GET method; all request building and result handling
 * come from HTTPProcessor.
 */
package com.lanrovia.app.processor.dao.http.get;

import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.processor.dao.http.HTTPProcessor;
import com.lanrovia.http.Method;

public class Get extends HTTPProcessor {

	public Get(DaoSession session, DaoHttpProcess process) {
		super(session, process);
	}

	@Override
	protected Method getMethod() {
		return Method.GET;
	}

}
