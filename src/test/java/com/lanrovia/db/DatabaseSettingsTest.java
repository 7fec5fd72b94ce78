/*
 * Tests that a driver without its own dialect falls back to the ANSI dialect, and how named
 * database settings load. A model under database/ supplies the driver and URL, and a
 * databases/<name>.properties on the context classpath replaces the URL. A table naming an unknown
 * database makes installTables throw.
 */
package com.lanrovia.db;

import static com.lanrovia.db.DatabaseServiceTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.db.bean.Database;
import com.lanrovia.db.dialect.DialectFactory;
import com.lanrovia.db.dialect.impl.AnsiSqlDialect;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Database settings: named models, their properties overlay, unknown names and the dialect choice.
 */
public class DatabaseSettingsTest {

	@Test
	public void otherDriversGetTheAnsiDialect() {
		assertEquals(AnsiSqlDialect.class, DialectFactory.newDialect("com.mysql.cj.jdbc.Driver").getClass());
	}

	@Test
	public void namedDatabasesAreOverlaidAndUnknownOnesFail() throws Exception {
		File root = new File("target/t3/app-settings");
		write(new File(root, "app"), "title: t3\n");
		write(new File(root, "database/t3main"), "driver: org.sqlite.JDBC\nurl: jdbc:sqlite:target/t3/model.db\n");
		write(new File(root, "table/t3_bad"), "databasename: nosuch\ncolumns:\n  - {name: id}\n");
		write(new File("target/t3/cp/databases/t3main.properties"), "url=jdbc:sqlite:target/t3/overlay.db\n");

		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// Puts target/t3/cp on the classpath through a loader whose parent is the current one, so
		// the properties overlay can be found.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { new File("target/t3/cp/").toURI().toURL() }, loader));
		try {
			Application application = ApplicationFactory.start(root);
			Database database = application.getDatabase("t3main");
			// The driver comes from the model, because the properties set only the url.
			assertEquals("org.sqlite.JDBC", database.getDriver());
			assertEquals("jdbc:sqlite:target/t3/overlay.db", database.getUrl());
			try {
				application.installTables();
				fail("table on an unknown database installed");
			} catch (RuntimeException e) {
				assertEquals("database [nosuch] does not exist.", e.getMessage());
			}
		} finally {
			// Restores the earlier loader so later tests don't see the overlay.
			thread.setContextClassLoader(loader);
		}
	}

}
