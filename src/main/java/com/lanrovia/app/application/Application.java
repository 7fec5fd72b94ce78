/*
 * Concrete application whose constructors choose a source through SourceFactory (default, by path
 * or by root file), and whose start and stop run install and uninstall. Install loads the context
 * from the source, then builds a ProcessEngine on this application, then runs the JEXL processor,
 * plugin and listener steps in that order; refresh is stop followed by start.
 */
package com.lanrovia.app.application;

import com.lanrovia.app.application.base.ApplicationInstall;
import com.lanrovia.app.engine.ProcessEngine;
import com.lanrovia.app.source.SourceFactory;

import java.io.File;

import javax.annotation.Resource;

@Resource
public class Application extends ApplicationInstall implements com.lanrovia.app.Application {

	public Application() {
		this.source = SourceFactory.create();
	}

	public Application(String path) {
		this.source = SourceFactory.create(path);
	}

	public Application(File rootFile) {
		this.source = SourceFactory.create(rootFile);
	}

	@Override
	public void start() throws Exception {
		install();
	}

	@Override
	public void stop() throws Exception {
		uninstall();
	}

	@Override
	public void refresh() throws Exception {
		stop();
		start();
	}

	protected void install() {
		this.context = this.source.load();

		this.engine = new ProcessEngine(this);

		this.installJexlProcessor();

		this.installPlugins();

		this.installListeners();

	}

	protected void uninstall() {

		// Teardown order is plugins, listeners, databases, tables; the database and table steps
		// read their bean lists from the context still held here.
		this.uninstallPlugins();
		this.uninstallListeners();
		this.uninstallDatabases();
		this.uninstallTables();

	}

}
