/*
 * Web variant of the application that keeps the servlet context it was built with and adds servlet
 * steps around the base lifecycle. Install runs the base steps first and then installServlet;
 * uninstall runs the base teardown first and then uninstallServlet.
 */
package com.lanrovia.app.application;

import com.lanrovia.app.application.web.WebApplicationInstall;
import com.lanrovia.app.source.SourceFactory;

import java.io.File;

import javax.annotation.Resource;
import javax.servlet.ServletContext;

@Resource
public class WebApplication extends WebApplicationInstall implements com.lanrovia.app.WebApplication {

	protected final ServletContext servletContext;

	public WebApplication(ServletContext context) {
		// This constructor sets the default source itself, while the path and root-file
		// constructors pass their argument up to the superclass.
		this.source = SourceFactory.create();
		this.servletContext = context;
	}

	public WebApplication(String path, ServletContext context) {
		super(path);
		this.servletContext = context;
	}

	public WebApplication(File rootFile, ServletContext context) {
		super(rootFile);
		this.servletContext = context;
	}

	@Override
	public ServletContext getServletContext() {
		return servletContext;
	}

	@Override
	public void start() throws Exception {
		super.start();
	}

	@Override
	public void stop() throws Exception {
		super.stop();
	}

	@Override
	protected void install() {
		super.install();
		this.installServlet();
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		uninstallServlet();
	}

}
