/*
 * Plain mutable Variable with public fields plus getters and setters. VariableHelper treats value
 * and defaultvalue as JEXL expressions, and valuer as class names separated by commas or
 * semicolons.
 */
package com.lanrovia.app.variable;

public class VariableBean implements Variable {
	public String name;
	public String value;
	public String defaultvalue;
	/**
	 * Only the first class listed is used, and it must implement IProcessVariableValuer.
	 */
	public String valuer;
	public String resolve;
	public Boolean part;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getValuer() {
		return valuer;
	}

	public void setValuer(String valuer) {
		this.valuer = valuer;
	}

	public String getResolve() {
		return resolve;
	}

	public void setResolve(String resolve) {
		this.resolve = resolve;
	}

	public Boolean getPart() {
		return part;
	}

	public void setPart(Boolean part) {
		this.part = part;
	}


}
