/*
 * Binds Processor to a DaoSession and a DaoProcess subtype T, so subclasses get typed session and
 * process fields.
 */
package com.lanrovia.app.processor.dao;

import com.lanrovia.app.process.DaoProcess;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.processor.Processor;

public abstract class DaoProcessProcessor<T extends DaoProcess> extends Processor<DaoSession, T> {

	public DaoProcessProcessor(DaoSession session, T process) {
		super(session, process);
	}

}
