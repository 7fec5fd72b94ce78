/*
 * Base exception whose error code is always Errcode.DATABASE_NOT_FOUND.
 */
package com.lanrovia.exception;

public class DatabaseNotFoundException extends BaseException {

	private static final long serialVersionUID = -8152460831041674448L;

	public DatabaseNotFoundException(String errmsg) {
		super(Errcode.DATABASE_NOT_FOUND, errmsg);
	}

}
