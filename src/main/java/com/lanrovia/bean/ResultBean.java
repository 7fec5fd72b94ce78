/*
 * Generic serializable result that carries a typed value plus a string error code and message; the
 * code starts as Errcode.SUCCESS, and subclasses such as Status set the protected fields directly.
 */
package com.lanrovia.bean;

import com.lanrovia.exception.Errcode;

import java.io.Serializable;

public class ResultBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public ResultBean() {
		super();
		// A new bean reads as success until an error code is set.
		this.errcode = Errcode.SUCCESS;
	}

	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	/**
	 * Casts without a type check: because of erasure a mismatched value is stored anyway and fails
	 * only where a caller reads it as T.
	 */
	@SuppressWarnings("unchecked")
	public final void setObjectValue(Object value) {
		T v = null;
		if (value != null) {
			v = (T) value;
		}
		this.setValue(v);
	}

	protected String errcode;

	protected String errmsg;

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		setErrcode(Integer.toString(errcode));
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
