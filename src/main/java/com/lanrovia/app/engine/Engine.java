/*
 * Base type for engines, each holding the application it works against.
 */
package com.lanrovia.app.engine;

import com.lanrovia.app.Application;

public abstract class Engine {

	public final Application application;

	public Engine(Application application) {
		this.application = application;
	}

}
