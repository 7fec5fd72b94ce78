/*
 * Fills the servlet maps inherited from WebApplicationServletBase. Control servlets come from a
 * fixed list of annotated classes, and there is one page, service or resource servlet per bean in
 * the application context. Every bean path goes through formatRequestmapping before
 * addServletPath, so binding and unbinding agree on the map key. The bulk unbind methods destroy
 * each instance in a map and then clear it; the single-bean unbind methods remove and destroy only
 * the entry at that bean's path. The plugin bind hooks are empty here.
 */
package com.lanrovia.app.application.web;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.web.file.FileDownloadServlet;
import com.lanrovia.app.web.file.FileInfoServlet;
import com.lanrovia.app.web.file.FilePathServlet;
import com.lanrovia.app.web.file.FileProgressServlet;
import com.lanrovia.app.web.file.FileUploadServlet;
import com.lanrovia.app.web.servlet.DataServlet;
import com.lanrovia.app.web.servlet.DictionaryServlet;
import com.lanrovia.app.web.servlet.ErrorServlet;
import com.lanrovia.app.web.servlet.PageServlet;
import com.lanrovia.app.web.servlet.ResourceServlet;
import com.lanrovia.app.web.servlet.ServiceServlet;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServlet;

public abstract class WebApplicationServletBind extends WebApplicationServletTrigger {

	public WebApplicationServletBind() {
	}

	public WebApplicationServletBind(String path) {
		super(path);
	}

	public WebApplicationServletBind(File rootFile) {
		super(rootFile);
	}

	/**
	 * Each class maps its own paths; if two classes share a URL, the later call replaces the
	 * earlier entry in control_servlet.
	 */
	public void bindControlServlets() {
		addControlServlet(DataServlet.class);
		addControlServlet(ErrorServlet.class);
		addControlServlet(DictionaryServlet.class);
		addControlServlet(FileDownloadServlet.class);
		addControlServlet(FileInfoServlet.class);
		addControlServlet(FilePathServlet.class);
		addControlServlet(FileProgressServlet.class);
		addControlServlet(FileUploadServlet.class);
	}

	/**
	 * Clearing after the loop, rather than removing entries inside it, avoids a
	 * ConcurrentModificationException on the key set.
	 */
	public void unbindControlServlets() {
		for (String path : control_servlet.keySet()) {
			HttpServlet servlet = control_servlet.get(path);
			// Only the map entries go away; pathMatchs and the container mappings keep the paths,
			// so getServlet simply returns null for them afterwards.
			servlet.destroy();

		}
		control_servlet.clear();
	}

	public void unbindPageServlets() {
		for (String path : page_servlet.keySet()) {
			HttpServlet servlet = page_servlet.get(path);
			servlet.destroy();

		}
		page_servlet.clear();
	}

	public void unbindServiceServlets() {
		for (String path : service_servlet.keySet()) {
			HttpServlet servlet = service_servlet.get(path);
			servlet.destroy();

		}
		service_servlet.clear();
	}

	public void unbindResourceServlets() {
		for (String path : resource_servlet.keySet()) {
			HttpServlet servlet = resource_servlet.get(path);
			servlet.destroy();

		}
		resource_servlet.clear();
	}

	public void unbindPluginControlServlets() {
		for (String path : plugin_control_servlet.keySet()) {
			HttpServlet servlet = plugin_control_servlet.get(path);
			servlet.destroy();

		}
		plugin_control_servlet.clear();

	}

	public void unbindPluginResourceServlets() {

		for (String path : plugin_resource_servlet.keySet()) {
			HttpServlet servlet = plugin_resource_servlet.get(path);
			servlet.destroy();

		}
		plugin_resource_servlet.clear();

	}

	/**
	 * Binds every HtmlPageBean the context holds; beans without a route are skipped inside
	 * bindPageServlet.
	 */
	public void bindPageServlets() {

		List<HtmlPageBean> pages = getContext().get(HtmlPageBean.class);

		for (HtmlPageBean page : pages) {
			bindPageServlet(page);
		}

	}

