/*
 * Extends Application for servlet containers: it exposes the ServletContext, runs a filter or
 * servlet through the application, and binds or unbinds servlets for pages, services and
 * resources, with each bind matched by an unbind that takes the same bean.
 */
package com.lanrovia.app;

import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.html.HtmlPageBean;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public interface WebApplication extends Application {

	public ServletContext getServletContext();

	/**
	 * Declares the same exceptions as Filter.doFilter, so a container-facing filter can pass them
	 * straight through.
	 */
	public void triggerFilter(Filter filter, ServletRequest request, ServletResponse response, FilterChain chain)
			throws ServletException, IOException;

	public void triggerServlet(HttpServlet servlet, ServletRequest request, ServletResponse response)
			throws ServletException, IOException;

	public void bindPageServlet(HtmlPageBean page);

	public void unbindPageServlet(HtmlPageBean page);

	public void bindServiceServlet(ServiceBean service);

	public void unbindServiceServlet(ServiceBean service);

	public void bindResourceServlet(ResourceBean resource);

	public void unbindResourceServlet(ResourceBean resource);

}
