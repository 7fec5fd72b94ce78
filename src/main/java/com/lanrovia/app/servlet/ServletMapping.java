/*
 * Describes one handler method as a set of path patterns plus allowed HTTP methods, and tests
 * requests against them. The constructor reads the class's WebServlet urlPatterns and the method's
 * RequestMapping. resolve then joins class patterns with method patterns. Each join yields a
 * pattern used by match and a servlet-style mapping string, stored at the same index in two
 * parallel lists.
 */
package com.lanrovia.app.servlet;

import com.lanrovia.app.servlet.annotation.RequestMapping;
import com.lanrovia.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.annotation.WebServlet;

public class ServletMapping {

	private final Class<?> servletClass;
	private final Method method;
	private final com.lanrovia.http.Method[] httpMethods;
	private final String urlPatterns[];
	private final RequestMapping requestMapping;
	private final List<String> patterns = new ArrayList<>();
	private final List<String> mappings = new ArrayList<>();

	public ServletMapping(Class<?> servletClass, Method method) {
		this.servletClass = servletClass;
		this.method = method;
		RequestMapping requestMapping = null;
		com.lanrovia.http.Method[] httpMethods = null;
		String[] urlPatterns = null;
		if (servletClass.isAnnotationPresent(WebServlet.class)) {
			WebServlet webServlet = servletClass.getAnnotation(WebServlet.class);
			urlPatterns = webServlet.urlPatterns();
		}
		if (method.isAnnotationPresent(RequestMapping.class)) {
			requestMapping = method.getAnnotation(RequestMapping.class);
			httpMethods = requestMapping.method();
		}

		this.requestMapping = requestMapping;
		this.urlPatterns = urlPatterns;
		this.httpMethods = httpMethods;

		resolve();
	}

	private void resolve() {

		String[] methodUrlPatterns = null;
		if (requestMapping != null) {
			methodUrlPatterns = requestMapping.value();
		}

		// When both arrays exist, only their cross product is added, so an empty array on either
		// side adds nothing. With neither, patterns stays empty and match always returns false.
		if (urlPatterns != null && methodUrlPatterns != null) {
			for (String urlPattern : urlPatterns) {
				for (String methodUrlPattern : methodUrlPatterns) {
					add(urlPattern, methodUrlPattern);
				}
			}
		} else {
			if (urlPatterns != null) {
				for (String urlPattern : urlPatterns) {
					add(urlPattern, null);
				}
			}
			if (methodUrlPatterns != null) {
				for (String methodUrlPattern : methodUrlPatterns) {
					add(null, methodUrlPattern);
				}
			}
		}
	}

	public void add(String urlPattern, String methodUrlPattern) {
		String mapping = getMapping(urlPattern, methodUrlPattern);
		String pattern = getPattern(urlPattern, methodUrlPattern);
		mappings.add(mapping);
		patterns.add(pattern);
	}

	public String getMapping(String urlPattern, String methodUrlPattern) {
		String url = getPattern(urlPattern, methodUrlPattern);
		if (url.indexOf("/*") > 0) {
			url = url.substring(0, url.indexOf("/*"));
			url += "/*";
		}
		return url;
	}

	public String getPattern(String urlPattern, String methodUrlPattern) {
		if (StringUtil.isEmpty(urlPattern)) {
			urlPattern = "/";
		}
		if (StringUtil.isEmpty(methodUrlPattern)) {
			methodUrlPattern = "";
		}
		// Runs of slashes collapse to one in each part, and again after joining.
		urlPattern = urlPattern.replaceAll("/+", "/");
		methodUrlPattern = methodUrlPattern.replaceAll("/+", "/");
		String pattern = urlPattern;
		if (!StringUtil.isEmpty(methodUrlPattern)) {

			if (pattern.endsWith("/*")) {
				pattern = pattern.substring(0, pattern.length() - 2);
			}
			pattern += "/" + methodUrlPattern;
		}
		pattern = pattern.replaceAll("/+", "/");
		// The root "/" is kept, while longer patterns lose one trailing slash.
		if (pattern.length() > 2) {
			if (pattern.endsWith("/")) {
				pattern = pattern.substring(0, pattern.length() - 1);
			}
		}
		return pattern;
	}

	public boolean match(String method, String servletpath) {
		// An empty request method, or no allowed methods, skips the method check. Otherwise a
		// case-insensitive name match is required.
		if (!StringUtil.isEmpty(method) && httpMethods != null && httpMethods.length > 0) {
			boolean match = false;
			for (com.lanrovia.http.Method m : httpMethods) {
				if (String.valueOf(m).equalsIgnoreCase(method)) {
					match = true;
				}
			}
			if (!match) {
				return false;
			}
		}
		if (StringUtil.isEmpty(servletpath)) {
			return false;
		}

		// A path without a leading slash is given one, so "user/1" is tested as "/user/1".
		if (!servletpath.startsWith("/")) {
			servletpath = "/" + servletpath;
		}
		for (String pattern : patterns) {

			// Each pattern is tried as a literal first, then as a regex over the whole path, with each
			// "{name}" standing for one path segment.
			boolean flag = pattern.equals(servletpath)
					|| Pattern.matches(pattern.replaceAll("\\{[^/{}]+\\}", "[^/]+"), servletpath);
			if (flag) {
				return true;
			}
		}
		return false;
	}

	public Class<?> getServletClass() {
		return servletClass;
	}

	public Method getMethod() {
		return method;
	}

	public com.lanrovia.http.Method[] getHttpMethods() {
		return httpMethods;
	}

	public String[] getUrlPatterns() {
		return urlPatterns;
	}

	public RequestMapping getRequestMapping() {
		return requestMapping;
	}

	public List<String> getPatterns() {
		return patterns;
	}

	public List<String> getMappings() {
		return mappings;
	}

}
