package com.lanrovia.app.variable;

/**
 * One validation rule, checked by VariableValidateHelper: rule is a JEXL expression whose true
 * result rejects; value is the JEXL expression of the checked value, tested against required, type
 * (a ValueType name) and pattern; validator lists IProcessVariableValidator classes. errcode and
 * errmsg replace the defaults of the thrown FieldValidateException.
 */
public class VariableValidate {

	private String rule;
	private String value;
	private Boolean required;
	private String type;
	private String pattern;
	private String validator;
	private String errcode;
	private String errmsg;

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
