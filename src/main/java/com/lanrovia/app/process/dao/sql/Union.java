/*
 * Select variant that uses UNION as both list prefix and separator.
 */
package com.lanrovia.app.process.dao.sql;

public class Union extends Select {

	@Override
	public String first() {
		return "UNION";
	}

	@Override
	public String splice() {
		return "UNION";
	}


}
