package com.lanrovia.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

	/**
	 * A logger named after the class that calls this method.
	 */
	public static Logger get() {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// [0] getStackTrace, [1] this method, [2] the caller.
		String name = stack.length > 2 ? stack[2].getClassName() : LogUtil.class.getName();
		return LoggerFactory.getLogger(name);
	}
}
