/*
 * Abstract store of model beans that builds an AppContext by loading one instance of each
 * single-valued bean type and every instance of each list-valued type. Subclasses supply the
 * path-based load plus insert, update, rename and delete; loadList and loadOne turn a bean class,
 * and optionally a name, into a path through BeanModelType.getPath and delegate to that load.
 */
package com.lanrovia.app.source;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.bean.AppBean;
import com.lanrovia.app.bean.AttributeBean;
import com.lanrovia.app.bean.BeanBean;
import com.lanrovia.app.bean.CacheBean;
import com.lanrovia.app.bean.CodeBean;
import com.lanrovia.app.bean.ControlBean;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.DictionaryBean;
import com.lanrovia.app.bean.GoCodeBean;
import com.lanrovia.app.bean.JavaCodeBean;
import com.lanrovia.app.bean.JdbcBean;
import com.lanrovia.app.bean.JexlBean;
import com.lanrovia.app.bean.MaintainBean;
import com.lanrovia.app.bean.PageComponentBean;
import com.lanrovia.app.bean.PluginBean;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.bean.html.HtmlFrameBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.bean.html.HtmlServerBean;
import com.lanrovia.app.bean.html.HtmlThemeBean;
import com.lanrovia.app.bean.html.VueCodeBean;
import com.lanrovia.app.enums.BeanModelType;

import java.util.List;

public abstract class Source {

	/**
	 * Only AppBean gets a default when missing; the other single beans may be null and are passed
	 * to context.add as they are.
	 */
	public AppContext load() {
		AppContext context = new AppContext();
		AppBean app = loadOne(AppBean.class);
		if (app == null) {
			app = new AppBean();
		}
		context.add(app);
		context.add(loadOne(JdbcBean.class));
		context.add(loadOne(MaintainBean.class));
		context.add(loadOne(AttributeBean.class));
		context.add(loadOne(JavaCodeBean.class));
		context.add(loadOne(VueCodeBean.class));
		context.add(loadOne(GoCodeBean.class));
		context.add(loadOne(HtmlFrameBean.class));
		context.add(loadOne(HtmlServerBean.class));

		// Each list becomes a typed array; an empty list gives an empty array, never null.
		context.add(loadList(BeanBean.class).toArray(new BeanBean[] {}));
		context.add(loadList(CacheBean.class).toArray(new CacheBean[] {}));
		context.add(loadList(CodeBean.class).toArray(new CodeBean[] {}));
		context.add(loadList(DatabaseBean.class).toArray(new DatabaseBean[] {}));
		context.add(loadList(TableBean.class).toArray(new TableBean[] {}));
		context.add(loadList(DictionaryBean.class).toArray(new DictionaryBean[] {}));
		context.add(loadList(HtmlPageBean.class).toArray(new HtmlPageBean[] {}));
		context.add(loadList(PageComponentBean.class).toArray(new PageComponentBean[] {}));
		context.add(loadList(PluginBean.class).toArray(new PluginBean[] {}));
		context.add(loadList(ResourceBean.class).toArray(new ResourceBean[] {}));
		context.add(loadList(ServiceBean.class).toArray(new ServiceBean[] {}));
		context.add(loadList(HtmlThemeBean.class).toArray(new HtmlThemeBean[] {}));
		context.add(loadList(DaoBean.class).toArray(new DaoBean[] {}));
		context.add(loadList(JexlBean.class).toArray(new JexlBean[] {}));
		context.add(loadList(ControlBean.class).toArray(new ControlBean[] {}));
		return context;
	}

	/**
	 * Implementations return an empty list, not null, for a null or missing path.
	 */
	public abstract <T> List<T> load(Class<T> clazz, String path);

	public <T> List<T> loadList(Class<T> clazz) {
		// A null name asks for the path covering every entry of the type.
		String path = BeanModelType.getPath(clazz, null);
		return load(clazz, path);
	}

	/**
	 * Returns the first loaded entry for the name, or null when nothing matched.
	 */
	public <T> T loadOne(Class<T> clazz, String name) {
		String path = BeanModelType.getPath(clazz, name);
		List<T> list = load(clazz, path);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public <T> T loadOne(Class<T> clazz) {
		// Picks the first of all entries; with FileSource directories that is the first by file
		// name.
		List<T> list = loadList(clazz);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * FileSource throws on a name conflict or failed write, while JarSource returns null.
	 */
	public abstract <T> T insert(String name, T bean);

	public abstract <T> T update(String name, T bean);

	public abstract <T> T rename(Class<T> clazz, String oldname, String newname);

	public abstract <T> T delete(Class<T> clazz, String name);

}
