/*
 * Creates and starts Application or WebApplication instances and keeps them in a static registry.
 * The key is the token, the root directory's URI path, or null for the default application.
 * Lookups for a web request go from the HTTP session attribute to the servlet context attribute
 * and finally to the null-keyed default entry. The set methods only store the application as an
 * attribute and ignore a null session, request or context.
 */
package com.lanrovia.app;

import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class ApplicationFactory {

	/**
	 * HashMap accepts a null key, which marks the default application; starting another default
	 * replaces the previous one.
	 */
	private static final Map<String, Application> CACHE = new HashMap<String, Application>();

	/**
	 * Attribute name under which an application is stored in a session or servlet context.
	 */
	public static final String APPLICATION_KEY = "APPLICATION-KEY";

	public static final Application start() throws Exception {
		Application application = new com.lanrovia.app.application.Application();

		// start runs before the put, so a start that throws leaves the registry unchanged.
		application.start();
		CACHE.put(null, application);
		return application;
	}

	public static final WebApplication start(ServletContext context) throws Exception {
		if (context == null) {
			throw new Exception("context is null.");
		}
		WebApplication application = new com.lanrovia.app.application.WebApplication(context);
		application.start();
		set(context, application);
		CACHE.put(null, application);
		return application;
	}

	public static final Application start(String token) throws Exception {
		if (StringUtil.isEmpty(token)) {
			throw new Exception("name is null.");
		}
		Application application = new com.lanrovia.app.application.Application(token);

		application.start();
		CACHE.put(token, application);
		return application;
	}

	public static final WebApplication start(String token, ServletContext context) throws Exception {
		if (StringUtil.isEmpty(token)) {
			throw new Exception("name is null.");
		}
		if (context == null) {
			throw new Exception("context is null.");
		}
		WebApplication application = new com.lanrovia.app.application.WebApplication(token, context);
		application.start();
		CACHE.put(token, application);
		return application;
	}

	public static final Application start(File dir) throws Exception {
		if (dir == null) {
			throw new Exception("application root is null.");
		}
		if (!dir.exists()) {
			throw new Exception("application path [" + dir.getAbsolutePath() + "] does not exist.");
		}
		Application application = new com.lanrovia.app.application.Application(dir);

		application.start();
		// Keyed by URI path, which ends in a slash for an existing directory, e.g. /opt/app gives
		// /opt/app/, so getCache needs that exact form.
		CACHE.put(dir.toURI().getPath(), application);
		return application;
	}

	public static final WebApplication start(File dir, ServletContext context) throws Exception {
		if (dir == null) {
			throw new Exception("application root is null.");
		}
		if (!dir.exists()) {
			throw new Exception("application root path [" + dir.getAbsolutePath() + "] does not exist.");
		}

		if (context == null) {
			throw new Exception("context is null.");
		}

		WebApplication application = new com.lanrovia.app.application.WebApplication(dir, context);
		application.start();
		CACHE.put(dir.toURI().getPath(), application);
		return application;
	}

	public static final Application get(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		return get(request.getSession());
	}

	public static final Application get(HttpSession session) {
		if (session == null) {
			return null;
		}
		// The session attribute wins, then the servlet context attribute, then the default
		// null-keyed entry; each attribute is read once to test and once to return.
		if (session.getAttribute(APPLICATION_KEY) != null) {
			return (Application) session.getAttribute(APPLICATION_KEY);
		}
		if (get(session.getServletContext()) != null) {
			return get(session.getServletContext());
		}
		return getCache(null);
	}

	public static final Application getCache(String token) {
		return CACHE.get(token);
	}

	public static final Application get(ServletContext context) {
		if (context == null) {
			return null;
		}

		if (context.getAttribute(APPLICATION_KEY) != null) {
			return (Application) context.getAttribute(APPLICATION_KEY);
		}
		// Falls back to the default application when the context carries none.
		return getCache(null);
	}

	public static final void set(HttpServletRequest request, Application application) {
		if (request == null) {
			return;
		}
		set(request.getSession(), application);
	}

	public static final void set(HttpSession session, Application application) {
		if (session == null) {
			return;
		}
		session.setAttribute(APPLICATION_KEY, application);
	}

	public static final void set(ServletContext context, Application application) {
		if (context == null) {
			return;
		}
		context.setAttribute(APPLICATION_KEY, application);
	}

}
