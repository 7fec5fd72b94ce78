/*
 * Holds one HTTP parameter's definition as a Variable: its name, a fixed value, a default, a
 * bound-variable expression, a resolve type and a part flag, plus a list of validation rules.
 * Every member is a plain getter or setter, so turning these properties into a concrete value
 * happens in whatever reads this object through the Variable interface.
 */
package com.lanrovia.app.process.dao.http;

import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;

import java.util.List;

public class Param implements Variable {

	/** 
	 * 字段名
	 */
	protected String name;

	/** 
	 * 固定值
	 */
	protected String value;

	/** 
	 * 缺省值
	 */
	protected String defaultvalue;

	/** 
	 * 绑定变量
	 */
	protected String valuer;

	/** 
	 * 值占位 类型
	 */
	protected String resolve;

	/** 
	 * 是否部分分解
	 */
	protected Boolean part;

	@Override
	public String getResolve() {
		return resolve;
	}

	public void setResolve(String resolve) {
		this.resolve = resolve;
	}

	@Override
	public Boolean getPart() {
		return part;
	}

	public void setPart(Boolean part) {
		this.part = part;
	}

	/**
	 * Validation rules are only stored here; nothing in this class applies them.
	 */
	private List<VariableValidate> rules;

	public List<VariableValidate> getRules() {
		return rules;
	}

	public void setRules(List<VariableValidate> rules) {
		this.rules = rules;
	}

	@Override
	public String getValuer() {
		return valuer;
	}

	public void setValuer(String valuer) {
		this.valuer = valuer;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

}
