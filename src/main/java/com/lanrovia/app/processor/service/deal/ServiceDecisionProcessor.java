/*
 * Passes the data straight to the linked steps; it applies no condition of its own, so every
 * linked step runs.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.DecisionProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceDecisionProcessor extends ServiceProcessProcessor<DecisionProcess> {

	public ServiceDecisionProcessor(ServiceSession session, DecisionProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {
		processNext(json);
	}

}
