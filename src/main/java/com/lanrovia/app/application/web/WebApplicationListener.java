package com.lanrovia.app.application.web;

import com.lanrovia.app.WebApplication;
import com.lanrovia.app.application.Application;

import java.io.File;

/**
 * Joins Application with the WebApplication interface and declares only constructors.
 */
public abstract class WebApplicationListener extends Application implements WebApplication {

	public WebApplicationListener() {
	}

	public WebApplicationListener(String path) {
		super(path);
	}

	public WebApplicationListener(File rootFile) {
		super(rootFile);
	}
}
