/*
 * Keeps six maps from URL path to HttpServlet, one per kind, and resolves each request against
 * them: first the exact path, then the path without its trailing slash, then the wildcard paths
 * collected in pathMatchs. addServletPath records wildcard paths and also adds the path to the
 * front servlet registration through addMapping, so the container routes it here. validateLogin
 * gates requests using the AppBean flags, regex lists and listener votes. The out* methods write
 * session data as JSON and write script snippets that load the common CSS and JS resources.
 */
package com.lanrovia.app.application.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.bean.AppBean;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.app.servlet.PathMatcher;
import com.lanrovia.app.servlet.ServletMapping;
import com.lanrovia.app.servlet.ServletMappingResolver;
import com.lanrovia.bean.Status;
import com.lanrovia.client.ClientSession;
import com.lanrovia.util.ObjectUtil;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.ResponseUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.FilterRegistration;
import javax.servlet.ServletRegistration;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class WebApplicationServletBase extends WebApplicationListener {

	public WebApplicationServletBase() {
	}

	public WebApplicationServletBase(String path) {
		super(path);
	}

	public WebApplicationServletBase(File rootFile) {
		super(rootFile);
	}

	/**
	 * getServlet(String) searches the maps in the order control, page, resource, service, plugin
	 * control, plugin resource, so a path present in two maps resolves to the earlier map.
	 */
	public Map<String, HttpServlet> control_servlet = new HashMap<String, HttpServlet>();
	public Map<String, HttpServlet> page_servlet = new HashMap<String, HttpServlet>();
	public Map<String, HttpServlet> service_servlet = new HashMap<String, HttpServlet>();
	public Map<String, HttpServlet> resource_servlet = new HashMap<String, HttpServlet>();

	public Map<String, HttpServlet> plugin_control_servlet = new HashMap<String, HttpServlet>();

	public Map<String, HttpServlet> plugin_resource_servlet = new HashMap<String, HttpServlet>();

	/**
	 * bindServlet sets this; until then addMapping does nothing.
	 */
	public ServletRegistration servletRegistration;
	public FilterRegistration filterRegistration;

	/**
	 * Each pattern is registered both with and without its trailing slash, e.g. "/a/" and "/a"
	 * both add "/a" and "/a/". A late registration makes the container throw
	 * IllegalStateException, which is swallowed, so the local maps can hold paths the container
	 * does not route.
	 */
	public void addMapping(String... urlPatterns) {
		if (servletRegistration == null || urlPatterns == null) {
			return;
		}
		for (String urlPattern : urlPatterns) {
			if (urlPattern.endsWith("/")) {
				urlPattern = urlPattern.substring(0, urlPattern.length() - 1);
			}
			try {
				this.servletRegistration.addMapping(urlPattern);
				this.servletRegistration.addMapping(urlPattern + "/");
			} catch (IllegalStateException e) {
				// The container takes mappings only while the context starts (not on refresh).
			}
		}
	}

	/**
	 * Accepts only HttpServlet subclasses annotated with WebServlet. A single instance serves
	 * every mapping the resolver returns, and it needs a public no-argument constructor. If
	 * instantiation fails, the stack trace is printed and none of the class's paths are added.
	 */
	public void addControlServlet(Class<?> clazz) {
		if (clazz == null) {
			return;
		}
		if (HttpServlet.class.isAssignableFrom(clazz)) {

			if (clazz.isAnnotationPresent(WebServlet.class)) {

				List<ServletMapping> mappings = ServletMappingResolver.resolve(clazz);
				try {
					HttpServlet servlet = (HttpServlet) clazz.newInstance();
					for (ServletMapping mapping : mappings) {
						for (String urlMapping : mapping.getMappings()) {
							addServletPath(urlMapping);
							control_servlet.put(urlMapping, servlet);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Paths containing wildcards, resolved through the matcher
	public final List<String> pathMatchs = new ArrayList<String>();
	/**
	 * Shared by getServlet for both the wildcard test and the extraction of template variables.
	 */
	public final PathMatcher matcher = new PathMatcher();

	public void addServletPath(String path) {
		// The original path is kept in pathMatchs only when the derived matcher form contains '*'
		// after its first character; both the original and the derived form are passed to
		// addMapping.
		String pathMatcher = ServletMappingResolver.getPathMatcher(path);
		if (pathMatcher.indexOf("*") > 0) {
			pathMatchs.add(path);
		}

		addMapping(path, pathMatcher);
		log.info("add servlet path : " + path + ",pathMatcher : " + pathMatcher);
	}

	/**
	 * Resolution order: the exact servlet path, then the path with one trailing slash removed
	 * (never reducing "/" to ""), then every path in pathMatchs. The loop does not stop at a hit,
	 * so when several patterns match, the last one sets both the servlet and URL_DATA.
	 */
	public HttpServlet getServlet(HttpServletRequest request) {
		String servletpath = RequestUtil.getServletpath(request);

		HttpServlet servlet = getServlet(servletpath);
		// addMapping maps "/a/" as "/a" too, so "/a/" is also looked up as "/a"; "/" stays "/".
		if (servlet == null && servletpath.length() > 1 && servletpath.endsWith("/")) {
			servletpath = servletpath.substring(0, servletpath.length() - 1);
			servlet = getServlet(servletpath);
		}
		if (servlet == null) {

			for (String path : pathMatchs) {
				// Normalises stored patterns to begin with "/" so they compare against servlet
				// paths, which start with one.
				if (StringUtil.isEmpty(path)) {
					path = "/";
				}
				if (path.indexOf("/") != 0) {
					path = "/" + path;
				}
				if (matcher.match(path, servletpath)) {
					Map<String, String> path_data = matcher.extractUriTemplateVariables(path, servletpath);
					// Makes the extracted template variables available to the chosen servlet under
					// the request attribute URL_DATA.
					request.setAttribute("URL_DATA", path_data);
					servlet = getServlet(path);
				}
			}
		}
		return servlet;
	}

	public HttpServlet getServlet(String path) {

		HttpServlet servlet = this.control_servlet.get(path);

		if (servlet == null) {
			servlet = this.page_servlet.get(path);
		}

		if (servlet == null) {
			servlet = this.resource_servlet.get(path);
		}

		if (servlet == null) {
			servlet = this.service_servlet.get(path);
		}
		if (servlet == null) {
			servlet = this.plugin_control_servlet.get(path);
		}
		if (servlet == null) {
			servlet = this.plugin_resource_servlet.get(path);
		}

		return servlet;

	}

	/**
	 * Login is required when the app flag is set or the path matches loginmatchurl. Only when
	 * neither applies may a REQUEST_REQUIRE_LOGIN listener decide, with a null result leaving it
	 * off. A user who is not logged in is forwarded to the login URL and false is returned.
	 * Authorization is checked afterwards and only when a REQUEST_REQUIRE_AUTHORIZE listener
	 * returns true. When there is no AppBean, every request passes.
	 */
	public boolean validateLogin(HttpServletRequest request, HttpServletResponse response) {
		ClientSession session = this.getSession(request);

		AppBean app = context.getApp();
		if (app != null) {
			boolean requiredlogin = false;
			if (ObjectUtil.isTrue(app.getRequiredlogin())) {
				requiredlogin = true;
			} else {
				String servletpath = RequestUtil.getServletpath(request);
				if (loginMatchUrl(servletpath)) {
					requiredlogin = true;
				}
			}
			if (!requiredlogin) {
				Boolean result = this.triggerListener(ListenerType.REQUEST_REQUIRE_LOGIN, Boolean.class,
						new Object[] { request, response });
				if (result != null) {
					requiredlogin = result;
				}
			}
			if (requiredlogin) {
				if (!session.isLogin()) {

					String url = app.getLoginurl();
					if (StringUtil.isEmpty(url)) {
						url = "/app/login";
					}
					requestDispatcher(request, response, url);
					return false;

				}
			}

			Boolean require = this.triggerListener(ListenerType.REQUEST_REQUIRE_AUTHORIZE, Boolean.class,
					new Object[] { request, response });

			// A null vote counts as "no check needed".
			if (require != null && require) {

				Boolean authorized = this.triggerListener(ListenerType.REQUEST_AUTHORIZE, Boolean.class,
						new Object[] { request, response });
				// Only an explicit false denies access; a null result from REQUEST_AUTHORIZE lets
				// the request through.
				if (authorized != null && !authorized) {

					String url = getErrorPage("nopermission");
					if (StringUtil.isEmpty(url)) {
						url = "/app/error/no_permission";
					}

					requestDispatcher(request, response, url);
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * Returns null when there is no app or no error map, which makes callers use their built-in
	 * error URL.
	 */
	private String getErrorPage(String key) {
		AppBean app = context.getApp();
		if (app != null && app.getError() != null) {
			return app.getError().getString(key);
		}
		return null;
	}

	/**
	 * Forward failures are only printed, and callers still return false, so the request is treated
	 * as handled.
	 */
	private void requestDispatcher(HttpServletRequest request, HttpServletResponse response, String url) {
		try {
			request.getRequestDispatcher(url).forward(request, response);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A path is skipped when it starts with one of the fixed prefixes, has an exact entry in
	 * either resource map, or matches one of the regexes in ignoreurl, separated by ";". find() is
	 * unanchored, so "\\.png" matches "/img/a.png". The prefix "/app/error" has no trailing slash
	 * and therefore also covers "/app/errors".
	 */
	protected boolean ignoreUrl(String servletpath) {
		if (servletpath.startsWith("/resources/") || servletpath.startsWith("/error/")
				|| servletpath.startsWith("/app/error") || servletpath.startsWith("/app/data")
				|| servletpath.startsWith("/app/file") || servletpath.startsWith("/app/maintain")) {
			return true;
		}

		if (resource_servlet.get(servletpath) != null) {
			return true;
		}
		if (plugin_resource_servlet.get(servletpath) != null) {
			return true;
		}

		AppBean app = context.getApp();
		String ignoreurl = app.getIgnoreurl();
		if (!StringUtil.isEmpty(ignoreurl)) {
			String[] excepts = ignoreurl.split(";");
			for (String except : excepts) {
				if (!StringUtil.isEmpty(except)) {

					Pattern pattern = Pattern.compile(except);

					if (pattern.matcher(servletpath).find()) {
						return true;
					}

				}

			}
		}
		return false;
	}

	/**
	 * Same scan as the ignoreurl part of ignoreUrl, here over loginignoreurl; any unanchored regex
	 * hit returns true.
	 */
	protected boolean loginIgnoreUrl(String servletpath) {

		AppBean app = context.getApp();
		String loginignoreurl = app.getLoginignoreurl();
		if (!StringUtil.isEmpty(loginignoreurl)) {
			String[] excepts = loginignoreurl.split(";");
			for (String except : excepts) {
				if (!StringUtil.isEmpty(except)) {

					Pattern pattern = Pattern.compile(except);
					if (pattern.matcher(servletpath).find()) {
						return true;
					}

				}

			}
		}

		return false;

	}

	/**
	 * Drives the per-path login requirement in validateLogin; each ";"-separated regex is tested
	 * with find(), so "^/admin" matches "/admin/users".
	 */
	protected boolean loginMatchUrl(String servletpath) {

		AppBean app = context.getApp();
		String loginmatchurl = app.getLoginmatchurl();
		if (!StringUtil.isEmpty(loginmatchurl)) {
			String[] excepts = loginmatchurl.split(";");
			for (String except : excepts) {
				if (!StringUtil.isEmpty(except)) {

					Pattern pattern = Pattern.compile(except);
					if (pattern.matcher(servletpath).find()) {
						return true;
					}

				}

			}
		}

		return false;

	}

	/**
	 * Adds a leading slash and collapses runs of slashes, e.g. "a//b/" becomes "/a/b/". A trailing
	 * slash is kept, and null or empty gives "/".
	 */
	public String formatRequestmapping(String requestmapping) {
		if (StringUtil.isEmpty(requestmapping)) {
			return "/";
		}
		if (!requestmapping.startsWith("/")) {
			requestmapping = "/" + requestmapping;
		}
		requestmapping = requestmapping.replaceAll("/+", "/");
		return requestmapping;
	}

	/**
	 * Always answers with a SUCCESS status. The value object stays empty when no application is
	 * found, and stays partly filled if an exception is thrown.
	 */
	public void outSession(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Status status = Status.SUCCESS();

		JSONObject value = new JSONObject();
		status.setValue(value);

		try {
			Application application = ApplicationFactory.get(request);
			if (application != null) {
				ClientSession session = application.getSession(request);
				value.put("user", session.getUser());
				value.put("cache", session.getCache());
				value.put("login", session.isLogin());

				JSONObject app = (JSONObject) JSON.toJSON(application.getContext().getApp());
				// The database section is dropped before the app settings go into the response.
				app.remove("database");

				value.put("app", app);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseUtil.outJSON(response, status);
	}

	/**
	 * Each variable is declared only when the page has not already defined it; _ROOT_URL and
	 * _APP_URL get the same server URL.
	 */
	public void outRootJS(HttpServletRequest request, HttpServletResponse response) throws Exception {

		ApplicationFactory.get(request);

		StringBuffer content = new StringBuffer();

		content.append("if(typeof(_ROOT_URL) == 'undefined'){\n");
		content.append("\tvar _ROOT_URL = '" + RequestUtil.getServerUrl(request) + "';\n");
		content.append("}\n");

		content.append("if(typeof(_APP_URL) == 'undefined'){\n");
		content.append("\tvar _APP_URL = '" + RequestUtil.getServerUrl(request) + "';\n");
		content.append("}\n");

		content.append("if(typeof(_CONTEXT_PATH) == 'undefined'){\n");
		content.append("\tvar _CONTEXT_PATH = '" + RequestUtil.getContextPath(request) + "';\n");
		content.append("}\n");

		ResponseUtil.outJS(response, content.toString());
	}

	/**
	 * Fixed when the class loads and appended as "?t=" to resource URLs, so the query string
	 * changes only when the class is loaded again.
	 */
	final static long TIME = System.currentTimeMillis();

	/**
	 * Only resources flagged common are included, and a mapping of exactly "/" is skipped. The
	 * first character is cut, e.g. "/css/a.css" becomes "css/a.css?t=<TIME>". A null type becomes
	 * the string "null" and matches neither case.
	 */
	public void outResourcesJS(HttpServletRequest request, HttpServletResponse response) throws Exception {

		List<String> js = new ArrayList<String>();
		List<String> css = new ArrayList<String>();

		Application application = ApplicationFactory.get(request);
		if (application != null) {
			List<ResourceBean> resources = application.getContext().get(ResourceBean.class);
			for (ResourceBean resource : resources) {
				if (ObjectUtil.isTrue(resource.isCommon())) {
					String path = resource.getRequestmapping();
					if (!path.equals("/")) {
						path = path.substring(1);
						switch (String.valueOf(resource.getType())) {
						case "CSS":
							css.add(path + "?t=" + TIME);
							break;
						case "JS":
							js.add(path + "?t=" + TIME);
							break;
						}

					}
				}
			}
		}
		StringBuffer content = new StringBuffer();
		appendWriteJS(content, request, js, css);

		ResponseUtil.outJS(response, content.toString());

	}

	/**
	 * All CSS lines are written before the JS lines, each as one document.writeln call; null lists
	 * and empty entries are skipped.
	 */
	public static void appendWriteJS(StringBuffer content, HttpServletRequest request, List<String> js,
			List<String> css) {

		if (css != null) {
			for (String path : css) {
				if (StringUtil.isEmpty(path)) {
					continue;
				}
				content.append("document.writeln(\"<link rel='stylesheet' type='text/css' href='");
				content.append(getURL(request, path));
				content.append("' />\");");
				content.append("\n");
			}
		}
		if (js != null) {
			for (String path : js) {
				if (StringUtil.isEmpty(path)) {
					continue;
				}
				content.append("document.writeln(\"<script type='text/javascript' src='");
				content.append(getURL(request, path));
				content.append("' ></script>\");");
				content.append("\n");
			}
		}

	}

	/**
	 * Values starting with "http" or "//" are returned unchanged. Other paths are joined to the
	 * context path with exactly one slash, e.g. context "/shop" and "/css/a.css" give
	 * "/shop/css/a.css", and an empty context gives "/css/a.css".
	 */
	public static String getURL(HttpServletRequest request, String path) {

		if (StringUtil.isEmpty(path)) {
			path = "";
		}
		if (path.startsWith("http") || path.startsWith("//")) {
			return path;
		}

		String contextPath = request.getContextPath();
		if (StringUtil.isEmpty(contextPath)) {
			contextPath = "/";
		}
		if (!contextPath.endsWith("/")) {
			contextPath += "/";
		}
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		return contextPath + path;

	}

}
