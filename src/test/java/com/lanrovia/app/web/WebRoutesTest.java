/*
 * Calls each route of the web/ test app over HTTP in the embedded Tomcat: services with JSON or
 * parameters, dictionaries, page shells, static resources and generated scripts, session and error
 * pages, and login and authorization. The SQLite file is deleted before the server starts, so the
 * user rows are only those the tests insert. The helpers check status and content type and return
 * the body or parsed JSON.
 */
package com.lanrovia.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Application;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.listener.RequestAuthorizeListener;
import com.lanrovia.app.listener.RequestRequireAuthorizeListener;
import com.lanrovia.client.ClientSession;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every app route of the test app web/ (source.location) over HTTP, in the webapp as Tomcat runs it.
 */
public class WebRoutesTest {

	private static EmbeddedTomcat tomcat;

	@BeforeClass
	public static void start() throws Exception {
		// Starts from an empty database, so the status=1 listing below finds only ann and bob.
		new File("target/t5/web.db").delete();
		Configuration.get().getSource().setLocation("web");
		tomcat = new EmbeddedTomcat();
	}

	@AfterClass
	public static void stop() throws Exception {
		Configuration.get().getSource().setLocation(null);
		tomcat.stop();
	}

	/**
	 * GET and fail, naming the path and content type, unless the status matches and the content
	 * type starts with type.
	 */
	private static EmbeddedTomcat.Response get(String path, int status, String type) throws Exception {
		EmbeddedTomcat.Response response = tomcat.get(path);
		assertEquals(path, status, response.status);
		assertTrue(path + " " + response.contentType, response.contentType.startsWith(type));
		return response;
	}

	/**
	 * POST json as application/json and parse the JSON answer.
	 */
	private static JSONObject post(String path, String json) throws Exception {
		return JSONObject.parseObject(tomcat.post(path, "application/json", json).body);
	}

	/**
	 * A page answers with the HTML shell, which loads app.js and builds the page with
	 * app.page.build.
	 */
	private static String page(String path) throws Exception {
		String body = get(path, 200, "text/html").body;
		assertTrue(body, body.contains("resources/app/app.js") && body.contains("app.page.build"));
		return body;
	}

	/**
	 * Reads a file from src/main/webapp, to compare with what the server sends.
	 */
	private static String webapp(String path) throws Exception {
		return new String(Files.readAllBytes(new File("src/main/webapp/" + path).toPath()), "UTF-8");
	}

	@Test
	public void serviceTakesJsonBodyOrParametersAndAnswersValidationErrors() throws Exception {
		// The insert result shows status filled in as "1" although the body gave only name.
		assertEquals("{\"errcode\":\"0\",\"errmsg\":\"\",\"value\":{\"name\":\"ann\",\"status\":\"1\"}}",
				tomcat.post("/user/insert", "application/json", "{\"name\":\"ann\"}").body);
		assertEquals("0", JSONObject.parseObject(get("/user/insert?name=bob", 200, "application/json").body)
				.getString("errcode"));
		JSONObject invalid = post("/user/insert", "{\"name\":\"\"}");
		// An empty name fails the required check with errcode 5001, and the message is returned.
		assertEquals("5001", invalid.getString("errcode"));
		assertEquals("name is required", invalid.getString("errmsg"));
		JSONArray list = JSONObject.parseObject(tomcat.get("/user/list?status=1").body).getJSONArray("value");
		assertEquals(2, list.size());
		assertEquals("ann", list.getJSONObject(0).getString("name"));
		assertEquals("bob", list.getJSONObject(1).getString("name"));
		// The route also matches with a trailing slash. No user has status 0, so the value is an
		// empty array.
		assertEquals("[]", JSONObject.parseObject(tomcat.get("/user/list/?status=0").body).getString("value"));
		// a byte array result is written as it is
		assertEquals("kim", get("/bytes?name=kim", 200, "text/plain").body);
	}

	@Test
	public void dictionariesAnswerOptions() throws Exception {
		// A third user with status 2, so the dictionaries are checked over more than one status.
		post("/user/insert", "{\"name\":\"dict\",\"status\":\"2\"}");
		JSONArray users = post("/user/list", "{}").getJSONArray("value");
		// Each of the table, service and dao dictionaries must give one option per user, in the
		// same order, with value from id and text from name.
		for (String name : new String[] { "table", "service", "dao" }) {
			JSONObject status = JSONObject.parseObject(get("/app/dictionary/" + name, 200, "text/json").body);
			assertEquals("0", status.getString("errcode"));
			JSONArray options = status.getJSONArray("value");
			assertEquals(name, users.size(), options.size());
			for (int i = 0; i < users.size(); i++) {
				assertEquals(name, users.getJSONObject(i).getString("id"), options.getJSONObject(i).getString("value"));
				assertEquals(name, users.getJSONObject(i).getString("name"), options.getJSONObject(i).getString("text"));
			}
		}
		JSONObject color = JSONObject.parseObject(tomcat.get("/app/dictionary/color").body).getJSONArray("value")
				.getJSONObject(0);
		assertEquals("r", color.getString("value"));
		assertEquals("red", color.getString("text"));
		String urls = tomcat.get("/app/dictionary/_urls").body;
		// _urls lists the app's routes, including the {id} pattern form of /item.
		for (String route : new String[] { "/home", "/item/{id}", "/user/insert", "/user/list" }) {
			assertTrue(urls, urls.contains("\"value\":\"" + route + "\""));
		}
	}

