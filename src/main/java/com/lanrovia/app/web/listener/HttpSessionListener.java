/*
 * Ties servlet session lifecycle to the owning application: on destroy, the application resolved
 * from the session is told to drop it.
 */
package com.lanrovia.app.web.listener;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

public class HttpSessionListener implements javax.servlet.http.HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent event) {

		HttpSession httpSession = event.getSession();

		if (httpSession != null) {
			// The looked-up application is not used here; only the lookup call is made.
			ApplicationFactory.get(httpSession);
		}

	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		HttpSession httpSession = event.getSession();

		if (httpSession != null) {
			Application application = ApplicationFactory.get(httpSession);
			if (application != null) {
				application.destroySession(httpSession);
			}
		}
	}

}
