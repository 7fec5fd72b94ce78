/*
 * Carries one column of a table model as plain fields with getters and setters and no logic of its
 * own, so defaults, checks and the meaning of each setting are left to the code that reads it.
 */
package com.lanrovia.app.bean;

import java.io.Serializable;

/**
 * type is a ColumnType name. The boxed fields stay null until set.
 */
public class ColumnBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String comment;
	private String type;
	private String defaultvalue;
	/**
	 * length, precision and scale are Integer, so a caller that unboxes an unset one into an int
	 * gets a NullPointerException.
	 */
	private Integer length;
	private Integer precision;
	private Integer scale;
	/**
	 * The three flags are Boolean, not boolean, so null is a third value, distinct from false,
	 * that readers must handle before testing them.
	 */
	private Boolean nullable;
	private Boolean primarykey;
	private Boolean autoincrement;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	public Integer getScale() {
		return scale;
	}

	public void setScale(Integer scale) {
		this.scale = scale;
	}

	public Boolean getNullable() {
		return nullable;
	}

	public void setNullable(Boolean nullable) {
		this.nullable = nullable;
	}

	public Boolean getPrimarykey() {
		return primarykey;
	}

	public void setPrimarykey(Boolean primarykey) {
		this.primarykey = primarykey;
	}

	public Boolean getAutoincrement() {
		return autoincrement;
	}

	public void setAutoincrement(Boolean autoincrement) {
		this.autoincrement = autoincrement;
	}

}
