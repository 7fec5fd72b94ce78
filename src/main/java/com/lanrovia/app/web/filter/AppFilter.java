/*
 * Servlet filter that hands each request to a web application. It tries the application that
 * ApplicationFactory resolves for the request first, then the one given to the constructor. With
 * neither, the request passes straight down the chain.
 */
package com.lanrovia.app.web.filter;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.WebApplication;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppFilter implements Filter {

	/**
	 * Fallback used only when the request resolves to no WebApplication; may be null.
	 */
	private final WebApplication application;

	public AppFilter(WebApplication application) {
		this.application = application;
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		Application application = ApplicationFactory.get(request);
		if (application != null && application instanceof WebApplication) {
			((WebApplication) application).triggerFilter(this, request, response, chain);
		} else if (this.application != null) {
			this.application.triggerFilter(this, request, response, chain);
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void destroy() {
	}

}
