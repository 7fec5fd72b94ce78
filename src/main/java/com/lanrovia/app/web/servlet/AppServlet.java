/*
 * Servlet whose requests are handled by a web application: the application ApplicationFactory
 * resolves for the request wins, the constructor's application is the fallback, and with neither
 * HttpServlet's standard method dispatch runs.
 */
package com.lanrovia.app.web.servlet;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.WebApplication;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * Fallback application; null is allowed and leads to HttpServlet's default dispatch.
	 */
	private final WebApplication application;
	public AppServlet(WebApplication application){
		this.application = application;
	}
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}
	
	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		// Routes the generic entry point into the HTTP overload so every request goes through the
		// same resolution; a non-HTTP request fails the cast.
		service((HttpServletRequest) req, (HttpServletResponse) res);
	}
	
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		Application application = ApplicationFactory.get(request);
		if(application != null && application instanceof WebApplication){
			((WebApplication)application).triggerServlet(this, request, response);
		}else{
			if(this.application != null){
				this.application.triggerServlet(this, request, response);	
			}else{
				super.service(request, response);
			}
		}
	}
	
}
