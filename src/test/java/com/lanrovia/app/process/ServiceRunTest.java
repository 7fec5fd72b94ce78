/*
 * Runs services of the SQLite test app through the static service and dao helpers of DaoTestApp.
 * Each test inserts rows with its own name prefix or age, so tests can share one database without
 * seeing each other's rows. The checks cover generated keys, like and in filters, paging, unions,
 * save, batch insert, custom SQL, flow conditions and required-field errors.
 */
package com.lanrovia.app.process;

import static com.lanrovia.app.process.DaoTestApp.dao;
import static com.lanrovia.app.process.DaoTestApp.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.bean.PageResultBean;
import com.lanrovia.exception.BaseException;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Services over the SQLite app, run through Application.invokeService. Each test inserts its own
 * rows under its own names.
 */
public class ServiceRunTest {

	/**
	 * Fetches the shared app once before any test, so its setup does not happen inside the first
	 * test.
	 */
	@BeforeClass
	public static void start() throws Exception {
		DaoTestApp.get();
	}

	/**
	 * Inserts one row through s_add and returns the id the insert wrote back into the result.
	 */
	private static long insert(String name, int age) throws Exception {
		JSONObject row = service("s_add", "{name:'" + name + "',age:" + age + "}");
		return row.getLongValue("id");
	}

	@Test
	public void insertWritesBackTheGeneratedKey() throws Exception {
		JSONObject a = service("s_add", "{name:'ins1',age:1}");
		JSONObject b = service("s_add", "{name:'ins2',age:2}");
		assertEquals("ins1", a.getString("name"));
		// Keys come from one sequence, so the second insert's id is the first id plus one.
		assertEquals(a.getLongValue("id") + 1, b.getLongValue("id"));
	}

	@Test
	public void listFiltersByLikeAndInAndShapesRows() throws Exception {
		// Three rows are inserted, but the ids list names only a and b. The space after the comma
		// tests that the list is split and trimmed.
		long a = insert("lst_a", 5), b = insert("lst_b", 6);
		insert("lst_c", 7);
		// lst_ matches all three names by like, and the in filter on ids keeps two of them.
		JSONArray rows = service("s_list", "{name:'lst_',ids:'" + a + ", " + b + "'}");
		// alias spelling kept, formatvalue doubles age, the subselect counts rows of the same name
		assertEquals(JSON.parse("[{id:" + a + ",userName:'lst_a',age:10,same:{cnt:1}},"
				+ "{id:" + b + ",userName:'lst_b',age:12,same:{cnt:1}}]"), rows);
	}

	@Test
	public void pageCountsAndSlices() throws Exception {
		// Three rows with ages 900, 901 and 902, named pg0, pg1 and pg2.
		for (int i = 0; i < 3; i++) {
			insert("pg" + i, 900 + i);
		}
		// Page 2 with size 2 over 3 matching rows: the total is 3, the page count is 2 (3 divided
		// by 2, rounded up), and page 2 holds only the third row.
		PageResultBean<?> page = service("s_page", "{age:900,_pageindex:2,_pagesize:2}");
		assertEquals(3, page.getTotalcount());
		assertEquals(2, page.getTotalpages());
		assertEquals(1, page.getValue().size());
		assertEquals("pg2", ((Map<?, ?>) page.getValue().get(0)).get("name"));
	}

	@Test
	public void unionRowsFollowTheSelectsAndAreCounted() throws Exception {
		insert("un_a", 650);
		insert("un_b", 650);
		// The union query combines the two rows inserted here with a third row, un_z, that does
		// not come from these inserts. All three are counted in the total.
		PageResultBean<?> page = dao("user_union", "{age:650,_pageindex:1,_pagesize:10}");
		assertEquals(3, page.getTotalcount());
		assertEquals(JSON.parse("[{name:'un_a'},{name:'un_b'},{name:'un_z'}]"), JSON.toJSON(page.getValue()));
	}

	@Test
	public void saveUpdatesAnExistingRowAndInsertsANewOne() throws Exception {
		long id = insert("sv_old", 1);
		// With an id, s_save updates that row. Without one (the next line), it inserts a new row.
		service("s_save", "{id:" + id + ",name:'sv_new',age:2}");
		service("s_save", "{name:'sv_added',age:3}");
		JSONArray rows = service("s_list", "{name:'sv_'}");
		assertEquals(2, rows.size());
		// The updated row keeps the id from the first insert and sorts before the new one.
		assertEquals(id, rows.getJSONObject(0).getLongValue("id"));
		assertEquals("sv_new", rows.getJSONObject(0).getString("userName"));
		assertEquals("sv_added", rows.getJSONObject(1).getString("userName"));
	}

	@Test
	public void batchInsertGivesEveryRowItsKey() throws Exception {
		// Both rows go in one call, and each returned row carries its own id. The ids are
		// consecutive.
		JSONArray rows = service("s_batch", "{rows:[{name:'bt1',age:1},{name:'bt2',age:2}]}");
		assertEquals(2, rows.size());
		assertEquals(rows.getJSONObject(0).getLongValue("id") + 1, rows.getJSONObject(1).getLongValue("id"));
		assertEquals(2, ((JSONArray) service("s_list", "{name:'bt'}")).size());
	}

	@Test
	public void customSqlBindsDataKeys() throws Exception {
		insert("cs1", 700);
		insert("cs2", 701);
		// Rows cs1 and cs2 are inserted, but only cs2 comes back, so the row at exactly 700 is
		// left out.
		assertEquals(JSON.parse("[{name:'cs2',age:701}]"), service("s_custom", "{min:700}"));
	}

	@Test
	public void conditionSubServiceAndErrorEnd() throws Exception {
		// ok passes: the insert runs, then the sub-service lists it; each keeps its own result
		JSONObject flow = (JSONObject) JSON.toJSON(service("s_flow", "{name:'flow_ok',age:4}"));
		assertEquals("flow_ok", flow.getJSONObject("added").getString("name"));
		assertEquals("flow_ok", flow.getJSONArray("sub").getJSONObject(0).getString("userName"));
		// ok is false, so its branch (the insert) stops; bad leads to ERROR_END
		try {
			// The name boom makes the flow end in its error step. That step's errcode is checked
			// below.
			service("s_flow", "{name:'boom',age:4}");
			fail();
		} catch (BaseException e) {
			assertEquals("4077", e.getErrcode());
		}
		// No boom row exists afterwards, so the insert branch did not run.
		assertEquals(0, ((JSONArray) service("s_list", "{name:'boom'}")).size());
	}

	@Test
	public void missingRequiredFieldGivesItsErrcode() throws Exception {
		try {
			// name is missing. Both the errcode and the message configured for the required rule
			// come back on the BaseException.
			service("s_add", "{age:3}");
			fail();
		} catch (BaseException e) {
			assertEquals("4001", e.getErrcode());
			assertEquals("name required", e.getErrmsg());
		}
	}
}
