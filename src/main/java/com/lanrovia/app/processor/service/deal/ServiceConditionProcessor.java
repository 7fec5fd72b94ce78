/*
 * Gates the flow on a script: the linked steps run only when the condition evaluates true against
 * the current data.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.ConditionProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

public class ServiceConditionProcessor extends ServiceProcessProcessor<ConditionProcess> {

	public ServiceConditionProcessor(ServiceSession session, ConditionProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject data) throws Exception {

		String condition = process.getCondition();
		// An empty or missing condition counts as true, so the step passes straight through to its
		// followers.
		boolean flag = true;
		if (!StringUtil.isEmpty(condition)) {
			Object res = session.getValueByJexlScript(condition, data);
			flag = ObjectUtil.isTrue(res);
		}
		if (flag) {
			processNext(data);
		}
	}

}
