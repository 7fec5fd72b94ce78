/*
 * Field validation failure; the code defaults to FIELD_VALIDATE_FAIL, and an empty code passed in
 * becomes FAIL.
 */
package com.lanrovia.exception;

public class FieldValidateException extends BaseException {

	private static final long serialVersionUID = 3202615201455014038L;

	public FieldValidateException(String errmsg) {
		this(Errcode.FIELD_VALIDATE_FAIL, errmsg);
	}

	public FieldValidateException(String errcode, String errmsg) {
		super(errcode, errmsg);
	}
}
