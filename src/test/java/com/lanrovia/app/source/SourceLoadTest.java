/*
 * Loads app models from test resource folders, through a folder source and through the classpath
 * location in Configuration, and checks both give the same context. Model files come in
 * extension-less YAML, .json and .xml form. The checks cover app, jdbc, dictionary, table, dao and
 * service models, and the process class picked for each type. A separate broken folder shows that
 * one unreadable or invalid file leaves its neighbours loadable.
 */
package com.lanrovia.app.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.DictionaryBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.service.ConditionProcess;
import com.lanrovia.app.process.service.DaoProcess;
import com.lanrovia.app.process.service.EndProcess;
import com.lanrovia.app.process.service.ErrorEndProcess;
import com.lanrovia.app.process.service.StartProcess;
import com.lanrovia.app.process.service.SubServiceProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * load/app1 holds models in extension-less YAML, .json and .xml files.
 */
public class SourceLoadTest {

	/**
	 * Resolves /load/<name> on the test classpath to a File. The resource must exist, since
	 * getResource would return null.
	 */
	private static File folder(String name) throws Exception {
		return new File(SourceLoadTest.class.getResource("/load/" + name).toURI());
	}

	@Test
	public void loadsEveryKindFromFolder() throws Exception {
		assertApp1(SourceFactory.create(folder("app1")).load());
	}

	@Test
	public void loadsEveryKindFromClasspath() {
		// The location is global configuration, so the old value is kept and restored in finally.
		// This leaves other tests reading their own location.
		Configuration.Source source = Configuration.get().getSource();
		String old = source.getLocation();
		source.setLocation("load/app1");
		try {
			assertApp1(SourceFactory.create().load());
		} finally {
			source.setLocation(old);
		}
	}

	/**
	 * Shared by both load paths, so folder and classpath loading must produce the same context.
	 */
	private static void assertApp1(AppContext c) {
		// extension-less YAML, .json and .xml; a model's name is its path below the type's folder
		assertEquals("Demo", c.app.getTitle());
		assertEquals("jdbc:sqlite:target/load/demo.db", c.jdbc.getUrl());
		assertEquals("disabled", c.get(DictionaryBean.class, "status").getOptions().get(1).getText());
		// The second column of sys/user has length 50, held as an Integer.
		assertEquals(Integer.valueOf(50), c.get(TableBean.class, "sys/user").getColumns().get(1).getLength());

		// each process and step gets the class of its type
		assertSame(DaoSqlProcess.class, c.get(DaoBean.class, "user_list").getProcess().getClass());
		assertSame(DaoHttpProcess.class, c.get(DaoBean.class, "remote").getProcess().getClass());
		List<Class<?>> types = new ArrayList<Class<?>>();
		// Steps are read in the order the service lists them. The expected list below fixes that
		// order as well as the classes.
		for (ServiceProcess step : c.get(ServiceBean.class, "user/list").getProcesss()) {
			types.add(step.getClass());
		}
		assertEquals(Arrays.asList(StartProcess.class, ConditionProcess.class, DaoProcess.class,
				SubServiceProcess.class, ErrorEndProcess.class, EndProcess.class), types);
	}

	/**
	 * table/bad.json is cut short and service/bad.json has an unknown step type; both sit beside
	 * good files of their kind.
	 */
	@Test
	public void brokenFileDoesNotStopOthers() throws Exception {
		// The app and the good files load even though bad files sit beside them.
		AppContext c = SourceFactory.create(folder("broken")).load();
		assertEquals("Broken", c.app.getTitle());
		assertEquals("INTEGER", c.get(TableBean.class, "good").getColumns().get(0).getType());
		// The truncated table file still gives a bean named bad, but with no columns.
		assertNull(c.get(TableBean.class, "bad").getColumns());
		// The service with the unknown step type is not added, so only the good service remains.
		assertEquals(1, c.get(ServiceBean.class).size());
		assertSame(StartProcess.class, c.get(ServiceBean.class, "good").getProcesss().get(0).getClass());
	}
}
