/*
 * Declares a hook that receives a database together with the application.
 */
package com.lanrovia.app.ifaces;

import com.lanrovia.app.Application;
import com.lanrovia.db.bean.Database;

public interface IDatabaseInitialize {

	public void initialize(Database database, Application application);

}
