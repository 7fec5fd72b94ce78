/*
 * Base for listeners of the INVOKE_SERVICE kind: the final on method picks the service bean and
 * call parameters out of the untyped arguments and passes them to invoke.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.param.DataParam;

public abstract class InvokeServiceListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.INVOKE_SERVICE;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		ServiceBean service = null;
		DataParam param = null;
		if (p != null) {
			for (Object o : p) {
				if (o == null) {
					continue;
				}
				if (o instanceof ServiceBean) {
					service = (ServiceBean) o;
				} else if (o instanceof DataParam) {
					param = (DataParam) o;
				}
			}
		}
		// The full argument array is forwarded as well, so invoke can reach extra values; of
		// repeated types only the last one is kept.
		invoke(application, service, param, p);
	}

	public abstract void invoke(Application application, ServiceBean service, DataParam param, Object... p);
}
