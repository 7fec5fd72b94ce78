/*
 * Tests that installing the YAML table models creates working tables, run once for each database
 * row in the parameters. They also test that the data service inserts with generated keys,
 * queries, pages, updates and deletes, and keeps none of the rows of a failing batch. Each run
 * writes an application directory under target/t3 named after the dialect and clears leftover
 * tables or the SQLite file before and after. It then starts the application and installs
 * databases and tables. The PostgreSQL row needs a server reachable at its URL with a postgres
 * user.
 */
package com.lanrovia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.db.dialect.impl.PostgresqlDialect;
import com.lanrovia.db.dialect.impl.Sqlite3Dialect;
import com.lanrovia.param.PageSqlParam;
import com.lanrovia.param.SqlParam;
import com.lanrovia.param.SqlParamList;
import com.lanrovia.service.IService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Table install and the data service, run alike on SQLite and PostgreSQL.
 */
@RunWith(Parameterized.class)
public class DatabaseServiceTest {

	@Parameters(name = "{0}")
	public static Object[][] databases() {
		// Each row gives the driver class, the JDBC URL and the dialect class the service must
		// report; stringtype=unspecified lets PostgreSQL cast text parameters to the column type.
		return new Object[][] { { "org.sqlite.JDBC", "jdbc:sqlite:target/t3/db/t3.db", Sqlite3Dialect.class },
				{ "org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/test?stringtype=unspecified", PostgresqlDialect.class } };
	}

	@Parameter(0)
	public String driver;
	@Parameter(1)
	public String url;
	@Parameter(2)
	public Class<?> dialect;

	/**
	 * The id is an auto-increment primary key, and code is required and kept unique by the index
	 * with nonunique false; the first test later inserts a note column by replacing "indexs:".
	 */
	static final String ITEM = "comment: t3 items\ncolumns:\n"
			+ "  - {name: id, type: BIGINT, primarykey: true, autoincrement: true}\n"
			+ "  - {name: code, length: 20, nullable: false}\n"
			+ "  - {name: name, comment: item's name}\n"
			+ "indexs:\n  - {column: code, nonunique: false}\n";
	static final String INSERT = "INSERT INTO t3_item (code, name) VALUES (:code, :name)";

	private File root;

