/*
 * Defines a fixed set of listener kinds as constants, each pairing a lookup value with a display
 * text. Every instance registers itself in a shared map so that get can find it by value, and
 * listeners report one of these kinds from getType.
 */
package com.lanrovia.app.listener;

import com.lanrovia.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ListenerType {

	/**
	 * This must stay declared above the constants, because static fields initialize in source
	 * order and each constructor call below puts into this map, which would otherwise still be
	 * null and throw.
	 */
	public static Map<String, ListenerType> CACHES = new HashMap<String, ListenerType>();

	public final static ListenerType TRIGGER_FILTER_BEFORE = new ListenerType("TRIGGER_FILTER_BEFORE", "触发Filter之前");

	public final static ListenerType TRIGGER_FILTER_AFTER = new ListenerType("TRIGGER_FILTER_AFTER", "触发Filter之后");

	public final static ListenerType TRIGGER_SERVLET_BEFORE = new ListenerType("TRIGGER_SERVLET_BEFORE", "触发Servlet之前");

	public final static ListenerType TRIGGER_SERVLET_AFTER = new ListenerType("TRIGGER_SERVLET_AFTER", "触发Servlet之后");

	public final static ListenerType NEW_SESSION = new ListenerType("NEW_SESSION", "新建会话");

	public final static ListenerType DESTROY_SESSION = new ListenerType("DESTROY_SESSION", "销毁会话");

	public final static ListenerType INVOKE_SERVICE = new ListenerType("INVOKE_SERVICE", "调用Service");

	public final static ListenerType INVOKE_DAO = new ListenerType("INVOKE_DAO_BEFORE", "调用Dao");

	public final static ListenerType LOGIN = new ListenerType("LOGIN", "登录");

	public final static ListenerType LOGOUT = new ListenerType("LOGOUT", "登出");

	public final static ListenerType INSERTY_BEAN = new ListenerType("INSERTY_BEAN", "添加对象");
	public final static ListenerType UPDATE_BEAN = new ListenerType("UPDATE_BEAN", "修改对象");
	public final static ListenerType DELETE_BEAN = new ListenerType("DELETE_BEAN", "移除对象");

	public final static ListenerType REQUEST_REQUIRE_LOGIN = new ListenerType("REQUEST_REQUIRE_LOGIN", "请求需要登录");
	public final static ListenerType REQUEST_REQUIRE_AUTHORIZE = new ListenerType("REQUEST_REQUIRE_AUTHORIZE", "请求需要鉴权");
	public final static ListenerType REQUEST_AUTHORIZE = new ListenerType("REQUEST_AUTHORIZE", "请求鉴权");

	private final String value;
	private final String text;

	/**
	 * Input that StringUtil.isEmpty accepts returns null without touching the map, and an
	 * unregistered value also returns null.
	 */
	public static ListenerType get(String value) {
		if (StringUtil.isEmpty(value)) {
			return null;
		}
		return CACHES.get(value);
	}

	/**
	 * The constructor is public, so any caller can add a kind; it is registered under its value,
	 * and a repeated value replaces the earlier entry in CACHES.
	 */
	public ListenerType(String value, String text) {
		this.value = value;
		this.text = text;
		CACHES.put(this.value, this);
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
