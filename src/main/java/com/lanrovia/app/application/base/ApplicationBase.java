/*
 * Root of the application class chain, holding the source, the loaded context and the process
 * engine that subclasses share, plus a short token made once per instance. Bean changes go through
 * insertBean, updateBean and deleteBean, which write to the source first, then apply the same
 * change to the context, then fire the matching listener type with the affected beans.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.Application;
import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.engine.ProcessEngine;
import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.app.source.Source;
import com.lanrovia.util.IDGenerateUtil;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.net.URLClassLoader;

import org.slf4j.Logger;

public abstract class ApplicationBase implements Application {

	protected Logger log = LogUtil.get();

	protected Source source;

	protected AppContext context;

	protected ProcessEngine engine;

	@Override
	public String token() {
		return token;
	}

	/**
	 * Generated when the instance is built, so one application keeps the same token for its whole
	 * life.
	 */
	protected final String token = IDGenerateUtil.generateShort();

	@Override
	public URLClassLoader getClassLoader() {
		return null;
	}

	@Override
	public AppContext getContext() {
		return context;
	}

	@Override
	public <T> T get(Class<T> typeClass, String name) {
		// Returns null instead of throwing when the type or name is missing, or when no context
		// has been loaded yet, such as before start.
		if (typeClass == null || StringUtil.isEmpty(name)) {
			return null;
		}
		if (context == null) {
			return null;
		}
		return context.get(typeClass, name);
	}

	public Source getSource() {
		return source;
	}

	/**
	 * These event hooks fire the bean listeners; subclasses may override them.
	 */
	public void triggerInsertEvent(Object... objects) {
		triggerListener(ListenerType.INSERTY_BEAN, objects);
	}

	public void triggerUpdateEvent(Object... objects) {
		triggerListener(ListenerType.UPDATE_BEAN, objects);
	}

	public void triggerDeleteEvent(Object... objects) {
		triggerListener(ListenerType.DELETE_BEAN, objects);
	}

	public void insertBean(Bean bean) {
		this.getSource().insert(bean.getName(), bean);
		this.getContext().add(new Bean[] { bean });

		triggerInsertEvent(bean);
	}

	public void updateBean(Bean oldBean, Bean newBean) {
		// The source entry is looked up by the old bean's name, so a renamed bean is stored under
		// its old name.
		this.getSource().update(oldBean.getName(), newBean);
		this.context.update(oldBean, newBean);
		// Listeners get both beans, old first and new second.
		triggerUpdateEvent(oldBean, newBean);
	}

	public void deleteBean(Bean bean) {
		this.getSource().delete(bean.getClass(), bean.getName());
		this.context.remove(new Bean[] { bean });
		triggerDeleteEvent(bean);
	}
}
