/*
 * Checked exception that carries a string error code beside its message; subclasses fix the code
 * from Errcode.
 */
package com.lanrovia.exception;

import com.lanrovia.util.StringUtil;

public class BaseException extends Exception {

	private static final long serialVersionUID = 5851650165956394577L;

	public BaseException(String errmsg) {
		this(null, errmsg);
	}

	public BaseException(Throwable cause) {
		this(null, cause.getMessage(), cause);
	}

	public BaseException(String errmsg, Throwable cause) {
		this(null, errmsg, cause);
	}

	public BaseException(String errcode, String errmsg) {
		super(errmsg);
		// An empty or null code falls back to Errcode.FAIL. The three-argument constructor stores
		// the code as given, so the cause-only form leaves it null.
		if (StringUtil.isEmpty(errcode)) {
			errcode = Errcode.FAIL;
		}
		this.errcode = errcode;
		this.errmsg = errmsg;
	}

	public BaseException(String errcode, String errmsg, Throwable cause) {
		super(errmsg, cause);
		this.errcode = errcode;
		this.errmsg = errmsg;
	}

	private final String errcode;
	private final String errmsg;

	public String getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

}
