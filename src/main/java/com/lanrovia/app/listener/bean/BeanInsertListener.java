/*
 * Reacts to bean insertion events by binding a servlet for the new bean's kind, acting only inside
 * a WebApplication.
 */
package com.lanrovia.app.listener.bean;

import com.lanrovia.app.Application;
import com.lanrovia.app.WebApplication;
import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.listener.Listener;
import com.lanrovia.app.listener.ListenerResult;
import com.lanrovia.app.listener.ListenerType;

public class BeanInsertListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.INSERTY_BEAN;
	}

	@Override
	public void on(Application application, ListenerResult<?> result, Object... objects) {
		// The last non-null Bean among the arguments wins, so (a, null, b) binds only b; the
		// result argument is unused here.
		Bean bean = null;
		if (objects != null) {
			for (Object object : objects) {
				if (object != null) {
					if (object instanceof Bean) {
						bean = (Bean) object;
					}
				}
			}
		}
		// With no Bean, a non-web application, or a Bean that is not a page, service or resource
		// bean, the call does nothing.
		if (bean != null && application instanceof WebApplication) {
			WebApplication webApplication = (WebApplication) application;
			if (bean instanceof HtmlPageBean) {
				webApplication.bindPageServlet((HtmlPageBean) bean);
			} else if (bean instanceof ServiceBean) {
				webApplication.bindServiceServlet((ServiceBean) bean);
			} else if (bean instanceof ResourceBean) {
				webApplication.bindResourceServlet((ResourceBean) bean);
			}
		}
	}

}
