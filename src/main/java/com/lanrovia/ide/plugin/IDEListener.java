/*
 * Plugin event callbacks. Two methods get the servlet request and response to write output
 * directly; two take plugin parameters, an event code and JSON data and return a result.
 */
package com.lanrovia.ide.plugin;

import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IDEListener {

	void onResources(String basePath, HttpServletRequest request, HttpServletResponse response);

	void onServletEvent(PluginParam param, String type, HttpServletRequest request, HttpServletResponse response);

	Object onDoEvent(PluginParam param, String eventCode, JSONObject data);

	Object onLoadEvent(PluginParam param, String eventCode, JSONObject data);
}
