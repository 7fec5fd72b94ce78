/*
 * Reacts to bean update events by swapping servlet bindings: the old bean's binding is removed,
 * then one for the new bean is added, each chosen by that bean's own kind. It acts only in a
 * WebApplication.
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

public class BeanUpdateListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.UPDATE_BEAN;
	}

	@Override
	public void on(Application application, ListenerResult<?> result, Object... objects) {
		// The first non-null Bean argument is taken as the old bean and the second as the new one;
		// any further Beans are ignored, so argument order decides which one is unbound.
		Bean oldBean = null;
		Bean newBean = null;
		if (objects != null) {
			for (Object object : objects) {
				if (object != null) {
					if (object instanceof Bean) {
						if (oldBean == null) {
							oldBean = (Bean) object;
						} else if (newBean == null) {
							newBean = (Bean) object;
						}

					}
				}
			}
		}
		// If fewer than two Beans arrive, nothing is unbound or bound at all.
		if (oldBean != null && newBean != null && application instanceof WebApplication) {
			WebApplication webApplication = (WebApplication) application;

			// Old and new are dispatched separately, so a page replaced by a service runs
			// unbindPageServlet and then bindServiceServlet.
			if (oldBean instanceof HtmlPageBean) {
				webApplication.unbindPageServlet((HtmlPageBean) oldBean);
			} else if (oldBean instanceof ServiceBean) {
				webApplication.unbindServiceServlet((ServiceBean) oldBean);
			} else if (oldBean instanceof ResourceBean) {
				webApplication.unbindResourceServlet((ResourceBean) oldBean);
			}
			if (newBean instanceof HtmlPageBean) {
				webApplication.bindPageServlet((HtmlPageBean) newBean);
			} else if (newBean instanceof ServiceBean) {
				webApplication.bindServiceServlet((ServiceBean) newBean);
			} else if (newBean instanceof ResourceBean) {
				webApplication.bindResourceServlet((ResourceBean) newBean);
			}
		}
	}

}
