/*
 * Checks a data context against VariableValidate rules and reports a failure as a
 * FieldValidateException. A rule may combine a failure expression, a required check, a type or
 * regex check on an evaluated value, and pluggable validator classes. These run in that order, and
 * each runs only while the earlier ones have passed. Expressions are evaluated by
 * VariableHelper.getJexlValue, so an undefined variable counts as null.
 */
package com.lanrovia.app.variable;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.variable.enums.ValueType;
import com.lanrovia.app.variable.ifaces.IProcessVariableValidator;
import com.lanrovia.exception.Errcode;
import com.lanrovia.exception.FieldValidateException;
import com.lanrovia.jexl.JexlProcessor;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class VariableValidateHelper {

	public static void validates(List<VariableValidate> validates, JSONObject data, JexlProcessor jexlProcessor)
			throws FieldValidateException {
		if (validates == null) {
			return;
		}
		// Stops at the first failing entry, because its exception propagates; validate skips null
		// entries.
		for (VariableValidate validate : validates) {
			validate(validate, data, jexlProcessor);
		}
	}

	public static void validate(VariableValidate validate, JSONObject data, JexlProcessor jexlProcessor)
			throws FieldValidateException {
		boolean valid = true;
		if (validate == null) {
			return;
		}
		String errcode = Errcode.FIELD_VALIDATE_FAIL;
		String errmsg = null;

		if (valid && !StringUtil.isEmpty(validate.getRule())) {
			Object res = VariableHelper.getJexlValue(validate.getRule(), data, jexlProcessor);
			// The rule describes the failure: when ObjectUtil.isTrue accepts its result, e.g. age
			// < 18 evaluating to true, the data is invalid.
			valid = !ObjectUtil.isTrue(res);
		}

		if (valid && !StringUtil.isEmpty(validate.getValue())) {
			Object value = VariableHelper.getJexlValue(validate.getValue(), data, jexlProcessor);
			boolean isNull = false;
			// An empty string counts as missing, just like null.
			if (value == null || StringUtil.isEmptyIfStr(value)) {
				isNull = true;
			}
			if (ObjectUtil.isTrue(validate.getRequired())) {
				if (isNull) {
					valid = false;
				} else if (ObjectUtil.isNull(value)) {
					valid = false;
				}
			}
			// Type and pattern checks are skipped for a missing value, so an optional field left
			// empty passes. Pattern.matches needs the whole string to match.
			if (!isNull) {
				if (valid && !StringUtil.isEmpty(validate.getType())) {
					ValueType type = ValueType.get(validate.getType());
					// A type name ValueType does not know is ignored rather than failing.
					if (type != null) {
						valid = Pattern.matches(type.getPattern(), String.valueOf(value));
					}
				}
				if (valid && !StringUtil.isEmpty(validate.getPattern())) {
					valid = Pattern.matches(validate.getPattern(), String.valueOf(value));
				}
			}
		}

		// Validators signal failure by throwing themselves and do not change valid. They run only
		// when the built-in checks have passed.
		if (valid && !StringUtil.isEmpty(validate.getValidator())) {
			processValidate(validate, data);
		}

		// Without configured values, the code is Errcode.FIELD_VALIDATE_FAIL and the message is
		// null.
		if (!valid) {
			if (!StringUtil.isEmpty(validate.getErrcode())) {
				errcode = validate.getErrcode();
			}
			if (!StringUtil.isEmpty(validate.getErrmsg())) {
				errmsg = validate.getErrmsg();
			}
			throw new FieldValidateException(errcode, errmsg);
		}
	}

	public static void processValidate(VariableValidate validate, JSONObject data) throws FieldValidateException {
		try {
			// Every configured class runs here, unlike valuers, where only the first one does. The
			// HashSet gives no fixed order between them.
			Set<Class<?>> clazzs = getClass(validate.getValidator());
			for (Class<?> clazz : clazzs) {

				Object object = clazz.newInstance();
				if (object instanceof IProcessVariableValidator) {
					IProcessVariableValidator validator = (IProcessVariableValidator) object;
					validator.validate(validate, data);
				} else {
					throw new ClassCastException(clazz + " not extends " + IProcessVariableValidator.class.getName());
				}

			}
		} catch (FieldValidateException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Splits the same way as VariableHelper.getClass, but the result is a HashSet, so the given
	 * order is not kept.
	 */
	public static final Set<Class<?>> getClass(String classNameStr) throws ClassNotFoundException {

		Set<Class<?>> clazzs = new HashSet<Class<?>>();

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
