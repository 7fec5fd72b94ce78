/*
 * Per-run state for executing processes. The constructor seeds a variable map from the request
 * parameters, setResult records each process's output by name in a result map, and the Jexl
 * helpers evaluate scripts against a copy of those variables merged with caller data. Because the
 * result map sits inside the variables as $result, later scripts see earlier results.
 */
package com.lanrovia.app.process;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.process.service.SubServiceProcess;
import com.lanrovia.param.DataParam;
import com.lanrovia.util.StringUtil;

public class ProcessSession {
	private final Application application;
	private final DataParam param;

	private final JSONObject variable = new JSONObject();
	private final JSONObject result_map = new JSONObject();

	private Object result;

	public ProcessSession(Application application, DataParam param) {
		this.application = application;
		this.param = param;
		if (param != null) {
			variable.put("$data", param.getData());
			variable.put("$body", param.getBody());
			variable.put("$header", param.getHeader());
			variable.put("$request", param.getRequest());
			variable.put("$user", param.getUser());
			variable.put("$cache", param.getCache());
		}
		// Stored by reference and added even when param is null, so entries added later by
		// setResult are visible to scripts as $result.
		variable.put("$result", result_map);

	}

	public JSONObject getVariable() {
		return variable;
	}

	public DataParam getParam() {
		return param;
	}

	public Object getResult() {
		return result;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * Type checks run in order and the first match picks the key; this DaoProcess is the service
	 * package's class. An empty resultname falls back to the name, so name "q" with resultname ""
	 * stores under "q". The result is kept for getResult even when process is null.
	 */
	public void setResult(Process process, Object result) {
		if (process != null) {
			if (process instanceof com.lanrovia.app.process.service.DaoProcess) {
				com.lanrovia.app.process.service.DaoProcess daoProcess = (com.lanrovia.app.process.service.DaoProcess) process;
				if (StringUtil.isEmpty(daoProcess.getResultname())) {
					result_map.put(daoProcess.getName(), result);
				} else {
					result_map.put(daoProcess.getResultname(), result);
				}
			} else if (process instanceof SubServiceProcess) {
				SubServiceProcess subServiceProcess = (SubServiceProcess) process;
				if (StringUtil.isEmpty(subServiceProcess.getResultname())) {
					result_map.put(subServiceProcess.getName(), result);
				} else {
					result_map.put(subServiceProcess.getResultname(), result);
				}
			} else if (process instanceof ServiceBean) {
				result_map.put(((ServiceBean) process).getName(), result);
			} else if (process instanceof DaoBean) {
				result_map.put(((DaoBean) process).getName(), result);
			} else if (process instanceof ServiceProcess) {
				result_map.put(((ServiceProcess) process).getName(), result);
			}
		}

		this.result = result;
	}

	public Object getValueByJexlScript(String jexlScript, JSONObject data) {
		if (jexlScript == null) {
			return null;
		}
		if (data == null) {
			data = new JSONObject();
		}
		// Works on a copy, so data keys, which override session keys such as $data, never leak
		// into the session's own variables.
		JSONObject json = getVariable().clone();
		json.putAll(data);
		return application.getValueByJexlScript(jexlScript, json);
	}

	public String getStringValueByJexlScript(String jexlScript, JSONObject data) {
		Object result = getValueByJexlScript(jexlScript, data);
		if (result == null) {
			return null;
		}
		return StringUtil.str(result);
	}
}
