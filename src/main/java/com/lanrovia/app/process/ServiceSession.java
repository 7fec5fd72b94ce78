/*
 * Process session that also carries the ServiceBean being run and its own result map, separate
 * from the inherited one that scripts see as $result.
 */
package com.lanrovia.app.process;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.param.DataParam;

public class ServiceSession extends ProcessSession {

	private final ServiceBean service;

	private final JSONObject resultMap = new JSONObject();

	public ServiceSession(Application application, ServiceBean service, DataParam param) {
		super(application, param);
		this.service = service;
	}

	public ServiceBean getService() {
		return service;
	}

	public JSONObject getResultMap() {
		return resultMap;
	}

}
