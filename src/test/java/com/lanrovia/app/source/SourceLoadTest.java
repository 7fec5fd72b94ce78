package com.lanrovia.app.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.DatabaseBean;
import com.lanrovia.app.bean.DictionaryBean;
import com.lanrovia.app.bean.JdbcBean;
import com.lanrovia.app.bean.JexlBean;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.bean.TableBean;
import com.lanrovia.app.bean.html.HtmlPageBean;
import com.lanrovia.app.bean.html.page.LayoutBean;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.dao.sql.Select;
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
 * load/app1 holds every model kind in extension-less YAML, .json and .xml files.
 */
public class SourceLoadTest {

	private static File folder(String name) throws Exception {
		return new File(SourceLoadTest.class.getResource("/load/" + name).toURI());
	}

	@Test
	public void loadsEveryKindFromFolder() throws Exception {
		assertApp1(SourceFactory.create(folder("app1")).load());
	}

	@Test
	public void loadsEveryKindFromClasspath() {
		Configuration.Source source = Configuration.get().getSource();
		String old = source.getLocation();
		source.setLocation("load/app1");
		try {
			Source jar = SourceFactory.create();
			assertTrue(jar instanceof JarSource);
			assertApp1(jar.load());
		} finally {
			source.setLocation(old);
		}
	}

	private static void assertApp1(AppContext c) {
		assertEquals("Demo", c.app.getTitle());
		assertEquals(Boolean.FALSE, c.app.getRequiredlogin());
		assertTrue(c.jdbc instanceof JdbcBean);
		assertEquals("jdbc:sqlite:target/load/demo.db", c.jdbc.getUrl());
		assertEquals("org.sqlite.JDBC", c.get(DatabaseBean.class, "logdb").getDriver());

		TableBean table = c.get(TableBean.class, "sys/user");
		assertEquals(Boolean.TRUE, table.getColumns().get(0).getPrimarykey());
		assertEquals(Integer.valueOf(50), table.getColumns().get(1).getLength());
		assertEquals(Boolean.FALSE, table.getColumns().get(1).getNullable());
		assertEquals(Boolean.TRUE, table.getIndexs().get(0).getNonunique());

		DaoBean dao = c.get(DaoBean.class, "user_list");
		assertEquals("/user/list", dao.getRequestmapping());
		DaoSqlProcess sql = (DaoSqlProcess) dao.getProcess();
		assertEquals("SELECT_LIST", sql.getSqlType());
		Select select = sql.getSelect();
		assertEquals("sys_user", select.getFroms().get(0).getTable());
		assertEquals("uid", select.getColumns().get(0).getAlias());
		assertEquals("LIKE", select.getWheres().get(0).getComparisonoperator());
		DaoHttpProcess http = (DaoHttpProcess) c.get(DaoBean.class, "remote").getProcess();
		assertEquals("GET", http.getMethod());
		assertEquals("q", http.getUrlparams().get(0).getName());

		List<ServiceProcess> steps = c.get(ServiceBean.class, "user/list").getProcesss();
		List<Class<?>> types = new ArrayList<Class<?>>();
		for (ServiceProcess step : steps) {
			types.add(step.getClass());
		}
		assertEquals(Arrays.asList(StartProcess.class, ConditionProcess.class, DaoProcess.class,
				SubServiceProcess.class, ErrorEndProcess.class, EndProcess.class), types);
		assertEquals(Arrays.asList("query", "fail"), steps.get(1).getTos());
		assertEquals("id > 0", ((ConditionProcess) steps.get(1)).getCondition());
		assertEquals("user_list", ((DaoProcess) steps.get(2)).getDaoname());
		assertEquals("user/other", ((SubServiceProcess) steps.get(3)).getServicename());
		assertEquals("bad id", ((ErrorEndProcess) steps.get(4)).getErrmsg());

		HtmlPageBean page = c.get(HtmlPageBean.class, "user");
		assertEquals("/user", page.getRoute());
		LayoutBean div = page.getLayouts().get(0);
		assertEquals("div", div.tag);
		assertEquals("box", div.getAttrs().get(0).getValue());
		assertEquals("load", div.getEvents().get(0).getMethod());
		assertEquals("Users", div.getLayouts().get(0).text);
		assertEquals("load(){ }", page.getMethods().get(0).getCode());
		assertEquals("mounted(){ }", c.frame.getMounted());
		assertEquals("div", c.frame.getLayouts().get(0).tag);
		assertEquals("POST", c.htmlServer.methods.get(0).getMethod());
		assertEquals("user.list", c.htmlServer.methods.get(0).getName());

		ResourceBean resource = c.get(ResourceBean.class, "main");
		assertEquals("/css/main.css", resource.getRequestmapping());
		assertEquals(Boolean.TRUE, resource.isCommon());
		assertEquals("disabled", c.get(DictionaryBean.class, "status").getOptions().get(1).getText());
		assertEquals("function(a){ return a + 1; }", c.get(JexlBean.class, "fn").getScript());
	}

	/**
	 * table/bad.json is cut short and service/bad.json has an unknown step type; both sit beside
	 * good files of their kind.
	 */
	@Test
	public void brokenFileDoesNotStopOthers() throws Exception {
		AppContext c = SourceFactory.create(folder("broken")).load();
		assertEquals("Broken", c.app.getTitle());
		assertEquals("INTEGER", c.get(TableBean.class, "good").getColumns().get(0).getType());
		assertNull(c.get(TableBean.class, "bad").getColumns());
		assertEquals(1, c.get(ServiceBean.class).size());
		assertSame(StartProcess.class, c.get(ServiceBean.class, "good").getProcesss().get(0).getClass());
	}
}
