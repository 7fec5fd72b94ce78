package com.lanrovia.exception;

/**
 * 错误code
 */
public class Errcode {

	/**
	 * 成功，成功返回0就可以
	 */
	public static final String SUCCESS = "0";

	/**
	 * 失败，失败返回1就可以
	 */
	public static final String FAIL = "1";

	/**
	 * 数据库不存在
	 */
	public static final String DATABASE_NOT_FOUND = "10101";

	/**
	 * 数据库初始化错误
	 */
	public static final String DATABASE_INITIALIZE_ERROR = "10102";

	/**
	 * 字段校验失败
	 */
	public static final String FIELD_VALIDATE_FAIL = "10201";

	/**
	 * 校验错误
	 */
	public static final String VALIDATE_FAIL = "10202";

}