	@Test
	public void pagesAnswerTheShellWithParametersAndPathVariables() throws Exception {
		// Query parameters are embedded in the page as request_param. The path variable id of
		// /item/42 is embedded as path_variable.
		assertTrue(page("/home?q=1").contains("var request_param = {\"q\":\"1\"};"));
		assertTrue(page("/").contains("\"name\":\"home\""));
		String item = page("/item/42");
		assertTrue(item, item.contains("var path_variable = {\"id\":\"42\"};") && item.contains("\"name\":\"item\""));
	}

	@Test
	public void resourcesAndScripts() throws Exception {
		assertEquals("body{color:red}", get("/css/t.css", 200, "text/css").body);
		assertEquals("var t = '中';", get("/js/t.js", 200, "application/javascript").body);
		String resources = get("/app/resources.js", 200, "application/x-javascript").body;
		// resources.js links the stylesheet with a t= query parameter but does not list t.js.
		assertTrue(resources, resources.contains("href='/css/t.css?t="));
		assertFalse(resources, resources.contains("t.js"));
		String root = get("/app/root.js", 200, "application/x-javascript").body;
		// The root URL includes the server's actual port, and the context path is "/".
		assertTrue(root, root.contains("var _ROOT_URL = '" + tomcat.url("") + "';"));
		assertTrue(root, root.contains("var _CONTEXT_PATH = '/';"));
		String js = get("/resources/app/app.js", 200, "text/javascript").body;
		assertTrue(js.contains("app.page"));
	}

	@Test
	public void sessionAndErrorRoutes() throws Exception {
		JSONObject session = JSONObject.parseObject(get("/app/data/session", 200, "text/json").body)
				.getJSONObject("value");
		assertEquals(false, session.getBoolean("login"));
		assertEquals("t5", session.getJSONObject("app").getString("title"));
		// The 500 page fetched by its route returns status 200. An unknown path returns the 404
		// page with status 404.
		assertEquals(webapp("html/app/error/500.html"), get("/app/error/500", 200, "text/html").body);
		assertEquals(webapp("html/app/error/404.html"), get("/nothing/here", 404, "text/html").body);
	}

	@Test
	public void loginAndAuthorisation() throws Exception {
		// /secure/area gives the login page to a session that is not logged in, while /secure/open
		// is served.
		assertTrue(page("/secure/area").contains("\"name\":\"login\""));
		assertTrue(page("/secure/open").contains("\"name\":\"secure_open\""));
		Application application = tomcat.application();
		// Login is required for the whole app only while this flag is set. The finally block
		// resets it to null, so later requests are not affected.
		application.getContext().getApp().setRequiredlogin(true);
		try {
			assertTrue(page("/home").contains("\"name\":\"login\""));
			assertTrue(page("/secure/open").contains("\"name\":\"secure_open\""));
		} finally {
			application.getContext().getApp().setRequiredlogin(null);
		}
		// Only paths starting with /admin need authorization, and the second listener refuses
		// every check. /admin therefore gets the no-permission page with status 200, while /home
		// is still served.
		application.addListener(new RequestRequireAuthorizeListener() {
			@Override
			public boolean requireAuthorize(Application application, HttpServletRequest request,
					HttpServletResponse response, ClientSession session) {
				return request.getServletPath().startsWith("/admin");
			}
		});
		application.addListener(new RequestAuthorizeListener() {
			@Override
			public boolean authorize(Application application, HttpServletRequest request, HttpServletResponse response,
					ClientSession session) {
				return false;
			}
		});
		assertEquals(webapp("html/app/error/no_permission.html"), get("/admin", 200, "text/html").body);
		assertTrue(page("/home").contains("\"name\":\"home\""));
		// a failing listener reaches the container, which answers with the app's 500 page
		application.addListener(new RequestRequireAuthorizeListener() {
			@Override
			public boolean requireAuthorize(Application application, HttpServletRequest request,
					HttpServletResponse response, ClientSession session) {
				if (request.getServletPath().equals("/boom")) {
					throw new IllegalStateException("boom");
				}
				return false;
			}
		});
		// The exception reaches Tomcat, which sends the 500 page from web.xml with status 500.
		assertEquals(webapp("html/app/error/500.html"), get("/boom", 500, "text/html").body);
	}
}
