/*
 * Converts parsed JSON into service and dao definition beans, choosing the concrete process
 * subclass for each nested process from its "type" string. toService binds the bean and then
 * replaces its process list with the one toServiceProcesss builds by calling toServiceProcess on
 * each element. toDao passes its single "process" object to toDaoProcess in the same way. Every
 * method is static and keeps no state, and a type string with no match stops the whole conversion
 * with a RuntimeException.
 */
package com.lanrovia.app.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.enums.DaoProcessType;
import com.lanrovia.app.enums.ServiceProcessType;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.dao.DaoCacheProcess;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.service.ConditionProcess;
import com.lanrovia.app.process.service.DaoProcess;
import com.lanrovia.app.process.service.DecisionProcess;
import com.lanrovia.app.process.service.EndProcess;
import com.lanrovia.app.process.service.ErrorEndProcess;
import com.lanrovia.app.process.service.ForkProcess;
import com.lanrovia.app.process.service.JoinProcess;
import com.lanrovia.app.process.service.StartProcess;
import com.lanrovia.app.process.service.SubServiceProcess;
import com.lanrovia.app.process.service.TransitionProcess;

import java.util.ArrayList;
import java.util.List;

public class BeanHelper {

	public static ServiceBean toService(JSONObject json) {
		if (json == null) {
			return null;
		}
		// The raw array is read before binding so that each element can be typed here; setProcesss
		// then overwrites whatever the generic bind put into that field.
		JSONArray processArray = json.getJSONArray("processs");
		ServiceBean serviceBean = json.toJavaObject(ServiceBean.class);
		serviceBean.setProcesss(toServiceProcesss(processArray));
		return serviceBean;
	}

	public static List<ServiceProcess> toServiceProcesss(JSONArray array) {
		List<ServiceProcess> processs = new ArrayList<ServiceProcess>();
		// Null or empty input gives an empty, mutable list rather than null, so callers can
		// iterate without a check.
		if (array == null || array.size() == 0) {
			return processs;
		}
		for (int i = 0; i < array.size(); i++) {
			JSONObject process = array.getJSONObject(i);
			ServiceProcess serviceProcess = toServiceProcess(process);
			// Null elements, and types with no case below, come back as null and are dropped, so
			// the list can be shorter than the array.
			if (serviceProcess != null) {
				processs.add(serviceProcess);
			}
		}
		return processs;
	}

	public static ServiceProcess toServiceProcess(JSONObject json) {
		if (json == null) {
			return null;
		}
		ServiceProcess serviceProcess = null;
		ServiceProcessType type = ServiceProcessType.get(json.getString("type"));
		// The exception escapes through toServiceProcesss and toService, so one bad element aborts
		// the whole service, not just that entry.
		if (type == null) {
			throw new RuntimeException("service process type [" + json.getString("type") + "] does not exist.");
		}
		switch (type) {
		case START:
			serviceProcess = json.toJavaObject(StartProcess.class);
			break;
		case END:
			serviceProcess = json.toJavaObject(EndProcess.class);
			break;
		case ERROR_END:
			serviceProcess = json.toJavaObject(ErrorEndProcess.class);
			break;
		case DAO:
			serviceProcess = json.toJavaObject(DaoProcess.class);
			break;
		case SUB_SERVICE:
			serviceProcess = json.toJavaObject(SubServiceProcess.class);
			break;
		case DECISION:
			serviceProcess = json.toJavaObject(DecisionProcess.class);
			break;
		case CONDITION:
			serviceProcess = json.toJavaObject(ConditionProcess.class);
			break;
		case TRANSITION:
			serviceProcess = json.toJavaObject(TransitionProcess.class);
			break;
		case FORK:
			serviceProcess = json.toJavaObject(ForkProcess.class);
			break;
		case JOIN:
			serviceProcess = json.toJavaObject(JoinProcess.class);
			break;
		default:
			break;
		}
		return serviceProcess;
	}

	public static DaoBean toDao(JSONObject json) {
		if (json == null) {
			return null;
		}
		DaoBean daoBean = json.toJavaObject(DaoBean.class);
		// The process is converted only when the key is present; when it is absent, setProcess is
		// not called and the field keeps whatever toJavaObject bound.
		if (json.get("process") != null) {
			daoBean.setProcess(toDaoProcess(json.getJSONObject("process")));
		}
		return daoBean;
	}

	/**
	 * The return type is fully qualified because the imported DaoProcess is the service-step class
	 * in process.service, and the two share a simple name.
	 */
	public static com.lanrovia.app.process.DaoProcess toDaoProcess(JSONObject json) {
		if (json == null) {
			return null;
		}
		com.lanrovia.app.process.DaoProcess daoProcess = null;
		DaoProcessType type = DaoProcessType.get(json.getString("type"));
		if (type == null) {
			throw new RuntimeException("dao process type [" + json.getString("type") + "] does not exist.");
		}
		// A type that ServiceProcessType-style lookup accepts but that has no case here falls to
		// default and returns null; toDao then sets a null process.
		switch (type) {
		case SQL:
			daoProcess = json.toJavaObject(DaoSqlProcess.class);
			break;
		case HTTP:
			daoProcess = json.toJavaObject(DaoHttpProcess.class);
			break;
		case CACHE:
			daoProcess = json.toJavaObject(DaoCacheProcess.class);
			break;
		default:
			break;
		}
		return daoProcess;
	}
}
