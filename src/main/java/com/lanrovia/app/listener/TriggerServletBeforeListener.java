/*
 * Base for TRIGGER_SERVLET_BEFORE listeners: on picks the servlet, request and response out of the
 * arguments by type and calls trigger. The result holder and any other arguments are ignored.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public abstract class TriggerServletBeforeListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.TRIGGER_SERVLET_BEFORE;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		HttpServlet servlet = null;
		ServletRequest request = null;
		ServletResponse response = null;
		if (p != null) {
			for (Object o : p) {
				if (o == null) {
					continue;
				}
				// The first matching test decides the slot for an object of several types, later
				// duplicates replace earlier ones, and missing types are passed as null.
				if (o instanceof ServletRequest) {
					request = (ServletRequest) o;
				} else if (o instanceof ServletResponse) {
					response = (ServletResponse) o;
				} else if (o instanceof HttpServlet) {
					servlet = (HttpServlet) o;
				}
			}
		}
		trigger(application, servlet, request, response);
	}

	public abstract void trigger(Application application, HttpServlet servlet, ServletRequest request,
			ServletResponse response);
}
