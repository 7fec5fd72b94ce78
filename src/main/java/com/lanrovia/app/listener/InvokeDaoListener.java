/*
 * Base for listeners of the INVOKE_DAO kind: the final on method pulls the dao bean and call
 * parameters out of the untyped arguments and hands them to the subclass's invoke.
 */
package com.lanrovia.app.listener;

import com.lanrovia.app.Application;
import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.param.DataParam;

public abstract class InvokeDaoListener implements Listener {

	@Override
	public ListenerType getType() {
		return ListenerType.INVOKE_DAO;
	}

	@Override
	public final void on(Application application, ListenerResult<?> result, Object... p) {
		DaoBean dao = null;
		DataParam param = null;
		if (p != null) {
			// When several arguments share a type the last one wins, and missing ones stay null;
			// the result holder is never used.
			for (Object o : p) {
				if (o == null) {
					continue;
				}
				if (o instanceof DaoBean) {
					dao = (DaoBean) o;
				} else if (o instanceof DataParam) {
					param = (DataParam) o;
				}
			}
		}
		invoke(application, dao, param, p);
	}

	public abstract void invoke(Application application, DaoBean dao, DataParam param, Object... p);
}
