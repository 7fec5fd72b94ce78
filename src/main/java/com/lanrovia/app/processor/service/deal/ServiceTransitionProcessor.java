/*
 * Plain link between steps: it forwards the same data to each linked step in order and adds no
 * condition or result of its own.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.TransitionProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceTransitionProcessor extends ServiceProcessProcessor<TransitionProcess> {

	public ServiceTransitionProcessor(ServiceSession session, TransitionProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {

		processNext(json);
	}
}
