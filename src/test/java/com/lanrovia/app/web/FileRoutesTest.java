/*
 * Tests the file routes over HTTP in one sequence: upload a multipart body, then query info,
 * download, path and progress for the stored key. Before the server starts, the global
 * configuration points at the web models and a local file folder. Both settings are reset to null
 * afterwards.
 */
package com.lanrovia.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lanrovia.app.Configuration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /app/file routes over HTTP: upload, then info, download, path and progress of that upload.
 */
public class FileRoutesTest {

	private static EmbeddedTomcat tomcat;

	@BeforeClass
	public static void start() throws Exception {
		// Set before the server is built, so the webapp starts with these settings.
		Configuration.get().getSource().setLocation("web");
		Configuration.get().getFile().setLocal_folder("target/t5/file/");
		tomcat = new EmbeddedTomcat();
	}

	@AfterClass
	public static void stop() throws Exception {
		Configuration.get().getSource().setLocation(null);
		Configuration.get().getFile().setLocal_folder(null);
		tomcat.stop();
	}

	/**
	 * GET path and return the value member of the JSON answer.
	 */
	private static JSONObject value(String path) throws Exception {
		return JSONObject.parseObject(tomcat.get(path).body).getJSONObject("value");
	}

	@Test
	public void uploadThenInfoDownloadPathAndProgress() throws Exception {
		// Before any upload in this session, progress is an empty object.
		assertEquals(new JSONObject(), value("/app/file/progress"));
		// Multipart body with boundary b: a form field note and a file part f named hello.txt. The
		// file content "hello t5" is 8 bytes.
		String body = "--b\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nx\r\n"
				+ "--b\r\nContent-Disposition: form-data; name=\"f\"; filename=\"hello.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nhello t5\r\n--b--\r\n";
		JSONObject upload = JSONObject.parseObject(tomcat.post("/app/file/upload", "multipart/form-data; boundary=b", body).body);
		assertEquals("0", upload.getString("errcode"));
		assertEquals(1, upload.getJSONArray("value").size());
		JSONObject file = upload.getJSONArray("value").getJSONObject(0);
		// The stored key returned by the upload. It keeps the .txt extension of the uploaded file.
		String key = file.getString("path");
		assertTrue(key, key.endsWith(".txt"));
		assertEquals("hello.txt", file.getString("name"));
		assertEquals(8, file.getIntValue("length"));
		// The url uses the server's own address and the path route.
		assertEquals(tomcat.url("/app/file/path/" + key), file.getString("url"));

		// info returns the same object the upload returned for this key.
		assertEquals(file, value("/app/file/info?path=" + key));
		assertEquals("hello t5", tomcat.get("/app/file/download?path=" + key).body);
		assertEquals("hello t5", tomcat.get("/app/file/path/" + key).body);
		JSONObject progress = value("/app/file/progress");
		// The body is ASCII, so its length in characters equals its length in bytes. Progress
		// counts the whole request, not just the file part.
		assertEquals(body.length(), progress.getIntValue("contentLength"));
		assertEquals(body.length(), progress.getIntValue("bytesRead"));

		assertEquals(404, tomcat.get("/app/file/download?path=none.txt").status);
		// An unknown key gives 404 on download and a null value on info.
		assertEquals(null, value("/app/file/info?path=none.txt"));
	}
}
