/*
 * Validation failure; the code defaults to VALIDATE_FAIL, and an empty code passed in becomes
 * FAIL.
 */
package com.lanrovia.exception;

public class ValidateException extends BaseException {

	private static final long serialVersionUID = 3202615201455014038L;

	public ValidateException(String errmsg) {
		this(Errcode.VALIDATE_FAIL, errmsg);
	}

	public ValidateException(String errcode, String errmsg) {
		super(errcode, errmsg);
	}
}
