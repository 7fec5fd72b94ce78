package com.lanrovia.app.bean.html.page;

import java.io.Serializable;
import java.util.List;

/**
 * One element of a page's layout tree. tag "#text" is a text node that writes text. tag and text
 * are public fields, read directly.
 */
public class LayoutBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tag;
	public String text;
	private List<AttrBean> attrs;
	private List<EventBean> events;
	private List<LayoutBean> layouts;

	public String getTag() {
		return tag;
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

}
