/*
 * Runs a whole service: it finds the first StartProcess among the service's steps, builds its
 * processor through ProcessorHandler and runs it with the input, then records that processor's
 * result on the session under this service bean. With no steps or no start step, null is recorded.
 */
package com.lanrovia.app.processor.service;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.StartProcess;
import com.lanrovia.app.processor.Processor;
import com.lanrovia.app.processor.ProcessorHandler;

public class ServiceProcessor extends Processor<ServiceSession, ServiceBean> {

	public ServiceProcessor(ServiceSession session, ServiceBean process) {
		super(session, process);
	}

	@Override
	protected void process(JSON json) throws Exception {
		Object result = processStart(json);

		session.setResult(process, result);
	}

	public Object processStart(JSON json) throws Exception {

		ServiceProcess startProcess = getStartProcess();
		if (startProcess == null) {
			return null;
		}
		Processor<?, ?> processor = ProcessorHandler.create(session, startProcess);
		processor.run(json);

		return processor.getResult();

	}

	public ServiceProcess getStartProcess() {
		if (this.process == null) {
			return null;
		}
		if (this.process.getProcesss() == null) {
			return null;
		}
		if (this.process.getProcesss().size() == 0) {
			return null;
		}
		// Only the first StartProcess in list order is used; any later ones are never started from
		// here.
		for (ServiceProcess process : this.process.getProcesss()) {
			if (process instanceof StartProcess) {
				return process;
			}
		}
		return null;
	}

}
