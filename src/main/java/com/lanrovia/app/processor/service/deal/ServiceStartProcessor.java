/*
 * Entry step that ServiceProcessor runs first; it does no work itself and passes the input on to
 * its linked steps.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.StartProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceStartProcessor extends ServiceProcessProcessor<StartProcess> {

	public ServiceStartProcessor(ServiceSession session, StartProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {
		processNext(json);
	}
}
