/*
 * Contract for computing a variable's value from a JSON parameter object.
 */
package com.lanrovia.app.variable.ifaces;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.variable.Variable;

public abstract interface IProcessVariableValuer {
	public abstract Object getValue(Variable variable, JSONObject param);
}
