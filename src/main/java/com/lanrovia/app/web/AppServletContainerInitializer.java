package com.lanrovia.app.web;

import com.lanrovia.app.ApplicationFactory;

import java.util.Set;

import javax.servlet.ServletContainerInitializer;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * Starts the default web application while the container initialises the context, the only time
 * it may add the filter, listener, servlet and mappings. Listed in
 * META-INF/services/javax.servlet.ServletContainerInitializer.
 */
public class AppServletContainerInitializer implements ServletContainerInitializer {

	@Override
	public void onStartup(Set<Class<?>> classes, ServletContext context) throws ServletException {
		try {
			ApplicationFactory.start(context);
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
}
