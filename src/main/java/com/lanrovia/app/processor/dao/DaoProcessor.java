/*
 * Runs the process nested in a DaoBean: a processor built for it through ProcessorHandler runs on
 * the incoming data.
 */
package com.lanrovia.app.processor.dao;

import com.alibaba.fastjson.JSON;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.processor.Processor;
import com.lanrovia.app.processor.ProcessorHandler;

public class DaoProcessor extends Processor<DaoSession, DaoBean> {

	public DaoProcessor(DaoSession daoSession, DaoBean dao) {
		super(daoSession, dao);
	}

	@Override
	protected void process(JSON data) throws Exception {
		if (process == null) {
			return;
		}
		if (process.getProcess() == null) {
			return;
		}
		Processor<?, ?> processor = ProcessorHandler.create(session, process.getProcess());
		processor.run(data);
		// The nested processor's result is stored under the DaoBean, not under the nested process.
		session.setResult(process, processor.getResult());
	}

}
