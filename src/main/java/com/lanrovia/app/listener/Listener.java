/*
 * Contract for event callbacks: a listener names its kind and handles untyped arguments.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;

public interface Listener {

	public ListenerType getType();

	public void on(Application application, ListenerResult<?> result, Object... p);
}
