/*
 * Checks the "rules" dao model end to end: type, pattern, rule and custom validator failures each
 * give their own errcode, variables fill the bound data, before and after processors run in order,
 * and the jexl script objects answer. It also covers update, delete, batch save and
 * partitioned-table reads through the shared DaoTestApp helpers. The nested Trace, Check and
 * Valuer classes are the custom hooks the model calls. TRACE is static, so any test reading it
 * clears it first.
 */
package com.lanrovia.app.process;

import static com.lanrovia.app.process.DaoTestApp.dao;
import static com.lanrovia.app.process.DaoTestApp.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.variable.Variable;
import com.lanrovia.app.variable.VariableValidate;
import com.lanrovia.app.variable.ifaces.IProcessVariableValidator;
import com.lanrovia.app.variable.ifaces.IProcessVariableValuer;
import com.lanrovia.exception.BaseException;
import com.lanrovia.exception.FieldValidateException;
import com.lanrovia.param.DataParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Validation, variables, custom processors and scripts (dao "rules"), and the update, delete, batch
 * save and partitioned-table paths.
 */
public class ProcessRulesTest {

	/**
	 * Shared with Trace.run; the list is static and outlives a single test, so
	 * beforeAndAfterProcessors clears it before each run it checks.
	 */
	static final List<String> TRACE = new ArrayList<String>();

	/**
	 * Records each call of run by appending its argument to TRACE. The processor test reads the
	 * order of those entries, and the partition test also uses an instance as a bean whose table
	 * name is resolved.
	 */
	public static class Trace {
		public void run(String param) {
			TRACE.add(param);
		}
	}

	/**
	 * Custom validator that fails only when n is 7, with errcode 4104. fastjson's getIntValue
	 * gives 0 for a missing n, so data without n passes this check.
	 */
	public static class Check implements IProcessVariableValidator {
		@Override
		public void validate(VariableValidate validate, JSONObject param) throws FieldValidateException {
			if (param.getIntValue("n") == 7) {
				throw new FieldValidateException("4104", "seven");
			}
		}
	}

	/**
	 * Builds the value from n by string concatenation. For example, n 3 gives "V3", and a missing
	 * n gives "Vnull".
	 */
	public static class Valuer implements IProcessVariableValuer {
		@Override
		public Object getValue(Variable variable, JSONObject param) {
			return "V" + param.get("n");
		}
	}

	/**
	 * Runs the rules dao and returns the errcode of a BaseException, or null when the call
	 * succeeds. Any other exception is not caught and fails the test.
	 */
	private static String errcode(String json) throws Exception {
		try {
			dao("rules", json);
		} catch (BaseException e) {
			return e.getErrcode();
		}
		return null;
	}

	@Test
	public void validationTypePatternRuleAndValidator() throws Exception {
		// Each of the first four cases breaks one check and expects that check's errcode. The last
		// case supplies n, a lower-case mail and age, so nothing fails and the result is null.
		assertEquals("4101", errcode("{n:'1a'}"));
		assertEquals("4102", errcode("{n:1,mail:'A@x.y'}"));
		assertEquals("4103", errcode("{n:101}"));
		assertEquals("4104", errcode("{n:7}"));
		assertEquals(null, errcode("{n:1,mail:'a@x.y',age:1}"));
	}

	@Test
	public void variablesFillTheDataTheSqlBinds() throws Exception {
		// A DataParam is used instead of the dao(String, String) helper because the $request
		// variable reads from the request map, which is filled with q below.
		DataParam param = new DataParam(JSON.parseObject("{n:3,age:5}"));
		param.getRequest().put("q", "Q");
		// Calls invokeDao directly so the DataParam and its request map reach the model. The
		// returned row is the data the SQL binds.
		JSONObject row = DaoTestApp.get().invokeDao("rules", param);
		// value script, defaultvalue, $request, an unnamed map (calling the jexl model dbl), a valuer
		assertEquals(JSON.parse("{n2:6,d:'dv',rq:'Q',m:10,v:'V3'}"), row);
	}

