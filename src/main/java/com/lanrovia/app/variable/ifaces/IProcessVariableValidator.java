/*
 * Contract for checking a JSON parameter set against one variable validation rule; a failed check
 * throws FieldValidateException.
 */
package com.lanrovia.app.variable.ifaces;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.variable.VariableValidate;
import com.lanrovia.exception.FieldValidateException;

public abstract interface IProcessVariableValidator {
	public abstract void validate(VariableValidate validate, JSONObject param) throws FieldValidateException;
}
