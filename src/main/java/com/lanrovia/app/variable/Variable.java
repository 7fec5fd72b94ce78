/*
 * Read-only accessors for a variable's settings, read by VariableHelper.
 */
package com.lanrovia.app.variable;

public interface Variable {

	public String getName();

	public String getValue();

	public String getDefaultvalue();

	public String getValuer();

	public String getResolve();

	public Boolean getPart();

}
