/*
 * Cache hooks that hold nothing: getCache returns null for any key and setCache returns this
 * without storing.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.Application;

public abstract class ApplicationCache extends ApplicationListener {

	// 缓存变量操作
	@Override
	public Object getCache(String key) {
		return null;
	}

	@Override
	public Application setCache(String key, Object value) {
		return this;
	}
}
