/*
 * Builds the mapping list for a controller class, and turns path templates into servlet-style
 * prefix mappings. resolve makes one ServletMapping for each public method, inherited ones
 * included, that carries RequestMapping. With none, it maps the public service(ServletRequest,
 * ServletResponse) instead, and if that lookup throws it returns the empty list.
 */
package com.lanrovia.app.servlet;

import com.lanrovia.app.servlet.annotation.RequestMapping;
import com.lanrovia.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ServletMappingResolver {

	public static List<ServletMapping> resolve(Class<?> controlClass) {
		List<ServletMapping> mappings = new ArrayList<>();
		// getMethods returns methods in no fixed order, and that order is the one DefaultServlet
		// tries mappings in.
		Method[] methods = controlClass.getMethods();
		if (methods != null && methods.length > 0) {
			for (Method method : methods) {

				if (method.isAnnotationPresent(RequestMapping.class)) {
					ServletMapping mapping = new ServletMapping(controlClass, method);
					mappings.add(mapping);
				}
			}
		}
		if (mappings.size() == 0) {
			try {
				Method serviceMethod = controlClass.getMethod("service", ServletRequest.class, ServletResponse.class);
				ServletMapping mapping = new ServletMapping(controlClass, serviceMethod);
				mappings.add(mapping);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mappings;
	}

	public static String getPathMatcher(String path) {
		String pathMatcher = path;
		if (StringUtil.isEmpty(pathMatcher)) {
			pathMatcher = "/";
		}
		if (pathMatcher.indexOf("/") != 0) {
			pathMatcher = "/" + pathMatcher;
		}

		pathMatcher = pathMatcher.replaceAll("\\{[a-zA-Z0-9]{0,}\\}", "*");

		if (pathMatcher.indexOf("*") > 0) {
			int index = pathMatcher.indexOf("/*");
			if (index == 0) {
				pathMatcher = "/*";
			} else if (index > 0) {
				pathMatcher = pathMatcher.substring(0, index);
				pathMatcher += "/*";
			} else {
				pathMatcher = pathMatcher.substring(0, pathMatcher.indexOf("*"));
				if (pathMatcher.lastIndexOf("/") > 0) {
					pathMatcher = pathMatcher.substring(0, pathMatcher.lastIndexOf("/"));
					pathMatcher += "/*";
				} else {
					pathMatcher = "/*";
				}
			}

		}
		return pathMatcher;
	}

}
