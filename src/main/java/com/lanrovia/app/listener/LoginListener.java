/*
 * Base for LOGIN listeners: on keeps the last ClientSession found among the arguments, or null if
 * there is none, and passes it with the full array to onLogin. The result holder is ignored.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;
import com.lanrovia.client.ClientSession;

public abstract class LoginListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.LOGIN;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		ClientSession clientSession = null;
		if (p != null) {
			for (Object o : p) {
				if (o == null || !(o instanceof ClientSession)) {
					continue;
				}
				clientSession = (ClientSession) o;
			}
		}
		onLogin(application, clientSession, p);
	}

	public abstract void onLogin(Application application, ClientSession clientSession, Object... p);
}
