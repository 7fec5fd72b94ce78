/*
 * Runs a named DAO as a service step, in a new DaoSession that shares this session's param,
 * records its result under this step, then continues with the linked steps.
 */
package com.lanrovia.app.processor.service.deal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.service.DaoProcess;
import com.lanrovia.app.processor.ProcessorHandler;
import com.lanrovia.app.processor.dao.DaoProcessor;
import com.lanrovia.app.processor.service.ServiceProcessProcessor;
import com.lanrovia.util.StringUtil;

public class ServiceDaoProcessor extends ServiceProcessProcessor<DaoProcess> {

	public ServiceDaoProcessor(ServiceSession session, DaoProcess process) {
		super(session, process);
	}

	@Override
	protected void deal(JSONObject json) throws Exception {

		// A missing DAO name, or a name with no DAO, ends the step without running the linked
		// steps.
		if (StringUtil.isEmpty(process.getDaoname())) {
			return;
		}

		DaoBean dao = application.getContext().get(DaoBean.class, process.getDaoname());
		if (dao == null) {
			return;
		}
		DaoSession daoSession = new DaoSession(application, dao, session.getParam());
		DaoProcessor processor = ProcessorHandler.create(daoSession, dao);

		JSON data = json;

		// An optional data script maps the input for the DAO; the followers still get the original
		// json, not the mapped data.
		if (!StringUtil.isEmpty(process.getData())) {

			Object obj = session.getValueByJexlScript(process.getData(), json);
			data = (JSON) JSON.toJSON(obj);
		}
		processor.run(data);

		session.setResult(process, processor.getResult());

		processNext(json);
	}
}
