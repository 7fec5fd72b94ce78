/*
 * Resolves a variable's value against a JSON data context, either by running a pluggable valuer
 * class or by evaluating JEXL expressions through a JexlProcessor. getValue picks one source in a
 * fixed order and falls back to the default expression when that source yields null. The string
 * variants only convert the result. getClass turns the valuer setting into classes, which
 * processValuer instantiates.
 */
package com.lanrovia.app.variable;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.variable.ifaces.IProcessVariableValuer;
import com.lanrovia.jexl.JexlProcessor;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.jexl3.JexlException;
import org.slf4j.Logger;

public class VariableHelper {
	static Logger logger = LogUtil.get();

	/**
	 * Only an undefined-variable error is caught, logged and turned into null; any other
	 * evaluation error propagates. A null processor is replaced for this call only, so a caller
	 * that passes null gets a new processor each time.
	 */
	public static Object getJexlValue(String jexl, JSONObject data, JexlProcessor jexlProcessor) {
		try {
			if (jexlProcessor == null) {
				jexlProcessor = new JexlProcessor();
			}
			return jexlProcessor.invoke(jexl, data);
		} catch (JexlException.Variable e) {
			logger.warn(e.getMessage());
		}
		return null;
	}

	public static Object getValue(Variable variable, JSONObject data, JexlProcessor jexlProcessor) {
		Object value = null;
		if (variable == null) {
			return value;
		}
		// The order is valuer class, then the value expression, then the name itself as an
		// expression; e.g. a variable named user.age with no value evaluates user.age against
		// data. Checked exceptions from the valuer are rethrown unchecked.
		if (!StringUtil.isEmpty(variable.getValuer())) {
			try {
				value = processValuer(variable, data);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else if (!StringUtil.isEmpty(variable.getValue())) {
			value = getJexlValue(variable.getValue(), data, jexlProcessor);
		} else {
			String name = variable.getName();
			if (!StringUtil.isEmpty(name)) {
				value = getJexlValue(name, data, jexlProcessor);
			}
		}
		// The default also applies when the chosen source returns null, not just when nothing is
		// configured.
		if (value == null) {
			value = getDefaultValue(variable, data, jexlProcessor);
		}
		return value;
	}

	public static String getStringValue(Variable variable, JSONObject data, JexlProcessor jexlProcessor) {
		Object value = getValue(variable, data, jexlProcessor);
		// Null stays null rather than becoming the text "null".
		if (value == null) {
			return null;
		}
		return StringUtil.str(value);
	}

	public static Object getDefaultValue(Variable variable, JSONObject data, JexlProcessor jexlProcessor) {
		Object value = null;
		if (!StringUtil.isEmpty(variable.getDefaultvalue())) {
			value = getJexlValue(variable.getDefaultvalue(), data, jexlProcessor);
		}
		return value;
	}

	public static String getStringDefaultValue(Variable variable, JSONObject data, JexlProcessor jexlProcessor) {
		Object value = getDefaultValue(variable, data, jexlProcessor);
		if (value == null) {
			return null;
		}
		return StringUtil.str(value);
	}

	public static Object processValuer(Variable variable, JSONObject data)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {

		Set<Class<?>> clazzs = getClass(variable.getValuer());

		// only the first configured class is used
		for (Class<?> clazz : clazzs) {

			// A new instance is made through the no-argument constructor on every call, so no
			// valuer object is reused.
			Object object = clazz.newInstance();
			if (object instanceof IProcessVariableValuer) {
				IProcessVariableValuer valuer = (IProcessVariableValuer) object;
				return valuer.getValue(variable, data);
			} else {
				// getValue wraps this exception in a RuntimeException.
				throw new ClassCastException(clazz + " not extends " + IProcessVariableValuer.class.getName());
			}

		}

		return null;
	}

	/**
	 * Splits on "," then ";", e.g. "a.B;c.D,e.F" gives three classes. Empty parts are skipped,
	 * spaces are not trimmed, and duplicates collapse; the order given is kept.
	 */
	public static final Set<Class<?>> getClass(String classNameStr) throws ClassNotFoundException {

		Set<Class<?>> clazzs = new LinkedHashSet<Class<?>>();

		if (!StringUtil.isEmpty(classNameStr)) {

			String[] classNames = new String[] { classNameStr };

			if (classNameStr.indexOf(",") >= 0) {
				classNames = classNameStr.split(",");
			}

			for (String className : classNames) {
				if (!StringUtil.isEmpty(className)) {
					String[] ns = new String[] { className };

					if (className.indexOf(";") >= 0) {
						ns = className.split(";");
					}

					for (String n : ns) {
						if (!StringUtil.isEmpty(n)) {

							// An unknown name throws ClassNotFoundException and aborts the whole
							// lookup.
							Class<?> clazz = Class.forName(n);

							clazzs.add(clazz);

						}
					}
				}
			}
		}

		return clazzs;
	}

}
