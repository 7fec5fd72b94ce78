/*
 * Lazily starts one Application shared by all process tests in the JVM. The service and dao
 * shortcuts parse a JSON string into a DataParam and invoke by name, with the result type taken
 * from the caller's target type.
 */
package com.lanrovia.app.process;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.param.DataParam;

import java.io.File;

/**
 * The SQLite app of src/test/resources/dao, started once per JVM over a fresh target/t4/t4.db.
 */
final class DaoTestApp {

	private static Application app;

	static synchronized Application get() throws Exception {
		if (app == null) {
			File dir = new File("target/t4");
			dir.mkdirs();
			// This runs only before the first start, so later callers share one database.
			new File(dir, "t4.db").delete();
			app = ApplicationFactory.start(new File(DaoTestApp.class.getResource("/dao").toURI()));
		}
		return app;
	}

	static <T> T service(String name, String json) throws Exception {
		return get().invokeService(name, new DataParam((JSON) JSON.parse(json)));
	}

	static <T> T dao(String name, String json) throws Exception {
		return get().invokeDao(name, new DataParam((JSON) JSON.parse(json)));
	}
}
