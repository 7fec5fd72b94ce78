/*
 * Defines what a running application offers: the start, stop and refresh lifecycle, its
 * AppContext, registration and triggering of listeners, a key-value cache, option lists,
 * installation of databases and tables, and evaluation of named JEXL scripts. Database, invocation
 * and session operations come from the three extended interfaces.
 */
package com.lanrovia.app;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.ifaces.IApplicationDatabase;
import com.lanrovia.app.ifaces.IApplicationInvoke;
import com.lanrovia.app.ifaces.IApplicationSession;
import com.lanrovia.app.listener.Listener;
import com.lanrovia.app.listener.ListenerType;
import com.lanrovia.bean.OptionBean;
import com.lanrovia.client.ClientSession;
import com.lanrovia.jexl.JexlProcessor;

import java.io.File;
import java.net.URLClassLoader;
import java.util.List;

public interface Application extends IApplicationDatabase, IApplicationInvoke, IApplicationSession {

	public void start() throws Exception;

	public void stop() throws Exception;

	public String token();

	public AppContext getContext();

	public void refresh() throws Exception;

	/* 事件注册 */
	public void addListener(Listener listener);

	public void addListener(Class<? extends Listener> listener);

	/* 触发事件 */
	public void triggerListener(ListenerType type, Object... values);

	/**
	 * Same trigger, with the listener outcome returned typed as resultClass.
	 */
	public <T> T triggerListener(ListenerType type, Class<T> resultClass, Object... values);

	/* 缓存相关 */
	public Object getCache(String key);

	/**
	 * Returns the application itself so cache writes can be chained.
	 */
	public Application setCache(String key, Object value);

	public <T> T get(Class<T> clazz, String name);

	public URLClassLoader getClassLoader();

	public List<OptionBean> getOptions(String type);

	public List<OptionBean> getOptions(String type, ClientSession session);

	public void installDatabases() throws Exception;

	public void installTables() throws Exception;

	public JexlProcessor getJexlProcessor();

	public Object getValueByJexlScript(String script, JSONObject values);

	public void setJexlScriptText(String name, String text);

	public void setJexlScriptFile(String name, File file);

	/**
	 * Registers a script under a name; the Text and File variants above take its source as a
	 * string or from a file.
	 */
	public void setJexlScript(String name, Object script);
}
