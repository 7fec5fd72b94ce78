/*
 * Base for REQUEST_AUTHORIZE listeners: on sorts the arguments into request, response and session
 * by type, asks the subclass's authorize for a decision and writes it into the result holder.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;
import com.lanrovia.client.ClientSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class RequestAuthorizeListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.REQUEST_AUTHORIZE;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		HttpServletRequest request = null;
		HttpServletResponse response = null;
		ClientSession session = null;
		if (p != null) {
			// Later arguments of the same type replace earlier ones; any type not found is passed
			// as null, and the raw array is not forwarded.
			for (Object o : p) {
				if (o == null) {
					continue;
				}
				if (o instanceof ClientSession) {
					session = (ClientSession) o;
				} else if (o instanceof HttpServletRequest) {
					request = (HttpServletRequest) o;
				} else if (o instanceof HttpServletResponse) {
					response = (HttpServletResponse) o;
				}
			}
		}
		boolean authorized = authorize(application, request, response, session);

		// With no holder the decision is dropped. The cast is unchecked, so a holder meant for
		// another type accepts the Boolean here and fails only when the caller reads it.
		if (result != null) {
			@SuppressWarnings("unchecked")
			ListenerResult<Boolean> authorizeResult = (ListenerResult<Boolean>) result;
			authorizeResult.setResult(authorized);
		}
	}

	public abstract boolean authorize(Application application, HttpServletRequest request, HttpServletResponse response,
			ClientSession session);
}