	@Test
	public void beforeAndAfterProcessors() throws Exception {
		// Clear first, because an earlier test may already have run the rules dao and added
		// entries.
		TRACE.clear();
		dao("rules", "{n:1,age:1}");
		assertEquals(Arrays.asList("before", "after", "after2"), TRACE);
		TRACE.clear();
		// errcode swallows the BaseException, so the trace left by the failing run can still be
		// checked.
		errcode("{n:101}");
		// after a failure only the ignoreexception processor runs
		assertEquals(Arrays.asList("before", "after"), TRACE);
	}

	@Test
	public void scriptObjectsAndJexlModel() throws Exception {
		Application app = DaoTestApp.get();
		// The fields the scripts below read: s for toStar, list for toTree, age.
		JSONObject data = JSON.parseObject("{s:'13812345678',age:21,list:[{id:1},{id:2,pid:1}]}");
		// Each pair is a script and the text its result must give under String.valueOf. For
		// example, toStar masks positions 3 to 6 of the 11-digit s.
		String[][] cases = {
				{ "$script_aes.decode($script_aes.encode('x', AES_KEY), AES_KEY)", "x" },
				{ "$script_util.toStar(s, 3, 6)", "138****5678" },
				{ "$script_date.format($script_date.time(), 'yyyy') == $script_date.now('yyyy')", "true" },
				{ "$script_json.toJson('{\"k\":1}').k", "1" },
				{ "$script_tree.toTree(list, 'id', 'pid', 'c')[0].c[0].id", "2" },
				{ "$script_id.generate('SHORT').length() > 0", "true" },
				{ "dbl()", "42" } };
		for (String[] c : cases) {
			// The script is passed as the assertion message, so a failure names the case that
			// broke.
			assertEquals(c[0], c[1], String.valueOf(app.getValueByJexlScript(c[0], data)));
		}
		// Two calls of generate without an argument must not return the same id.
		assertNotEquals(app.getValueByJexlScript("$script_id.generate()", data),
				app.getValueByJexlScript("$script_id.generate()", data));
	}

	@Test
	public void updateDeleteAndBatchSave() throws Exception {
		// s_add returns the inserted row, including its generated id, which the later steps use.
		JSONObject a = service("s_add", "{name:'vx_a',age:10}");
		// custom column "age = age + 1"; the required where id is missing -> fails
		dao("user_update", "{id:" + a.get("id") + ",name:'vx_b'}");
		try {
			// No id is given here, so the update must throw before it reaches the table.
			dao("user_update", "{name:'vx_c'}");
			fail();
		} catch (Exception e) {
			// Any exception passes the catch, so the message is what pins the failure to the
			// missing id.
			assertEquals("id is required.", e.getMessage());
		}
		// one existing row updated and one new row inserted in one batch
		dao("user_bsave", "[{id:" + a.get("id") + ",name:'vx_d',age:1},{name:'vx_e',age:2}]");
		// The name filter matches both vx_ rows. The existing row comes first and keeps its id.
		JSONArray rows = service("s_list", "{name:'vx_'}");
		assertEquals(a.get("id"), rows.getJSONObject(0).get("id"));
		assertEquals("vx_d", rows.getJSONObject(0).getString("userName"));
		assertEquals("vx_e", rows.getJSONObject(1).getString("userName"));
		// the delete where's table alias is dropped
		dao("user_delete", "{id:" + a.get("id") + "}");
		// Only the row inserted by the batch (vx_e) is left after the delete.
		assertEquals(1, ((JSONArray) service("s_list", "{name:'vx_'}")).size());
	}

	@Test
	public void partitionRuleGivesTheRealTableName() throws Exception {
		// yr is part of the inserted data. log_read returns only msg, so the row read back is
		// compared without it.
		dao("log_insert", "{msg:'m1',yr:2024}");
		assertEquals(JSON.parse("[{msg:'m1'}]"), dao("log_read", "{}"));
		// a bean's table is resolved on the app's own database
		assertEquals("Trace", DaoTestApp.get().getRealtablename(new Trace()));
	}
}
