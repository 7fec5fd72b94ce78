/*
 * Status result with no value; each factory call returns a new success or failure instance, so a
 * caller can change the one it gets.
 */
package com.lanrovia.bean;

import com.lanrovia.exception.Errcode;

public class Status extends ResultBean<Object> {

	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static final Status SUCCESS() {
		return new Status(Errcode.SUCCESS, "成功");
	}

	public static final Status FAIL() {
		return new Status(Errcode.FAIL, "失败");
	}

	public Status() {

	}

	/**
	 * The implicit super() first sets SUCCESS, and these assignments then replace it.
	 */
	public Status(String errcode, String errmsg) {
		this.errcode = errcode;
		this.errmsg = errmsg;
	}

	public Status(int errcode, String errmsg) {
		this.errcode = Integer.toString(errcode);
		this.errmsg = errmsg;
	}
}