	public void bindServiceServlets() {

		List<ServiceBean> services = getContext().get(ServiceBean.class);

		for (ServiceBean service : services) {
			bindServiceServlet(service);
		}

	}

	public void bindResourceServlets() {

		List<ResourceBean> resources = getContext().get(ResourceBean.class);

		for (ResourceBean resource : resources) {
			bindResourceServlet(resource);
		}

	}

	/**
	 * Empty extension points that bindServlet calls last, after the built-in kinds.
	 */
	public void bindPluginControlServlets() {
	}

	public void bindPluginResourceServlets() {
	}

	/**
	 * A page without a route is ignored, and route "home" is stored under "/home". Binding the
	 * same route again replaces the map entry without destroying the previous servlet.
	 */
	@Override
	public void bindPageServlet(HtmlPageBean page) {

		log.debug("bind page servlet :" + JSON.toJSONString(page));

		if (page == null || StringUtil.isEmpty(page.getRoute())) {
			return;
		}
		try {

			HttpServlet servlet = new PageServlet(page.getName());
			String path = formatRequestmapping(page.getRoute());

			addServletPath(path);

			this.page_servlet.put(path, servlet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same normalisation as binding, so route "home" and route "/home" both find the
	 * entry "/home".
	 */
	@Override
	public void unbindPageServlet(HtmlPageBean page) {

		log.debug("unbind page servlet :" + JSON.toJSONString(page));

		if (page == null || StringUtil.isEmpty(page.getRoute())) {
			return;
		}
		try {
			String path = formatRequestmapping(page.getRoute());
			HttpServlet servlet = this.page_servlet.get(path);
			if (servlet != null) {
				this.page_servlet.remove(path);
				servlet.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keyed by the normalised request mapping, as for pages; a ServiceServlet is created per bean
	 * from its name.
	 */
	@Override
	public void bindServiceServlet(ServiceBean service) {

		log.debug("bind service servlet :" + JSON.toJSONString(service));

		if (service == null || StringUtil.isEmpty(service.getRequestmapping())) {
			return;
		}
		try {

			HttpServlet servlet = new ServiceServlet(service.getName());
			String path = formatRequestmapping(service.getRequestmapping());

			addServletPath(path);
			this.service_servlet.put(path, servlet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the entry before destroying it, so a lookup no longer returns a destroyed servlet.
	 */
	@Override
	public void unbindServiceServlet(ServiceBean service) {

		log.debug("unbind service servlet :" + JSON.toJSONString(service));

		if (service == null || StringUtil.isEmpty(service.getRequestmapping())) {
			return;
		}
		try {
			String path = formatRequestmapping(service.getRequestmapping());
			HttpServlet servlet = this.service_servlet.get(path);
			if (servlet != null) {
				this.service_servlet.remove(path);
				servlet.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resource paths bound here are also the ones ignoreUrl skips, because it checks
	 * resource_servlet by exact path.
	 */
	@Override
	public void bindResourceServlet(ResourceBean resource) {

		log.debug("bind resource servlet :" + JSON.toJSONString(resource));

		if (resource == null || StringUtil.isEmpty(resource.getRequestmapping())) {
			return;
		}
		try {

			HttpServlet servlet = new ResourceServlet(resource.getName());
			String path = formatRequestmapping(resource.getRequestmapping());

			addServletPath(path);

			this.resource_servlet.put(path, servlet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors bindResourceServlet, so the key matches; a missing entry is a no-op.
	 */
	@Override
	public void unbindResourceServlet(ResourceBean resource) {

		log.debug("unbind resource servlet :" + JSON.toJSONString(resource));

		if (resource == null || StringUtil.isEmpty(resource.getRequestmapping())) {
			return;
		}
		try {
			String path = formatRequestmapping(resource.getRequestmapping());

			HttpServlet servlet = this.resource_servlet.get(path);
			if (servlet != null) {
				this.resource_servlet.remove(path);
				servlet.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
