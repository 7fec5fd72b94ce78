/*
 * Base for the executors that run one configured step against a session's JSON input. run()
 * normalizes the data, then calls the before hooks, validation and the subclass's process in that
 * order, and runs the after hooks in a finally block. Validation first fills each record with
 * request values and computed variables, so process receives records that have already been
 * changed in place. Variable values and validations are evaluated with the application's JEXL
 * processor over the session variables merged with the record.
 */
package com.lanrovia.app.processor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.bean.CustomProcessorBean;
import com.lanrovia.app.process.ProcessSession;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableHelper;
import com.lanrovia.app.variable.VariableValidate;
import com.lanrovia.app.variable.VariableValidateHelper;
import com.lanrovia.exception.FieldValidateException;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public abstract class Processor<S extends ProcessSession, T extends com.lanrovia.app.process.Process> {
	/**
	 * These are fixed at construction. process may be null, and then every hook, validation and
	 * variable step below is skipped and getResult returns the plain session result.
	 */
	public final Application application;
	public final S session;
	public final T process;

	/**
	 * Throws on a null session because application is read from it; process is not checked.
	 */
	public Processor(S session, T process) {
		if (session == null) {
			throw new RuntimeException("session is null.");
		}
		this.session = session;
		this.application = session.getApplication();
		this.process = process;
	}

	
	public final void run() throws Exception {
		// getDatasByJSON turns the session's input into a non-empty array before the JSON overload
		// runs.
		JSONArray datas = getDatasByJSON(session.getParam().getData());
		run(datas);
	}

	
	public final void run(JSON data) throws Exception {
		// Kept so the finally block can tell processAfter whether the step failed.
		Exception exception = null;
		try {
			processBefore();

			processValidate(data);
			process(data);

		} catch (Exception e) {
			exception = e;
			// Rethrown unchanged; the finally block still runs processAfter with this exception
			// first.
			throw e;
		} finally {
			processAfter(exception);
		}
	}

	
	/**
	 * Receives the same data object that processValidate has already filled and validated.
	 */
	protected abstract void process(JSON data) throws Exception;

	/**
	 * Example: null gives [{}], {a:1} gives [{a:1}], and [] gives [{}], so process always sees at
	 * least one record; any other JSON type is also replaced by [{}].
	 */
	private JSONArray getDatasByJSON(JSON data) throws Exception {
		JSONArray datas = new JSONArray();
		if (data != null) {
			if (data instanceof JSONObject) {
				datas.add(data);
			} else if (data instanceof JSONArray) {
				datas = (JSONArray) data;
			}
		}
		if (datas.size() == 0) {
			datas.add(new JSONObject());
		}
		return (JSONArray) datas.clone();
	}

	private void formatDatas(JSONArray datas) throws Exception {
		for (int i = 0; i < datas.size(); i++) {
			JSONObject data = datas.getJSONObject(i);
			formatData(data);
		}
	}

	private void formatData(JSONObject data) throws Exception {
		// Request values only fill keys that are absent or null in the record: with request
		// {page:1}, a record {page:2} keeps 2, while {} becomes {page:1}.
		for (String key : session.getParam().getRequest().keySet()) {
			if (data.get(key) == null) {
				data.put(key, session.getParam().getRequest().get(key));
			}
		}
		// Variables run after the request merge so their expressions can read request values, and
		// a named variable overwrites any key already present.
		processVariable(data);
	}

	protected final void processValidate(JSON data) throws Exception {
		if (process == null) {
			return;
		}
		// A single object is wrapped in a new array, so its own fields are still modified in
		// place; null data leaves the array empty and nothing is validated.
		JSONArray array = new JSONArray();
		if (data != null) {
			if (data instanceof JSONArray) {
				array = (JSONArray) data;
			} else {
				array.add(data);
			}
		}
		formatDatas(array);
		// Validation starts only after every record has been formatted, and a
		// FieldValidateException stops the loop at the failing record.
		for (int i = 0; i < array.size(); i++) {
			JSONObject d = array.getJSONObject(i);
			validates(process.getValidates(), d);
		}
	}

	protected final void processVariable(JSONObject data) throws Exception {
		if (process == null) {
			return;
		}
		if (process.getVariables() == null) {
			return;
		}
		// Variables are applied in list order, so a later variable's expression can read a key
		// written by an earlier one.
		for (Variable variable : process.getVariables()) {
			processVariable(data, variable);
		}
	}

	protected final void processVariable(JSONObject data, Variable variable) throws Exception {
		Object value = null;
		// An empty value expression leaves value null, so a named variable with no expression sets
		// its key to null.
		if (!StringUtil.isEmpty(variable.getValue())) {
			value = getValue(variable, data);
		}
		if (!StringUtil.isEmpty(variable.getName())) {
			data.put(variable.getName(), value);
		} else {
			// An unnamed variable only contributes when it yields a value; a Map result is
			// converted with JSON.toJSON and its entries are merged into the record.
			if (value != null) {
				if (value instanceof Map) {
					data.putAll((JSONObject) JSON.toJSON(value));
				} else {
					data.put(null, value);
				}
			}
		}
	}

	protected final void processBefore() throws Exception {
		if (process == null) {
			return;
		}
		processBefore(process.getBeforeprocessors());
	}

	protected final void processAfter(Exception exception) throws Exception {
		if (process == null) {
			return;
		}
		processAfter(process.getAfterprocessors(), exception);
	}
	
	public Object getResult() {
		Object result = session.getResult();
		// A non-empty resultresolve replaces the session result with the script's value, evaluated
		// with an empty JSONObject as its extra context.
		if (process != null && !StringUtil.isEmpty(process.getResultresolve())) {
			result = session.getValueByJexlScript(process.getResultresolve(), new JSONObject());
		}
		return result;
	}

	protected Object getValue(Variable variable, JSONObject data) throws Exception {

		// Session variables are cloned before the record is merged in, so record keys win on a
		// clash and the merge goes into the clone.
		JSONObject allParam = session.getVariable().clone();

		allParam.putAll(data);

		return VariableHelper.getValue(variable, allParam, application.getJexlProcessor());
	}

	protected String getStringValue(Variable variable, JSONObject data) throws Exception {
		// Same merge as getValue, but the helper returns a string.
		JSONObject allParam = session.getVariable().clone();
		allParam.putAll(data);
		return VariableHelper.getStringValue(variable, allParam, application.getJexlProcessor());
	}

	protected void validates(List<VariableValidate> validates, JSONObject data) throws FieldValidateException {
		VariableValidateHelper.validates(validates, data, application.getJexlProcessor());
	}

	protected void validate(VariableValidate validate, JSONObject data) throws FieldValidateException {
		VariableValidateHelper.validate(validate, data, application.getJexlProcessor());
	}

	protected final void processBefore(List<CustomProcessorBean> customProcessors) throws Exception {
		// Before hooks always receive a null exception; a hook that throws stops run before
		// validation, and the after hooks then see that exception.
		if (customProcessors == null || customProcessors.size() == 0) {
			return;
		}
		for (CustomProcessorBean customProcessor : customProcessors) {
			process(customProcessor, null);
		}
	}

	protected final void processAfter(List<CustomProcessorBean> customProcessors, Exception exception) throws Exception {
		if (customProcessors == null || customProcessors.size() == 0) {
			return;
		}
		for (CustomProcessorBean customProcessor : customProcessors) {
			// After a failure only hooks flagged ignoreexception run; without a failure every hook
			// runs.
			if (exception != null) {
				if (!ObjectUtil.isTrue(customProcessor.getIgnoreexception())) {
					continue;
				}
			}
			process(customProcessor, exception);
		}
	}

	protected final void process(CustomProcessorBean customProcessor, Exception exception) throws Exception {
		if (customProcessor == null) {
			return;
		}
		String processorType = customProcessor.getType();

		// Only an empty type or CLASS, compared ignoring case, leads to a reflective call.
		if (StringUtil.isEmpty(processorType) || processorType.equalsIgnoreCase("CLASS")) {
			if (!StringUtil.isEmpty(customProcessor.getProcessor())) {
				// Calls processor's public method(String param) on a new instance.
				try {
					// The class needs a public no-argument constructor and a public method taking
					// one String, which receives the configured param.
					Class<?> clazz = Class.forName(customProcessor.getProcessor());
					clazz.getMethod(customProcessor.getMethod(), String.class)
							.invoke(clazz.getDeclaredConstructor().newInstance(), customProcessor.getParam());
				} catch (Exception e) {
					// With ignoreexception set, any failure from class loading through the call is
					// swallowed; otherwise an InvocationTargetException is unwrapped so the
					// method's own exception propagates.
					if (!ObjectUtil.isTrue(customProcessor.getIgnoreexception())) {
						throw e instanceof InvocationTargetException && e.getCause() instanceof Exception
								? (Exception) e.getCause() : e;
					}
				}
			}
			return;
		}
	}
}
