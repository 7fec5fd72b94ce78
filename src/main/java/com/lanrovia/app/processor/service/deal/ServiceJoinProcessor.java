/*
 * Continues to the linked steps with the same data; it neither waits for nor counts incoming
 * branches, so its followers run each time it is reached.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.JoinProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;

public class ServiceJoinProcessor extends ServiceProcessProcessor<JoinProcess> {

	public ServiceJoinProcessor(ServiceSession session, JoinProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {
		processNext(json);
	}
}
