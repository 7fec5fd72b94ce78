/*
 * Serializable model of an HTML frame tagged BeanModelType.FRAME. It carries fastjson data
 * objects, script strings for datafunction and mounted, lists of UI, attribute, event, layout,
 * method and computed entries, a style string and resource entries. The accessors only read or
 * replace fields. Every field except uis is also public, so callers can bypass the setters, and
 * nothing copies the lists or fills in defaults.
 */
package com.lanrovia.app.bean.html;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.annotation.Bean;
import com.lanrovia.app.bean.html.page.AttrBean;
import com.lanrovia.app.bean.html.page.EventBean;
import com.lanrovia.app.bean.html.page.LayoutBean;
import com.lanrovia.app.bean.html.page.MethodBean;
import com.lanrovia.app.bean.html.page.UIBean;
import com.lanrovia.app.enums.BeanModelType;

import java.io.Serializable;
import java.util.List;

@Bean(modelType = BeanModelType.FRAME)
public class HtmlFrameBean extends com.lanrovia.app.bean.Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	public JSONObject data;
	/**
	 * datafordemo is a JSONObject kept separate from data, and setting one never touches the
	 * other.
	 */
	public JSONObject datafordemo;
	public String datafunction;

	public String mounted;
	/**
	 * uis is the only private field in this class, so unlike the others it can be reached only
	 * through getUis and setUis.
	 */
	private List<UIBean> uis;//定义所有的UI组件
	public List<AttrBean> attrs;
	public List<EventBean> events;
	public List<LayoutBean> layouts;
	/**
	 * methods and computed share the MethodBean type, so the list an entry is stored in is the
	 * only thing that tells the two groups apart.
	 */
	public List<MethodBean> methods;
	public List<MethodBean> computed;
	public String style;
	public List<HtmlResourcesBean> resources;

	public JSONObject getDatafordemo() {
		return datafordemo;
	}

	public void setDatafordemo(JSONObject datafordemo) {
		this.datafordemo = datafordemo;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public List<AttrBean> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<AttrBean> attrs) {
		this.attrs = attrs;
	}

	public List<EventBean> getEvents() {
		return events;
	}

	public void setEvents(List<EventBean> events) {
		this.events = events;
	}

	public List<LayoutBean> getLayouts() {
		return layouts;
	}

	public void setLayouts(List<LayoutBean> layouts) {
		this.layouts = layouts;
	}

	public List<MethodBean> getMethods() {
		return methods;
	}

	public void setMethods(List<MethodBean> methods) {
		this.methods = methods;
	}

	public List<MethodBean> getComputed() {
		return computed;
	}

	public void setComputed(List<MethodBean> computed) {
		this.computed = computed;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public String getDatafunction() {
		return datafunction;
	}

	public void setDatafunction(String datafunction) {
		this.datafunction = datafunction;
	}

	public String getMounted() {
		return mounted;
	}

	public void setMounted(String mounted) {
		this.mounted = mounted;
	}

	public List<UIBean> getUis() {
		return uis;
	}

	public void setUis(List<UIBean> uis) {
		this.uis = uis;
	}

	public List<HtmlResourcesBean> getResources() {
		return resources;
	}

	public void setResources(List<HtmlResourcesBean> resources) {
		this.resources = resources;
	}
}
