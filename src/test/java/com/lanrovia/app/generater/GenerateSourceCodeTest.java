/*
 * Tests GenerateSourceCode against a fresh copy of the /generate test resource in
 * target/t6/project, rebuilt before every test. Outputs are read back as UTF-8 and checked for
 * text fragments. The tests cover vue and java output, a second run that leaves hand-written files
 * alone, and the exact messages for an unknown type and a missing app.
 */
package com.lanrovia.app.generater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

public class GenerateSourceCodeTest {

	private final File project = new File("target/t6/project");

	private GenerateSourceCode generater;

	@Before
	public void copyApp() throws Exception {
		// Deleting first means output left by an earlier test or run cannot satisfy the
		// assertions.
		FileUtils.deleteDirectory(project);
		// The resource must be a folder on the file system; new File(URI) accepts only file: URIs.
		FileUtils.copyDirectory(new File(getClass().getResource("/generate").toURI()), project);
		generater = new GenerateSourceCode(project);
	}

	private String read(String path) throws Exception {
		File file = new File(project, path);
		// Checking existence first makes a missing output fail with its path rather than as a read
		// error.
		assertTrue(path, file.isFile());
		return FileUtils.readFileToString(file, "UTF-8");
	}

	private void assertHas(String path, String... parts) throws Exception {
		String text = read(path);
		for (String part : parts) {
			// The message carries the whole file text, so a failure shows what was generated
			// instead.
			assertTrue(path + " lacks " + part + ":\n" + text, text.contains(part));
		}
	}

	@Test
	public void generatesVueAndJavaFromAppFolder() throws Exception {
		// Both types are generated into the same project folder, so the asserts below check vue
		// and java output side by side.
		generater.generate("vue", "demo", null);
		generater.generate("java", "demo", null);

		// vue: views in the folder the vue model names, server and tool in their defaults
		assertHas("web/views/Index.vue", "LanroVia File Marker", "<div class=\"box\" >", "Users 中文",
				"AppServer.user.get({ id: `${this.id}` });", "export default PageMain;");
		assertHas("web/views/sys/User.vue", "User form", "PageMain.ignoreframe = true;");
		assertHas("web/views/Frame.vue", "<header >", "Demo", "<router-view></router-view>",
				"export default AppFrame;", "body { margin: 0; }");
		assertHas("src/server/server.js", "AppServer.user = new Object();",
				"AppServer.user.list = function(data, config){", "http.post('/user/list', data, config);",
				"http.get('/user/get', config);", "export default AppServer;");
		assertHas("src/server/http.js", "axios.create()");
		assertHas("src/server/index.js", "import server from './server';");
		assertHas("src/tool/tool.js", "export default tool;");
		assertHas("src/tool/index.js", "import tool from './tool';");

		// java
		String s = "src/main/resources/static/";
		assertHas("src/main/java/controller/PageController.java", "package controller;",
				"public class PageController {", "@RequestMapping(\"/\")", "return \"forward:/html/index.html\";",
				"@RequestMapping(\"/sys/user\")", "public String sysUser()", "forward:/html/sys/user.html");
		assertHas(s + "html/index.html", "<!DOCTYPE html>", "Users 中文", "AppServer.user.get",
				"/resources/js/frame.js", "h(AppFrame)");
		String user = read(s + "html/sys/user.html");
		// The sys/user page is the one whose vue output sets ignoreframe. Its html must render
		// PageMain directly and never load frame.js, while index.html loads it and renders
		// AppFrame.
		assertTrue(user.contains("User form") && user.contains("h(PageMain)") && !user.contains("frame.js"));
		assertHas(s + "resources/js/server.js", "let axiosInstance = axios.create();",
				"axiosInstance.post('/user/list', data, config);", "axiosInstance.get('/user/get', config);");
		assertHas(s + "resources/js/frame.js", "let AppFrame", "Demo", "<PageMain></PageMain>");
		assertHas(s + "resources/js/tool.js", "let tool");
		assertHas(s + "resources/css/frame.css", "body { margin: 0; }");
	}

	@Test
	public void secondRunRemovesOnlyMarkedFiles() throws Exception {
		generater.generate("vue", "demo", null);
		FileUtils.write(new File(project, "web/views/sys/Mine.vue"), "<!-- mine -->", "UTF-8");
		FileUtils.write(new File(project, "src/server/http.js"), "// mine", "UTF-8");
		// Removing this page definition means the second run no longer knows the page; the
		// assertTrue guards against the path silently not existing.
		assertTrue(new File(project, "demo/html/page/sys/user.json").delete());

		generater.generate("vue", "demo", null);

		assertEquals("<!-- mine -->", read("web/views/sys/Mine.vue"));
		assertEquals("// mine", read("src/server/http.js"));
		// User.vue came from the deleted definition and is removed, while Mine.vue and the edited
		// http.js keep their hand-written text unchanged.
		assertFalse(new File(project, "web/views/sys/User.vue").exists());
		assertHas("web/views/Index.vue", "Users");
		assertHas("src/server/server.js", "http.post('/user/list'");
	}

	@Test
	public void unknownTypeAndMissingAppFail() throws Exception {
		// Each row is type, app path and the exact expected message.
		String[][] cases = { { "x", "demo", "no generater for type [x] to generate code." },
				{ "vue", "none", "path[none] app is null." } };
		for (String[] one : cases) {
			try {
				generater.generate(one[0], one[1], null);
				fail(one[0] + " " + one[1]);
			} catch (Exception e) {
				assertEquals(one[2], e.getMessage());
			}
		}
		// Neither failing call may have written any output before throwing.
		assertFalse(new File(project, "src").exists());
	}

}
