/*
 * End step: deal does nothing and never calls processNext, so no steps listed after it run and no
 * result is set here.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.EndProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceEndProcessor extends ServiceProcessProcessor<EndProcess> {

	public ServiceEndProcessor(ServiceSession session, EndProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {

	}

}
