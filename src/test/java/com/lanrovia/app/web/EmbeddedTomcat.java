/*
 * Runs the webapp in an embedded Tomcat for tests and sends HTTP requests to it. The constructor
 * builds and starts the server: free port, class folders mounted under /WEB-INF/classes,
 * parent-first loading, the app's container initializer and web.xml error pages. request is the
 * single path for get and post; it keeps the session cookie between calls and returns the status,
 * content type and body as a Response. Call stop when done.
 */
package com.lanrovia.app.web;

import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.WebApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.descriptor.web.ErrorPage;
import org.apache.tomcat.util.descriptor.web.WebXml;
import org.apache.tomcat.util.descriptor.web.WebXmlParser;

/**
 * Test helper: the webapp (src/main/webapp) in an embedded Tomcat 9 on 127.0.0.1, started through
 * AppServletContainerInitializer as in the WAR. The class folders of the main and test code are
 * mounted as /WEB-INF/classes (so "/coos/app" resolves as in Tomcat); classes load parent first, so
 * tests share ApplicationFactory with the running webapp. One cookie (the session) is kept.
 */
public class EmbeddedTomcat {

	/**
	 * Plain holder for one answer. body is decoded as UTF-8 and is empty when the server sends
	 * nothing.
	 */
	public static class Response {
		public int status;
		public String contentType;
		public String body;
	}

	private final Tomcat tomcat = new Tomcat();
	private final StandardContext context;
	/**
	 * name=value of the last Set-Cookie seen. It is sent on every later request, which keeps one
	 * session across calls.
	 */
	private String cookie;

	public EmbeddedTomcat() throws Exception {
		// Tomcat's working files go under target, created here if missing.
		File base = new File("target/t5/tomcat").getAbsoluteFile();
		base.mkdirs();
		tomcat.setBaseDir(base.getPath());
		Connector connector = new Connector();
		// Port 0 lets the system pick a free port. url() reads the actual port back after start.
		connector.setPort(0);
		connector.setProperty("address", "127.0.0.1");
		tomcat.setConnector(connector);
		// Empty context path, so the webapp is served at the root of the server.
		context = (StandardContext) tomcat.addContext("", new File("src/main/webapp").getAbsolutePath());
		// Parent-first class loading: the webapp and the tests see the same ApplicationFactory
		// class and its static state.
		context.setDelegate(true);
		WebResourceRoot root = new StandardRoot(context);
		// The first call mounts the main code's class folder and the second the test code's. Both
		// go in as pre-resources under /WEB-INF/classes, so they are searched before the docBase.
		mount(root, AppServletContainerInitializer.class);
		mount(root, EmbeddedTomcat.class);
		context.setResources(root);
		// initWebappDefaults adds the default servlet, which serves static files, and the jsp
		// servlet, which is removed below.
		Tomcat.initWebappDefaults(context);
		// Jasper is not on the test classpath: drop the "jsp" servlet.
		context.removeChild(context.findChild("jsp"));
		context.addServletContainerInitializer(new AppServletContainerInitializer(), null);
		// The error pages of WEB-INF/web.xml, as Tomcat reads them from the WAR.
		WebXml webXml = new WebXml();
		// Parses web.xml without validation, only to take its error pages. Without them the
		// container's own error output would answer instead of the app's pages.
		new WebXmlParser(false, false, false).parseWebXml(new File("src/main/webapp/WEB-INF/web.xml").toURI().toURL(), webXml, false);
		for (ErrorPage page : webXml.getErrorPages().values()) {
			context.addErrorPage(page);
		}
		tomcat.start();
	}

	private static void mount(WebResourceRoot root, Class<?> clazz) throws Exception {
		// The code source of the class is its class folder, or a jar if the class comes from one.
		// DirResourceSet expects a directory.
		File dir = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
		root.addPreResources(new DirResourceSet(root, "/WEB-INF/classes", dir.getAbsolutePath(), "/"));
	}

	public WebApplication application() {
		// The app the initializer stored in the servlet context under
		// ApplicationFactory.APPLICATION_KEY.
		return (WebApplication) context.getServletContext().getAttribute(ApplicationFactory.APPLICATION_KEY);
	}

	public String url(String path) {
		// getLocalPort gives the port bound at start, since the connector was configured with port
		// 0.
		return "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + path;
	}

	public Response get(String path) throws Exception {
		return request("GET", path, null, null);
	}

	public Response post(String path, String contentType, String body) throws Exception {
		// A post always sends a body, encoded as UTF-8. contentType becomes the Content-Type
		// header.
		return request("POST", path, contentType, body.getBytes("UTF-8"));
	}

	public Response request(String method, String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
		connection.setRequestMethod(method);
		// Redirects are not followed, so a 3xx status reaches the caller as it is.
		connection.setInstanceFollowRedirects(false);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		Response response = new Response();
		response.status = connection.getResponseCode();
		response.contentType = connection.getContentType();
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			// Keeps only name=value, dropping attributes such as Path. A response without
			// Set-Cookie leaves the stored cookie as it was.
			cookie = setCookie.split(";")[0];
		}
		// For status 400 and above, getInputStream would throw, so the error stream is read
		// instead. It can be null when there is no body.
		InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		response.body = new String(bytes.toByteArray(), "UTF-8");
		return response;
	}

	public void stop() throws Exception {
		// stop shuts down the connector and the context; destroy then releases them.
		tomcat.stop();
		tomcat.destroy();
	}
}
