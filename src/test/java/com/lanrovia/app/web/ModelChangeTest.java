/*
 * Changes the models of a running app and checks what is served and what is written. The first
 * test works on the webapp started from the classpath folder change/app: updated, deleted and
 * inserted beans take effect at their routes, nothing reaches the files, and refresh() loads the
 * files again. The second test copies that folder, starts a FileSource app on the copy, and checks
 * that changes are written to files that refresh() reads back. The source location is saved before
 * the server starts and restored afterwards.
 */
package com.lanrovia.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrovia.app.AppContext;
import com.lanrovia.app.ApplicationFactory;
import com.lanrovia.app.Configuration;
import com.lanrovia.app.application.base.ApplicationBase;
import com.lanrovia.app.bean.ResourceBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.util.ModelFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Models of a running app changed through the application and by refresh(). The webapp loads the
 * classpath folder change/app (source.location; extension-less YAML files, as FileSource writes
 * them): that source writes nothing. A FileSource app (ApplicationFactory.start(File)) writes the
 * files, which refresh() loads.
 */
public class ModelChangeTest {

	/**
	 * The change/app folder on the test classpath, as a File, so it can be read and rewritten.
	 */
	private static File CLASSPATH_APP;

	private static EmbeddedTomcat tomcat;

	/**
	 * The location in effect before this class, restored in stop.
	 */
	private static String location;

	@BeforeClass
	public static void start() throws Exception {
		CLASSPATH_APP = new File(ModelChangeTest.class.getResource("/change/app").toURI());
		location = Configuration.get().getSource().getLocation();
		Configuration.get().getSource().setLocation("change/app");
		tomcat = new EmbeddedTomcat();
	}

	@AfterClass
	public static void stop() throws Exception {
		Configuration.get().getSource().setLocation(location);
		tomcat.stop();
	}

	/**
	 * GET path and fail, naming the path, unless the status matches. The return value is the body.
	 */
	private static String body(String path, int status) throws Exception {
		EmbeddedTomcat.Response response = tomcat.get(path);
		assertEquals(path, status, response.status);
		return response.body;
	}

	private static String read(File root, String path) throws Exception {
		return new String(Files.readAllBytes(new File(root, path).toPath()), "UTF-8");
	}

	/**
	 * Builds a resource model with only name, route and content set.
	 */
	private static ResourceBean resource(String name, String mapping, String content) {
		ResourceBean bean = new ResourceBean();
		bean.setName(name);
		bean.setRequestmapping(mapping);
		bean.setContent(content);
		return bean;
	}

	@Test
	public void changedModelsAnswerAtTheirRoutesAndRefreshReloadsTheSource() throws Exception {
		ApplicationBase app = (ApplicationBase) tomcat.application();
		AppContext context = app.getContext();
		assertTrue(body("/greet", 200).contains("greet one"));
		assertEquals("gone", body("/gone.txt", 200));

		// The greet service text from the classpath, with "one" replaced by "two", parsed into a
		// new bean.
		ServiceBean greet = ModelFileUtil.textToBean(ServiceBean.class,
				read(CLASSPATH_APP, "service/greet").replace("one", "two"), null);
		// The name is set explicitly so the new bean has the same name as the one it replaces.
		greet.setName("greet");
		app.updateBean(context.get(ServiceBean.class, "greet"), greet);
		// The route moves: the old one is unbound, the new one bound.
		app.updateBean(context.get(ResourceBean.class, "note"), resource("note", "/note2.txt", "note two"));
		app.deleteBean(context.get(ResourceBean.class, "gone"));
		app.insertBean(resource("added", "/added.txt", "added"));

		assertTrue(body("/greet", 200).contains("greet two"));
		assertEquals("note two", body("/note2.txt", 200));
		// The update moved note from /note.txt to /note2.txt, so the old route answers 404.
		body("/note.txt", 404);
		body("/gone.txt", 404);
		assertEquals("added", body("/added.txt", 200));
		// The classpath source wrote nothing.
		assertTrue(new File(CLASSPATH_APP, "resource/gone").exists());
		assertFalse(new File(CLASSPATH_APP, "resource/added").exists());
		assertTrue(read(CLASSPATH_APP, "resource/note").contains("note one"));

		String original = read(CLASSPATH_APP, "service/greet");
		try {
			// The classpath file itself is changed before refresh. The finally block restores it,
			// so a later run starts from "one" again.
			Files.write(new File(CLASSPATH_APP, "service/greet").toPath(),
					original.replace("one", "three").getBytes("UTF-8"));
			app.refresh();
		} finally {
			Files.write(new File(CLASSPATH_APP, "service/greet").toPath(), original.getBytes("UTF-8"));
		}
		assertTrue(body("/greet", 200).contains("greet three"));
		// Refresh rebuilds from the files, so the in-memory changes above are gone: note is back
		// at /note.txt, gone is back, and added is no longer served.
		assertEquals("note one", body("/note.txt", 200));
		body("/note2.txt", 404);
		assertEquals("gone", body("/gone.txt", 200));
		body("/added.txt", 404);
	}

	@Test
	public void fileSourceWritesTheModelsThatRefreshLoads() throws Exception {
		Path from = CLASSPATH_APP.toPath(), to = Paths.get("target/change/app");
		if (Files.exists(to)) {
			// Paths are sorted in reverse order, so children come before their folders and each
			// folder is empty when it is deleted.
			try (Stream<Path> old = Files.walk(to)) {
				old.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(to.getParent());
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk visits a folder before its contents, and copying a folder creates an
			// empty one. Each file therefore has its parent in place when it is copied.
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// A FileSource app on the copy. Unlike the classpath source, it writes its models to these
		// files.
		ApplicationBase app = (ApplicationBase) ApplicationFactory.start(to.toFile());
		AppContext context = app.getContext();

		app.updateBean(context.get(ResourceBean.class, "note"), resource("note", "/note.txt", "note two"));
		app.deleteBean(context.get(ResourceBean.class, "gone"));
		// A name with a slash is stored in a subfolder: resource/sub/added.
		app.insertBean(resource("sub/added", "/added.txt", "added"));
		try {
			// Inserting an existing name throws. The catch checks that the first bean is kept
			// unchanged.
			app.insertBean(resource("sub/added", "/other.txt", "other"));
			fail("an existing name is inserted again");
		} catch (RuntimeException e) {
			assertEquals("/added.txt", context.get(ResourceBean.class, "sub/added").getRequestmapping());
		}

		// The delete removed the file, and the insert wrote a file whose text parses back to the
		// inserted content.
		assertFalse(new File(to.toFile(), "resource/gone").exists());
		assertEquals("added", ModelFileUtil.textToBean(ResourceBean.class,
				read(to.toFile(), "resource/sub/added"), null).getContent());

		// After refresh, the reloaded context holds the update, the insert and the deletion, read
		// back from the files.
		app.refresh();
		context = app.getContext();
		assertEquals("note two", context.get(ResourceBean.class, "note").getContent());
		assertEquals("/added.txt", context.get(ResourceBean.class, "sub/added").getRequestmapping());
		assertNull(context.get(ResourceBean.class, "gone"));
	}
}
