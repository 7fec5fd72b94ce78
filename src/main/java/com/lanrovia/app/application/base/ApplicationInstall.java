/*
 * Install and uninstall steps for listeners, plugins, databases and tables, driven by the beans in
 * the loaded context. Listener install registers the bean insert, update and delete listeners,
 * while the plugin steps and listener removal do nothing. Database install generates the default
 * jdbc database and then each DatabaseBean; uninstall destroys the data source of every JdbcBean
 * and DatabaseBean and clears the database cache. Table install resolves each TableBean's real
 * name with empty data, filling table_cache, and table uninstall empties it.
 */
package com.lanrovia.app.application.base;

import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.JdbcBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.factory.DataSourceFactory;
import com.lanrovia.app.listener.bean.BeanDeleteListener;
import com.lanrovia.app.listener.bean.BeanInsertListener;
import com.lanrovia.app.listener.bean.BeanUpdateListener;
import com.lanrovia.db.TableUtil;
import com.lanrovia.db.bean.Database;

import java.util.HashMap;
import java.util.List;

public abstract class ApplicationInstall extends ApplicationScript {

	protected void installListeners() {
		this.addListener(new BeanInsertListener());
		this.addListener(new BeanUpdateListener());
		this.addListener(new BeanDeleteListener());
	}

	protected void uninstallListeners() {

	}

	protected void installPlugins() {

	}

	protected void uninstallPlugins() {

	}

	// 数据库安装
	@Override
	public void installDatabases() throws Exception {

		List<DatabaseBean> databases = this.getContext().get(DatabaseBean.class);
		// The default jdbc database is generated before the named ones.
		this.generateDatabase(this.getContext().getJdbc());

		for (DatabaseBean database : databases) {
			this.generateDatabase(database);
		}
	}

	protected void uninstallDatabases() {
		List<JdbcBean> jdbcs = this.getContext().get(JdbcBean.class);
		if (jdbcs != null) {
			for (JdbcBean jdbc : jdbcs) {
				this.uninstallDatabase(jdbc);
			}
		}

		List<DatabaseBean> databases = this.getContext().get(DatabaseBean.class);
		if (databases != null) {
			for (DatabaseBean database : databases) {
				this.uninstallDatabase(database);
			}
		}

		this.database_cache.clear();
	}

	protected void uninstallDatabase(DatabaseBean databaseBean) {
		// Goes through formatDatabase, so a bean not yet cached is built before its data source is
		// destroyed; its cache entry is removed afterwards.
		Database database = this.getDatabase(databaseBean);
		DataSourceFactory.destroy(database);
		this.database_cache.remove(databaseBean);
	}

	// 表安装
	@Override
	public void installTables() throws Exception {

		// Clears TableUtil's static table cache before the tables are resolved again.
		TableUtil.cleanTableCache();
		List<TableBean> tables = this.getContext().get(TableBean.class);
		for (TableBean table : tables) {
			installTable(table);
		}

	}

	protected void installTable(TableBean table) throws Exception {
		// Resolving the name with empty data is what puts the table into table_cache.
		this.getRealtablename(table, new HashMap<>());
	}

	protected void uninstallTables() {

		List<TableBean> tables = this.getContext().get(TableBean.class);
		for (TableBean table : tables) {
			uninstallTable(table);
		}
		table_cache.clear();
	}

	protected void uninstallTable(TableBean table) {

		table_cache.remove(table);
	}
}
