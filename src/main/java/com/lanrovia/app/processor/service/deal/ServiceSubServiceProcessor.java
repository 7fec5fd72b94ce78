/*
 * Calls another named service as one step: it runs a ServiceProcessor on a new ServiceSession that
 * shares this session's param, records the sub-service's result under this step, then continues
 * with the linked steps.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.SubServiceProcess;
import com.lanrovia.app.processor.ProcessorHandler;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;
import com.lanrovia.app.processor.service.ServiceProcessor;
import com.lanrovia.util.StringUtil;

public class ServiceSubServiceProcessor extends ServiceProcessProcessor<SubServiceProcess> {

	public ServiceSubServiceProcessor(ServiceSession session, SubServiceProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {

		// A missing name, or a name with no service, ends the step without running the followers.
		if (StringUtil.isEmpty(process.getServicename())) {
			return;
		}

		ServiceBean service = application.getContext().get(ServiceBean.class, process.getServicename());

		if (service == null) {
			return;
		}

		// With a separate session, the sub-service's steps record their results there, not in this
		// session.
		ServiceSession serviceSession = new ServiceSession(application, service, session.getParam());

		ServiceProcessor processor = ProcessorHandler.create(serviceSession, service);

		JSON data = json;

		// The optional data script maps the input for the sub-service; this step's followers still
		// get the original json.
		if (!StringUtil.isEmpty(process.getData())) {

			Object obj = session.getValueByJexlScript(process.getData(), json);
			data = (JSON) JSON.toJSON(obj);
		}
		processor.run(data);

		session.setResult(process, processor.getResult());

		processNext(json);
	}
}
