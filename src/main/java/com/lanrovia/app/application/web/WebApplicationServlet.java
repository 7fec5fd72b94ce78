package com.lanrovia.app.application.web;

import java.io.File;

/**
 * Adds nothing to WebApplicationServletBind but its constructors and exists as a layer in the
 * hierarchy.
 */
public abstract class WebApplicationServlet extends WebApplicationServletBind {

	public WebApplicationServlet() {
	}

	public WebApplicationServlet(String path) {
		super(path);
	}

	public WebApplicationServlet(File rootFile) {
		super(rootFile);
	}
}
