package com.lanrovia.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	/**
	 * The path inside the context: servlet path plus path info, e.g. "/app/data/session".
	 */
	public static String getServletpath(HttpServletRequest request) {
		String servletpath = request.getServletPath();
		if (servletpath == null) {
			servletpath = "";
		}
		if (request.getPathInfo() != null) {
			servletpath += request.getPathInfo();
		}
		return servletpath;
	}

	/**
	 * scheme://host[:port] plus the context path, without a trailing "/". Default ports are left
	 * out.
	 */
	public static String getServerUrl(HttpServletRequest request) {
		String scheme = request.getScheme();
		int port = request.getServerPort();
		StringBuilder url = new StringBuilder();
		url.append(scheme).append("://").append(request.getServerName());
		if (!(("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443) || port <= 0)) {
			url.append(":").append(port);
		}
		url.append(request.getContextPath());
		return url.toString();
	}

	/**
	 * The context path always ending in "/": "" gives "/", "/app" gives "/app/".
	 */
	public static String getContextPath(HttpServletRequest request) {
		String contextPath = request.getContextPath();
		if (StringUtil.isEmpty(contextPath)) {
			contextPath = "/";
		}
		if (!contextPath.endsWith("/")) {
			contextPath += "/";
		}
		return contextPath;
	}

	/**
	 * The first value of each parameter; never null.
	 */
	public static Map<String, String> getRequestMap(HttpServletRequest request) {
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String[]> parameterMap = request.getParameterMap();
		for (String name : parameterMap.keySet()) {
			String[] values = parameterMap.get(name);
			map.put(name, values != null && values.length > 0 ? values[0] : null);
		}
		return map;
	}

	/**
	 * The body read as UTF-8, or "" when there is none. Form and multipart bodies are left unread,
	 * so their parameters and parts stay available.
	 */
	public static String getBody(HttpServletRequest request) {
		String contentType = request.getContentType();
		if (contentType != null) {
			contentType = contentType.toLowerCase();
			if (contentType.startsWith("application/x-www-form-urlencoded") || contentType.startsWith("multipart/")) {
				return "";
			}
		}
		try {
			return IOUtil.readString(request.getInputStream());
		} catch (Exception e) {
			return "";
		}
	}

	public static Map<String, String> getRequestHeader(HttpServletRequest request) {
		Map<String, String> map = new HashMap<String, String>();
		Enumeration<String> names = request.getHeaderNames();
		while (names != null && names.hasMoreElements()) {
			String name = names.nextElement();
			map.put(name, request.getHeader(name));
		}
		return map;
	}
}
