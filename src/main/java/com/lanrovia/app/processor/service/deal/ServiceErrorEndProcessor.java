/*
 * End step that stops the flow by throwing a BaseException built from the configured error code
 * and message.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.ErrorEndProcess;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;
import com.lanrovia.exception.BaseException;
import com.lanrovia.util.StringUtil;

public class ServiceErrorEndProcessor extends ServiceProcessProcessor<ErrorEndProcess> {

	public ServiceErrorEndProcessor(ServiceSession session, ErrorEndProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject data) throws Exception {

		if (process == null) {
			return;
		}

		String errcode = process.getErrcode();
		if (StringUtil.isEmpty(errcode)) {
			// A missing code falls back to -1; the message is passed on as is, even when null or
			// empty.
			errcode = "-1";
		}
		String errmsg = process.getErrmsg();
		throw new BaseException(errcode, errmsg);
	}

}
