/*
 * Base for the steps of a service flow: process turns the incoming JSON into one or more objects
 * and hands each to the subclass's deal, which usually calls processNext to run the linked steps.
 * Linked steps are found by matching this step's to names against the service's step names,
 * ignoring case. Each one is built through ProcessorHandler and run on the same session, so
 * results pile up there.
 */
package com.lanrovia.app.processor.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.processor.Processor;
import com.lanrovia.app.processor.ProcessorHandler;
import com.lanrovia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ServiceProcessProcessor<T extends ServiceProcess> extends Processor<ServiceSession, T> {

	public ServiceProcessProcessor(ServiceSession session, T process) {
		super(session, process);
	}

	@Override
	protected void process(JSON json) throws Exception {
		if (process == null) {
			return;
		}
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			// Each array element goes to deal separately, so the linked steps run once per
			// element.
			for (int i = 0; i < array.size(); i++) {
				deal(array.getJSONObject(i));
			}
		} else if (json instanceof JSONObject) {
			deal((JSONObject) json);
		} else {
			// Anything else, including null, is converted with JSON.toJSON and cast to JSONObject
			// before deal.
			deal((JSONObject) JSON.toJSON(json));
		}
	}

	protected abstract void deal(JSONObject json) throws Exception;

	/**
	 * Each linked step runs with the same data, followers depth first. A DAO or sub-service step
	 * records its own result before its followers run; here only the plain result is set.
	 */
	protected void processNext(JSON data) throws Exception {
		List<ServiceProcess> processes = getNextProcesses();
		for (ServiceProcess process : processes) {
			Object result = this.process(process, data);
			session.setResult(null, result);
		}
	}

	protected List<ServiceProcess> getNextProcesses() throws Exception {
		List<ServiceProcess> processes = new ArrayList<>();
		if (this.process == null) {
			return processes;
		}
		if (session.getService() == null) {
			return processes;
		}

		if (session.getService().getProcesss() == null) {
			return processes;
		}
		if (this.process.getTos() == null) {
			return processes;
		}
		// Order follows the service's step list, not the order of the to names; for example, tos B
		// then A over steps A, B yields A, then B.
		for (ServiceProcess process : session.getService().getProcesss()) {
			for (String to : this.process.getTos()) {
				if (StringUtil.isEmpty(to)) {
					continue;
				}
				if (!to.equalsIgnoreCase(process.getName())) {
					continue;
				}
				// A step naming itself in its tos is skipped, and a name repeated in tos adds the
				// step only once.
				if (process.getName().equalsIgnoreCase(this.process.getName())) {
					continue;
				}
				if (processes.indexOf(process) >= 0) {
					continue;
				}
				processes.add(process);
			}
		}
		return processes;
	}

	protected Object process(ServiceProcess process, JSON data) throws Exception {
		if (process == null) {
			return null;
		}
		Processor<?, ?> processor = ProcessorHandler.create(session, process);
		processor.run(data);

		return processor.getResult();
	}
}
