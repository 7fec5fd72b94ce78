/*
 * Holds an application's configuration beans in memory, both as per-class lists and as per-class
 * maps keyed by bean name, plus typed shortcut fields for the single-instance configuration
 * sections. add, update and remove keep the list and the map of one concrete class in step, and
 * get and getMap create either one on first use. add also copies the first argument of its latest
 * call into the matching shortcut field, so that bean is what getJava, getVue and the other
 * getters return. Storage and lookup key on the exact runtime class, so a subclass instance is not
 * found under its superclass.
 */
package com.lanrovia.app;

import com.lanrovia.app.bean.AppBean;
import com.lanrovia.app.bean.AttributeBean;
import com.lanrovia.app.bean.Bean;
import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.GoCodeBean;
import com.lanrovia.app.bean.JavaCodeBean;
import com.lanrovia.app.bean.JdbcBean;
import com.lanrovia.app.bean.MaintainBean;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.bean.html.HtmlServerBean;
import com.lanrovia.app.bean.html.VueCodeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用上下文
 */
public class AppContext implements Serializable {

	private static final long serialVersionUID = 1L;

	// 应用基本信息
	public AppBean app;

	// ----------------------------- //
	// -- 应用数据结构配置 -- //
	// ----------------------------- //
	public DatabaseBean jdbc;
	public MaintainBean maintain;
	// 属性配置
	public AttributeBean attribute;

	// 基础平台相关配置
	public JavaCodeBean java;
	public VueCodeBean vue;
	public GoCodeBean go;
	public HtmlFrameBean frame;
	public HtmlServerBean htmlServer;

	/**
	 * Keyed by exact runtime class; each list keeps insertion order and can hold duplicates, since
	 * add appends without checking.
	 */
	public final Map<Class<? extends Bean>, List<? extends Bean>> beans = new HashMap<Class<? extends Bean>, List<? extends Bean>>();
	/**
	 * Per-class index by Bean.getName(); a later bean with the same name replaces the earlier one
	 * here, while both stay in the list.
	 */
	public final Map<Class<? extends Bean>, Map<String, ? extends Bean>> bean_map = new HashMap<Class<? extends Bean>, Map<String, ? extends Bean>>();

	// ----------------------------- //
	// -- 获取配置信息 -- //
	// ----------------------------- //

	public AppBean getApp() {
		return app;
	}

	public void setApp(AppBean app) {
		this.app = app;
	}

	public DatabaseBean getJdbc() {
		return jdbc;
	}

	public void setJdbc(DatabaseBean jdbc) {
		this.jdbc = jdbc;
	}

	public MaintainBean getMaintain() {
		return maintain;
	}

	public void setMaintain(MaintainBean maintain) {
		this.maintain = maintain;
	}

	public AttributeBean getAttribute() {
		return attribute;
	}

	public void setAttribute(AttributeBean attribute) {
		this.attribute = attribute;
	}

	public JavaCodeBean getJava() {
		return java;
	}

	public void setJava(JavaCodeBean java) {
		this.java = java;
	}

	public VueCodeBean getVue() {
		return vue;
	}

	public void setVue(VueCodeBean vue) {
		this.vue = vue;
	}

	public GoCodeBean getGo() {
		return go;
	}

	public void setGo(GoCodeBean go) {
		this.go = go;
	}

	public HtmlFrameBean getFrame() {
		return frame;
	}

	public void setFrame(HtmlFrameBean frame) {
		this.frame = frame;
	}

	public HtmlServerBean getHtmlServer() {
		return htmlServer;
	}

	public void setHtmlServer(HtmlServerBean htmlServer) {
		this.htmlServer = htmlServer;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> get(Class<T> clazz) {
		// An unregistered class gets an empty list that is stored before it is returned, so later
		// additions through it show up in the context.
		List<T> list = (List<T>) beans.get(clazz);
		if (list == null) {
			list = new ArrayList<T>();
			beans.put((Class<? extends Bean>) (Class<?>) clazz, (List<? extends Bean>) (List<?>) list);
		}
		return list;
	}

	/**
	 * Returns null when no bean of exactly this class carries that name.
	 */
	public <T> T get(Class<T> clazz, String name) {
		return getMap(clazz).get(name);
	}

	@SuppressWarnings("unchecked")
	public <T> Map<String, T> getMap(Class<T> clazz) {
		Map<String, T> bean_map = (Map<String, T>) this.bean_map.get(clazz);
		if (bean_map == null) {
			bean_map = new HashMap<String, T>();
			this.bean_map.put((Class<? extends Bean>) (Class<?>) clazz,
					(Map<String, ? extends Bean>) (Map<String, ?>) bean_map);
		}
		return bean_map;
	}

	/**
	 * Every element is filed under the class of ts[0], and each one must implement Bean because
	 * getName is called through a cast.
	 */
	public <T> void add(T... ts) {
		if (ts == null || ts.length <= 0 || ts[0] == null) {
			return;
		}
		T t = ts[0];

		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) t.getClass();
		List<T> beans = get(clazz);
		Map<String, T> bean_map = this.getMap(clazz);
		for (T t_ : ts) {
			beans.add(t_);
		}
		for (T t_ : ts) {
			bean_map.put(((Bean) t_).getName(), t_);
		}

		// Only ts[0] reaches the shortcut field, so after add(a, b) of JavaCodeBean, getJava
		// returns a. The checks run in this order, so a class that matches several branches takes
		// the first one.
		if (t instanceof AppBean) {
			setApp((AppBean) t);
		} else if (t instanceof JdbcBean) {
			setJdbc((JdbcBean) t);
		} else if (t instanceof MaintainBean) {
			setMaintain((MaintainBean) t);
		} else if (t instanceof AttributeBean) {
			setAttribute((AttributeBean) t);

		} else if (t instanceof JavaCodeBean) {
			setJava((JavaCodeBean) t);
		} else if (t instanceof VueCodeBean) {
			setVue((VueCodeBean) t);
		} else if (t instanceof GoCodeBean) {
			setGo((GoCodeBean) t);
		} else if (t instanceof HtmlFrameBean) {
			setFrame((HtmlFrameBean) t);
		} else if (t instanceof HtmlServerBean) {
			setHtmlServer((HtmlServerBean) t);
		}
	}

	public <T> void update(T oldT, T newT) {

		if (oldT == null || newT == null) {
			return;
		}

		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) oldT.getClass();
		List<T> beans = get(clazz);
		Map<String, T> bean_map = this.getMap(clazz);

		// indexOf compares with equals; if oldT is not in the list, newT is appended, so update
		// also works as an insert.
		int index = beans.indexOf(oldT);
		if (index >= 0) {
			beans.set(index, newT);
		} else {
			beans.add(newT);
		}
		// Removing the old name before putting the new one handles a rename; when both names are
		// equal, the put simply replaces the entry.
		bean_map.remove(((Bean) oldT).getName());
		bean_map.put(((Bean) newT).getName(), newT);

	}

	public <T> void remove(T... ts) {
		if (ts == null || ts.length <= 0) {
			return;
		}
		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) ts[0].getClass();
		List<T> beans = get(clazz);
		Map<String, T> bean_map = this.getMap(clazz);
		T old;
		for (T t : ts) {
			// The list drops the object indexed under t's name, not t itself, so another instance
			// with the same name is the one removed from the list.
			old = bean_map.get(((Bean) t).getName());
			beans.remove(old);
			bean_map.remove(((Bean) t).getName());
		}
	}

}
