/*
 * Runs every linked step in turn, depth first, on the same thread with the same data; nothing here
 * runs branches in parallel.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.ForkProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceForkProcessor extends ServiceProcessProcessor<ForkProcess> {

	public ServiceForkProcessor(ServiceSession session, ForkProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject data) throws Exception {
		processNext(data);
	}

}
