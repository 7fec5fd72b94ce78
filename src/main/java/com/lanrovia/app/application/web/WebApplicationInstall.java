/*
 * Registers one filter and one front servlet with the servlet context, then fills the per-kind
 * servlet maps through the bind hooks. installServlet and uninstallServlet only delegate to
 * bindServlet and unbindServlet. The filter and servlet names end in token, and a null check
 * guards each registration, so repeated binds reuse the first registrations and only rebuild the
 * maps.
 */
package com.lanrovia.app.application.web;

import com.lanrovia.app.web.filter.AppFilter;
import com.lanrovia.app.web.listener.HttpSessionListener;
import com.lanrovia.app.web.servlet.AppServlet;

import java.io.File;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

public abstract class WebApplicationInstall extends WebApplicationServlet {

	public WebApplicationInstall() {
	}

	public WebApplicationInstall(String path) {
		super(path);
	}

	public WebApplicationInstall(File rootFile) {
		super(rootFile);
	}

	public void installServlet() {
		bindServlet();
	}

	public void uninstallServlet() {
		unbindServlet();
	}

	public void bindServlet() {

		// Without a servlet context nothing can be registered, so the maps stay empty as well.
		if (this.getServletContext() == null) {
			return;
		}

		if (filterRegistration == null) {

			AppFilter filter = new AppFilter(this);

			String name = AppFilter.class.getName() + "-" + token;

			filterRegistration = this.getServletContext().addFilter(name, filter);
			// The filter sees only direct REQUEST dispatches, so forwards made by validateLogin do
			// not pass through it again.
			filterRegistration.addMappingForUrlPatterns(EnumSet.of(DispatcherType.REQUEST), true, new String[] { "/*" });
			this.getServletContext().addListener(HttpSessionListener.class);
		}

		if (servletRegistration == null) {

			AppServlet servlet = new AppServlet(this);

			String name = AppServlet.class.getName() + "-" + token;
			servletRegistration = this.getServletContext().addServlet(name, servlet);

		}

		bindControlServlets();

		bindPageServlets();

		bindResourceServlets();

		bindServiceServlets();

		bindPluginControlServlets();

		bindPluginResourceServlets();

	}

	/**
	 * Only the maps are emptied and their servlets destroyed; filterRegistration and
	 * servletRegistration stay set, so a later bindServlet skips registration.
	 */
	public void unbindServlet() {
		unbindControlServlets();

		unbindPageServlets();

		unbindResourceServlets();

		unbindServiceServlets();

		unbindPluginControlServlets();

		unbindPluginResourceServlets();
	}

}
