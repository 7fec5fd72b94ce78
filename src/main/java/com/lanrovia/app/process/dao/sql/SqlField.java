/*
 * Base for column pieces that also act as a Variable, so Abstract's getStringValue and
 * getObjectValue can resolve their value from name, fixed value, default, bound variable, resolve
 * type and part flag through VariableHelper. Subclasses decide how the column and its value are
 * written.
 */
package com.lanrovia.app.process.dao.sql;

import com.lanrovia.app.variable.Variable;

public abstract class SqlField extends Abstract implements Variable{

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

    /**
     * When true, isSkipped throws a RuntimeException naming the field if its resolved string value
     * is empty, instead of skipping it; custom fields are exempt because isSkipped checks them
     * first.
     */
    private Boolean required;


    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
