/*
 * Base for TRIGGER_FILTER_BEFORE listeners: on sorts the arguments by type into filter, request,
 * response and chain for trigger. The result holder is unused and the raw array is not passed on.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public abstract class TriggerFilterBeforeListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.TRIGGER_FILTER_BEFORE;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		Filter filter = null;
		ServletRequest request = null;
		ServletResponse response = null;
		FilterChain chain = null;
		if (p != null) {
			for (Object o : p) {
				if (o == null) {
					continue;
				}
				// Because request is tested first, an object that is both a request and something
				// else lands only in request; later duplicates overwrite earlier ones.
				if (o instanceof ServletRequest) {
					request = (ServletRequest) o;
				} else if (o instanceof ServletResponse) {
					response = (ServletResponse) o;
				} else if (o instanceof Filter) {
					filter = (Filter) o;
				} else if (o instanceof FilterChain) {
					chain = (FilterChain) o;
				}
			}
		}
		trigger(application, filter, request, response, chain);
	}

	public abstract void trigger(Application application, Filter filter, ServletRequest request,
			ServletResponse response, FilterChain chain);
}
