/*
 * Base exception with code DATABASE_INITIALIZE_ERROR; the cause form takes the cause's message as
 * its own.
 */
package com.lanrovia.exception;

public class DatabaseInitializeException extends BaseException {

	private static final long serialVersionUID = -8152460831041674448L;

	public DatabaseInitializeException(String errmsg) {
		super(Errcode.DATABASE_INITIALIZE_ERROR, errmsg);
	}

	public DatabaseInitializeException(Throwable cause) {
		super(Errcode.DATABASE_INITIALIZE_ERROR, cause.getMessage(), cause);
	}
}
