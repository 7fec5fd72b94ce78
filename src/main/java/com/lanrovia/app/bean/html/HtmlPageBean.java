/*
 * Serializable page model tagged BeanModelType.PAGE. It has the same data, script, UI, attribute,
 * event, layout, method, computed, style and resource members as the frame model, plus a route
 * string and an ignoreframe flag. The accessors plainly read or replace fields with no copies or
 * checks. Every field except route and uis is public, so writing a field directly skips its
 * setter.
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

@Bean(modelType = BeanModelType.PAGE)
public class HtmlPageBean extends com.lanrovia.app.bean.Bean implements Serializable {
	private static final long serialVersionUID = 1L;

	public JSONObject data;
	/**
	 * datafordemo is a JSONObject kept beside data, and each is replaced independently of the
	 * other.
	 */
	public JSONObject datafordemo;
	public String datafunction;

	public String mounted;
	/**
	 * route is private like uis, so it can change only through setRoute.
	 */
	private String route;
	/**
	 * ignoreframe is a boxed Boolean with no default, so it reads as null until set. Unboxing it
	 * to a primitive boolean while it is null throws NullPointerException, so readers have to
	 * treat null as a third state.
	 */
	public Boolean ignoreframe;
	private List<UIBean> uis;//定义所有的UI组件
	public List<AttrBean> attrs;
	public List<EventBean> events;
	public List<LayoutBean> layouts;
	/**
	 * As in the frame model, methods and computed both hold MethodBean entries and differ only by
	 * which list they sit in.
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

	public Boolean getIgnoreframe() {
		return ignoreframe;
	}

	public void setIgnoreframe(Boolean ignoreframe) {
		this.ignoreframe = ignoreframe;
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

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public List<HtmlResourcesBean> getResources() {
		return resources;
	}

	public void setResources(List<HtmlResourcesBean> resources) {
		this.resources = resources;
	}
}