	/**
	 * Parent directories are created so a clean target works, and an existing file is overwritten.
	 */
	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Arguments alternate key and value, so an odd count throws on the missing value; the ordered
	 * JSONObject keeps the keys in the order given.
	 */
	static JSONObject param(Object... pairs) {
		JSONObject json = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			json.put((String) pairs[i], pairs[i + 1]);
		}
		return json;
	}

	@Before
	public void setUp() throws Exception {
		root = new File("target/t3/app-" + dialect.getSimpleName());
		write(new File(root, "app"), "title: t3\n");
		// Points the default database at this run's driver and URL.
		write(new File(root, "jdbc"), "driver: " + driver + "\nurl: " + url + "\nusername: postgres\n");
		write(new File(root, "table/t3_item"), ITEM);
		write(new File(root, "table/t3_log"), "partitiontablerule: month\ncolumns:\n  - {name: msg}\n");
		// Dropping first clears tables or a database file left by an aborted earlier run.
		drop();
	}

	@After
	public void drop() throws Exception {
		if (url.startsWith("jdbc:sqlite:")) {
			File file = new File(url.substring("jdbc:sqlite:".length()));
			// Passes when there is no file, or when both the file and its directory are deleted;
			// deleting the directory fails unless it is empty.
			assertTrue(!file.exists() || file.delete() && file.getParentFile().delete());
			return;
		}
		Class.forName(driver);
		try (Connection connection = DriverManager.getConnection(url, "postgres", null);
				Statement statement = connection.createStatement()) {
			// t3_log_202401 is the partition table the second test writes into.
			for (String table : new String[] { "t3_item", "t3_log", "t3_log_202401" }) {
				statement.executeUpdate("DROP TABLE IF EXISTS " + table);
			}
		}
	}

	/**
	 * A fresh application is started on each call, so the second install in the first test reads
	 * the changed model file.
	 */
	private static Application install(File root) throws Exception {
		Application application = ApplicationFactory.start(root);
		application.installDatabases();
		application.installTables();
		return application;
	}

	/**
	 * Rows without the column contribute null.
	 */
	private static List<Object> column(List<Map<String, Object>> rows, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			values.add(row.get(name));
		}
		return values;
	}

	@Test
	public void installsTablesAndRunsTheDataService() throws Exception {
		IService service = install(root).getService("", new JSONObject());
		assertTrue(dialect.isInstance(service.getDialect()));

		List<Object> keys = new ArrayList<Object>();
		assertEquals(1, service.execute(new SqlParam(INSERT, param("code", "a", "name", "first")), keys));
		assertEquals(1, keys.size());
		// Read through Number so the test passes whatever integer type the driver returns.
		long id = ((Number) keys.get(0)).longValue();

		List<List<Object>> batchKeys = new ArrayList<List<Object>>();
		SqlParamList batch = new SqlParamList().add(INSERT, param("code", "b")).add(INSERT, param("code", "c"));
		assertEquals(2, service.execute(batch, batchKeys));
		// One key list per batch statement, following the first id; an id of 1 gives "[[2], [3]]".
		assertEquals("[[" + (id + 1) + "], [" + (id + 2) + "]]", batchKeys.toString());

		// Values come as text from requests; the quoted ':x' is no parameter.
		Map<String, Object> one = service.queryOne("SELECT name FROM t3_item WHERE id = :id AND name <> ':x'",
				param("id", String.valueOf(id)));
		// The id was passed as a String and still matched the BIGINT column.
		assertEquals("first", one.get("name"));
		assertEquals(Arrays.asList("a", "b", "c"),
				column(service.queryList(new SqlParam("SELECT code FROM t3_item ORDER BY id", null)), "code"));
		// Every code is non-empty, so all three rows count.
		assertEquals(3, service.queryCount("SELECT COUNT(1) FROM t3_item WHERE code <> :code", param("code", "")));

		PageSqlParam page = new PageSqlParam("SELECT code FROM t3_item ORDER BY id", "SELECT COUNT(1) FROM t3_item", param());
		page.setPagesize(2);
		page.setPageindex(2);
		PageResultBean<Map<String, Object>> result = service.queryPageResult(page);
		// Three rows at two per page give two pages, and page 2 holds only "c".
		assertEquals(Arrays.asList(3, 2, 2), Arrays.asList(result.getTotalcount(), result.getTotalpages(), result.getPageindex()));
		assertEquals(Arrays.asList("c"), column(result.getValue(), "code"));
		page.setPageindex(0);
		result = service.queryPageResult(page);
		// Page index 0 comes back as page 1 with the first two rows.
		assertEquals(1, result.getPageindex());
		assertEquals(Arrays.asList("a", "b"), column(result.getValue(), "code"));

		assertEquals(1, service.execute("UPDATE t3_item SET name = :name WHERE code = :code", param("code", "b", "name", "second")));
		assertEquals("second", service.queryOne("SELECT name FROM t3_item WHERE code = 'b'", null).get("name"));
		// Only "a" and "b" remain after this.
		assertEquals(1, service.execute("DELETE FROM t3_item WHERE code = :code", param("code", "c")));

		// The unique index refuses a second "b"; a batch that fails on it keeps none of its rows.
		try {
			// "d" goes in before "b" fails, so the count of 2 below shows that "d" was not kept.
			service.execute(new SqlParamList().add(INSERT, param("code", "d")).add(INSERT, param("code", "b")));
			fail("duplicate code inserted");
		} catch (SQLException expected) {
		}
		assertEquals(2, service.queryCount("SELECT COUNT(1) FROM t3_item", null));

		// A second install, with a column added to the model, keeps the rows and adds the column.
		write(new File(root, "table/t3_item"), ITEM.replace("indexs:", "  - {name: note}\nindexs:"));
		service = install(root).getService("", new JSONObject());
		// Two updated rows show that both existing rows survived the reinstall.
		assertEquals(2, service.execute("UPDATE t3_item SET note = :note", param("note", "n")));
		assertEquals(2, service.queryCount("SELECT COUNT(1) FROM t3_item WHERE note = 'n'", null));
	}

	@Test
	public void realTableNameFollowsThePartitionRule() throws Exception {
		Application application = install(root);
		// t3_item has no partition rule, so the month is ignored.
		assertEquals("t3_item", application.getRealtablename("t3_item", param("month", "202401")));
		assertEquals("t3_log", application.getRealtablename("t3_log", (Map<String, Object>) null));
		String real = application.getRealtablename("t3_log", param("month", "202401"));
		// The month rule appends an underscore and the month value to the base name.
		assertEquals("t3_log_202401", real);

		IService service = application.getService(application.getTable("t3_log"), new JSONObject());
		assertEquals(1, service.execute("INSERT INTO " + real + " (msg) VALUES (:msg)", param("msg", "x")));
		// The row went into the partition table only, so the base table stays empty.
		assertEquals(0, service.queryCount("SELECT COUNT(1) FROM t3_log", null));
	}

}
