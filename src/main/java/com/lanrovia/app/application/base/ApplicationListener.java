/*
 * Keeps listeners grouped by ListenerType and runs those of one type in order of registration,
 * each writing into one shared ListenerResult whose value is returned. A listener whose type is
 * null is not registered, and a listener already in its type's list is not added again.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.listener.Listener;
import com.lanrovia.app.listener.ListenerResult;
import com.lanrovia.app.listener.ListenerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ApplicationListener extends ApplicationSession {

	// 触发器操作
	@Override
	public void triggerListener(ListenerType type, Object... params) {
		if (type == null) {
			return;
		}
		// Runs the listeners and discards the result.
		triggerListener(type, Object.class, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T triggerListener(ListenerType type, Class<T> resultClass, Object... params) {
		if (type == null) {
			return null;
		}
		ListenerResult<T> result = new ListenerResult<T>();
		List<Listener> listeners = getListeners(type);
		// Every listener sees the same result object, so a later listener can overwrite what an
		// earlier one set.
		for (Listener listener : listeners) {
			listener.on(this, result, params);
		}
		return result.getResult();
	}

	@Override
	public void addListener(Listener listener) {
		if (listener == null) {
			return;
		}
		ListenerType type = listener.getType();
		if (type != null) {
			List<Listener> listeners = getListeners(type);
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public void addListener(Class<? extends Listener> listenerClass) {
		if (listenerClass == null) {
			return;
		}
		try {
			// Needs an accessible no-argument constructor; any failure to create the listener is
			// rethrown unchecked.
			Listener listener = listenerClass.newInstance();
			addListener(listener);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected final Map<ListenerType, List<Listener>> listeners = new HashMap<ListenerType, List<Listener>>();

	/**
	 * Creates and stores an empty list the first time a type is asked for, so callers can add to
	 * the returned list directly.
	 */
	public List<Listener> getListeners(ListenerType type) {
		List<Listener> listeners = this.listeners.get(type);
		if (listeners == null) {

			listeners = new ArrayList<Listener>();

		}
		this.listeners.put(type, listeners);
		return listeners;
	}
}
