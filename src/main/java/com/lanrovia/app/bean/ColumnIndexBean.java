/*
 * Holds one index of a table model as plain fields with no logic; the columns it covers are packed
 * into a single string rather than a list.
 */
package com.lanrovia.app.bean;

import java.io.Serializable;

/**
 * column is a comma-separated list of column names.
 */
public class ColumnIndexBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String column;
	private String type;
	/**
	 * Boolean, so an unset nonunique is null rather than false.
	 */
	private Boolean nonunique;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getNonunique() {
		return nonunique;
	}

	public void setNonunique(Boolean nonunique) {
		this.nonunique = nonunique;
	}

}
