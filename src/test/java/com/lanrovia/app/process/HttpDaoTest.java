/*
 * Starts a JDK HttpServer on loopback that answers every request with a JSON echo of its method,
 * URI, Content-Type, X-A header and body. The tests then call daos by name and check what the
 * server saw: query strings, JSON, multipart and XML bodies, and how a file response is stored.
 * The server lives for the whole class.
 */
package com.lanrovia.app.process;

import static com.lanrovia.app.process.DaoTestApp.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.web.file.bean.FileBean;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HTTP daos against a local echo server; each dao's url is pointed at the server's port.
 */
public class HttpDaoTest {

	private static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, read back below through getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			JSONObject echo = new JSONObject();
			echo.put("method", exchange.getRequestMethod());
			echo.put("uri", exchange.getRequestURI().toString());
			echo.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
			echo.put("xa", exchange.getRequestHeaders().getFirst("X-A"));
			echo.put("body", new String(body.toByteArray(), StandardCharsets.UTF_8));
			byte[] out = echo.toJSONString().getBytes(StandardCharsets.UTF_8);
			// The exact length must be sent before the body is written and must match the byte
			// count.
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		for (DaoBean bean : DaoTestApp.get().getContext().get(DaoBean.class)) {
			if (bean.getProcess() instanceof DaoHttpProcess) {
				DaoHttpProcess http = (DaoHttpProcess) bean.getProcess();
				// Only relative urls get the prefix. A url rewritten earlier in this JVM already
				// starts with http and is not prefixed twice.
				if (http.getUrl().startsWith("/")) {
					http.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + http.getUrl());
				}
			}
		}
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void getSendsUrlParamsAndHeadersAndReadsJson() throws Exception {
		JSONObject res = dao("http_get", "{a:5}");
		assertEquals("GET", res.getString("method"));
		assertEquals("/g?&a=5", res.getString("uri"));
		assertEquals("hv", res.getString("xa"));
		// The value is form-encoded, so the space becomes +, & becomes %26 and = becomes %3D, and
		// the value stays one parameter.
		assertEquals("/g?&a=x+y%26z%3D1", DaoTestApp.<JSONObject> dao("http_get", "{a:'x y&z=1'}").getString("uri"));
	}

	@Test
	public void postSendsJsonBodyAndReadsText() throws Exception {
		Map<?, ?> res = dao("http_post", "{a:6}");
		// This dao returns the raw response text under content, so the echo is parsed here.
		JSONObject echo = JSON.parseObject((String) res.get("content"));
		assertEquals("POST", echo.getString("method"));
		assertTrue(echo.getString("type").startsWith("application/json"));
		// Comparing parsed JSON ignores key order; the sent body holds b:7 besides the given a:6.
		assertEquals(JSON.parse("{a:6,b:7}"), JSON.parse(echo.getString("body")));
	}

	@Test
	public void postFormWithFileGoesMultipart() throws Exception {
		File file = new File("target/t4/up.txt");
		Files.write(file.toPath(), "FILEDATA".getBytes(StandardCharsets.UTF_8));
		JSONObject res = dao("http_form", "{a:'1&b=2',path:'" + file.getPath() + "'}");
		String body = res.getString("body");
		assertTrue(res.getString("type").startsWith("multipart/form-data"));
		// The & survives inside its own CRLF-delimited part, which shows the form went multipart
		// rather than url-encoded.
		assertTrue(body.contains("name=\"a\"\r\n\r\n1&b=2\r\n"));
		assertTrue(body.contains("filename=\"up.txt\""));
		assertTrue(body.contains("FILEDATA"));
	}

	@Test
	public void xmlRequestSendsTheBodyAsXml() throws Exception {
		JSONObject res = dao("http_xml", "{order:{id:5}}");
		assertTrue(res.getString("type").startsWith("text/xml"));
		// endsWith allows anything, such as a declaration, before the root element.
		assertTrue(res.getString("body").endsWith("<order><id>5</id></order>"));
	}

	@Test
	public void fileResponseTakesNoExtensionFromTheHost() throws Exception {
		FileBean bean = dao("http_file", "{}");
		File file = new File(bean.getAbsolutePath());
		// The assertTrue proves the download was written to disk; the folder delete only succeeds
		// if it is empty.
		assertTrue(file.delete());
		file.getParentFile().delete();
		assertEquals(null, bean.getType());
		assertEquals("temp", file.getParentFile().getName());
	}
}
