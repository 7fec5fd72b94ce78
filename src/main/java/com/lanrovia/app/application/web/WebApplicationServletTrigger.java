/*
 * Hooks requests for the web application at two points. triggerFilter chooses by servlet path
 * whether to redirect, answer a built-in endpoint, pass the request on, check login or forward to
 * the app's index URL. triggerServlet hands the request to the servlet that getServlet resolves.
 * Both read context and log from WebApplicationServletBase.
 */
package com.lanrovia.app.application.web;

import com.lanrovia.app.bean.AppBean;
import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.app.servlet.DefaultServletHandler;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class WebApplicationServletTrigger extends WebApplicationServletBase {

	public WebApplicationServletTrigger() {
	}

	public WebApplicationServletTrigger(String path) {
		super(path);
	}

	public WebApplicationServletTrigger(File rootFile) {
		super(rootFile);
	}

	/**
	 * Marker in a servlet path; the text after its first occurrence is treated as a path from the
	 * server root.
	 */
	private static final String REPLACE_ROOT = "$ROOT$";

	@Override
	public void triggerFilter(Filter filter, ServletRequest request, ServletResponse response,
			FilterChain chain) throws ServletException, IOException {
		String servletpath = RequestUtil.getServletpath((HttpServletRequest) request);
		if (servletpath.indexOf(REPLACE_ROOT) >= 0) {
			// For "/a/$ROOT$/b/c", indexOf finds the marker at 2, so path is "/b/c" and the
			// redirect goes to the server URL plus "/b/c".
			String path = servletpath.substring(servletpath.indexOf(REPLACE_ROOT) + REPLACE_ROOT.length());
			String url = RequestUtil.getServerUrl((HttpServletRequest) request);
			url += path;
			((HttpServletResponse) response).sendRedirect(url);
			// Returns before any listener fires, so redirected requests reach neither the BEFORE
			// nor the AFTER listener.
			return;
		}
		log.debug("trigger servlet path:" + servletpath);
		triggerListener(ListenerType.TRIGGER_FILTER_BEFORE, filter, request, response, chain);
		try {

			// Matched with endsWith, so any prefix before "/app/root.js" still hits this endpoint;
			// these three endpoints are served without a login check.
			if (servletpath.endsWith("/app/root.js")) {
				outRootJS((HttpServletRequest) request, (HttpServletResponse) response);
			} else if (servletpath.endsWith("/app/resources.js")) {
				outResourcesJS((HttpServletRequest) request, (HttpServletResponse) response);
			} else if (servletpath.endsWith("/app/data/session")) {
				outSession((HttpServletRequest) request, (HttpServletResponse) response);
			} else if (ignoreUrl(servletpath)) {
				chain.doFilter(request, response);
			} else {
				boolean flag = true;
				// flag stays true for login-ignored paths; when validateLogin returns false,
				// neither the chain nor a forward is called.
				if (!loginIgnoreUrl(servletpath)) {
					flag = validateLogin((HttpServletRequest) request, (HttpServletResponse) response);
				}
				if (flag) {
					// An empty path or "/" counts as the root and goes to the index URL branch.
					if (!StringUtil.isEmpty(servletpath) && !servletpath.equals("/")) {
						chain.doFilter(request, response);
					} else {
						AppBean app = context.getApp();
						// Forwards only when an app is configured with a non-empty index URL;
						// otherwise the root request goes down the chain like any other.
						if (app != null && !StringUtil.isEmpty(app.getIndexurl())) {
							request.getRequestDispatcher(app.getIndexurl()).forward(request, response);
							// This return skips the AFTER listener at the end of the method,
							// unlike the chain branches.
							return;
						}
						chain.doFilter(request, response);
					}
				}
			}
		} catch (Exception e) {
			// Failures go on to the container, so the AFTER listener runs only after success.
			throw new ServletException(e);
		}
		triggerListener(ListenerType.TRIGGER_FILTER_AFTER, filter, request, response, chain);
	}

	/**
	 * Dispatches to the servlet that getServlet resolves for the request. If none is found,
	 * DefaultServletHandler handles it. BEFORE and AFTER listeners wrap the call; a failure goes on
	 * to the container without the AFTER listener.
	 */
	@Override
	public void triggerServlet(HttpServlet servlet, ServletRequest req, ServletResponse response)
			throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		String servletpath = RequestUtil.getServletpath(request);
		log.debug("trigger servlet path:" + servletpath);
		triggerListener(ListenerType.TRIGGER_SERVLET_BEFORE, servlet, request, response);
		try {
			HttpServlet control = getServlet(request);
			log.debug("trigger servlet servlet:" + control);
			if (control != null) {
				control.service(req, response);
			} else {
				// getSession() with no argument creates a session when the request has none, so
				// this log line can start one.
				log.info(request.getSession().getId() + " request " + servletpath + " control is null.");
				DefaultServletHandler.execute(servlet, req, response);
			}
		} catch (Exception e) {
			throw e;
		}
		triggerListener(ListenerType.TRIGGER_SERVLET_AFTER, servlet, request, response);
	}
}
