/*
 * Factory that picks the concrete Processor for a configured step. The two typed overloads build
 * the top-level ServiceProcessor or DaoProcessor directly. The generic overload dispatches on the
 * process class and then on its type string: service steps by ServiceProcessType, DAO steps by
 * DaoProcessType, and then by HTTP method or SqlType. The session and process are cast to the
 * types each processor expects, so a mismatched pair fails with ClassCastException.
 */
package com.lanrovia.app.processor;

import com.lanrovia.app.bean.DaoBean;
import com.lanrovia.app.bean.ServiceBean;
import com.lanrovia.app.enums.DaoProcessType;
import com.lanrovia.app.enums.ServiceProcessType;
import com.lanrovia.app.enums.SqlType;
import com.lanrovia.app.process.DaoSession;
import com.lanrovia.app.process.ProcessSession;
import com.lanrovia.app.process.ServiceProcess;
import com.lanrovia.app.process.ServiceSession;
import com.lanrovia.app.process.dao.DaoHttpProcess;
import com.lanrovia.app.process.dao.DaoSqlProcess;
import com.lanrovia.app.process.service.ConditionProcess;
import com.lanrovia.app.process.service.DaoProcess;
import com.lanrovia.app.process.service.DecisionProcess;
import com.lanrovia.app.process.service.EndProcess;
import com.lanrovia.app.process.service.ErrorEndProcess;
import com.lanrovia.app.process.service.ForkProcess;
import com.lanrovia.app.process.service.JoinProcess;
import com.lanrovia.app.process.service.StartProcess;
import com.lanrovia.app.process.service.SubServiceProcess;
import com.lanrovia.app.process.service.TransitionProcess;
import com.lanrovia.app.processor.dao.DaoProcessor;
import com.lanrovia.app.processor.dao.http.get.Get;
import com.lanrovia.app.processor.dao.http.get.Post;
import com.lanrovia.app.processor.dao.sql.custom.BatchCustomSql;
import com.lanrovia.app.processor.dao.sql.custom.CustomSql;
import com.lanrovia.app.processor.dao.sql.delete.BatchDelete;
import com.lanrovia.app.processor.dao.sql.delete.Delete;
import com.lanrovia.app.processor.dao.sql.insert.BatchInsert;
import com.lanrovia.app.processor.dao.sql.insert.Insert;
import com.lanrovia.app.processor.dao.sql.save.BatchSave;
import com.lanrovia.app.processor.dao.sql.save.Save;
import com.lanrovia.app.processor.dao.sql.select.SelectList;
import com.lanrovia.app.processor.dao.sql.select.SelectOne;
import com.lanrovia.app.processor.dao.sql.select.SelectPage;
import com.lanrovia.app.processor.dao.sql.update.BatchUpdate;
import com.lanrovia.app.processor.dao.sql.update.Update;
import com.lanrovia.app.processor.service.ServiceProcessor;
import com.lanrovia.app.processor.service.deal.ServiceConditionProcessor;
import com.lanrovia.app.processor.service.deal.ServiceDaoProcessor;
import com.lanrovia.app.processor.service.deal.ServiceDecisionProcessor;
import com.lanrovia.app.processor.service.deal.ServiceEndProcessor;
import com.lanrovia.app.processor.service.deal.ServiceErrorEndProcessor;
import com.lanrovia.app.processor.service.deal.ServiceForkProcessor;
import com.lanrovia.app.processor.service.deal.ServiceJoinProcessor;
import com.lanrovia.app.processor.service.deal.ServiceStartProcessor;
import com.lanrovia.app.processor.service.deal.ServiceSubServiceProcessor;
import com.lanrovia.app.processor.service.deal.ServiceTransitionProcessor;
import com.lanrovia.http.Method;

public class ProcessorHandler {

	/**
	 * Chosen at compile time when both arguments have these declared types; unlike the generic
	 * overload, it does no null checks.
	 */
	public static ServiceProcessor create(ServiceSession session, ServiceBean process) {
		return new ServiceProcessor(session, process);
	}

	public static DaoProcessor create(DaoSession session, DaoBean process) {
		return new DaoProcessor(session, process);
	}

	/**
	 * Throws on a null session or process before any dispatch; the returned processor has not been
	 * run.
	 */
	public static Processor<?, ?> create(ProcessSession session, com.lanrovia.app.process.Process process) {
		Processor<?, ?> processor = null;
		if (session == null) {
			throw new RuntimeException("session is null.");
		}
		if (process == null) {
			throw new RuntimeException("process is null.");
		}
		// The ServiceProcess branch is checked first. com.lanrovia.app.process.DaoProcess below is
		// a different class from the imported service-package DaoProcess step.
		if (process instanceof ServiceProcess) {

			// A null result from ServiceProcessType.get is reported with the raw type string.
			ServiceProcessType type = ServiceProcessType.get(process.getType());

			if (type == null) {
				throw new RuntimeException("service process type [" + process.getType() + "] does not exist.");
			}

			// Each case casts the process to its step class, so a process whose type string
			// disagrees with its class throws ClassCastException.
			switch (type) {

			case CONDITION:
				processor = new ServiceConditionProcessor((ServiceSession) session, (ConditionProcess) process);
				break;
			case DAO:
				// This case expects the service-package DaoProcess, which holds daoname, data and
				// resultname.
				processor = new ServiceDaoProcessor((ServiceSession) session, (DaoProcess) process);
				break;
			case DECISION:
				processor = new ServiceDecisionProcessor((ServiceSession) session, (DecisionProcess) process);
				break;
			case END:
				processor = new ServiceEndProcessor((ServiceSession) session, (EndProcess) process);
				break;
			case FORK:
				processor = new ServiceForkProcessor((ServiceSession) session, (ForkProcess) process);
				break;
			case JOIN:
				processor = new ServiceJoinProcessor((ServiceSession) session, (JoinProcess) process);
				break;
			case START:
				processor = new ServiceStartProcessor((ServiceSession) session, (StartProcess) process);
				break;
			case SUB_SERVICE:
				processor = new ServiceSubServiceProcessor((ServiceSession) session, (SubServiceProcess) process);
				break;
			case TRANSITION:
				processor = new ServiceTransitionProcessor((ServiceSession) session, (TransitionProcess) process);
				break;
			case ERROR_END:
				// The last case needs no break because the switch ends here.
				processor = new ServiceErrorEndProcessor((ServiceSession) session, (ErrorEndProcess) process);
			}

		} else if (process instanceof com.lanrovia.app.process.DaoProcess) {
			// DAO steps are dispatched first on the HTTP or SQL type string, then on a second,
			// type-specific setting.
			DaoProcessType type = DaoProcessType.get(process.getType());
			if (type == null) {
				throw new RuntimeException("dao process type [" + process.getType() + "] does not exist.");
			}
			switch (type) {
			case HTTP:
				// The cast assumes a process typed HTTP is a DaoHttpProcess object.
				DaoHttpProcess daoHttpProcess = (DaoHttpProcess) process;
				// Only GET and POST get a processor; any other method is refused.
				Method httpMethod = Method.valueOf(daoHttpProcess.getMethod());
				if (httpMethod == null) {
					throw new RuntimeException("http method [" + daoHttpProcess.getMethod() + "] does not exist.");
				}
				switch (httpMethod) {
				case GET:
					processor = new Get((DaoSession) session, daoHttpProcess);
					break;
				case POST:
					processor = new Post((DaoSession) session, daoHttpProcess);
					break;
				default:
					// Methods that parse but are not GET or POST end here, with the raw method
					// string in the message.
					throw new RuntimeException("http method [" + daoHttpProcess.getMethod() + "] is not supported.");
				}
				// Without this break, control would fall into the SQL case and its DaoSqlProcess
				// cast.
				break;
			case SQL:
				DaoSqlProcess daoSqlProcess = (DaoSqlProcess) process;
				// SqlType.get maps the process's sql type string; a null result is reported as a
				// type that does not exist.
				SqlType sqlType = SqlType.get(daoSqlProcess.getSqlType());
				if (sqlType == null) {
					throw new RuntimeException("sql type [" + daoSqlProcess.getSqlType() + "] does not exist.");
				}
				switch (sqlType) {

				case SELECT_ONE:
					processor = new SelectOne((DaoSession) session, daoSqlProcess);
					break;
				// A count query uses the same SelectOne processor as a single-row select.
				case SELECT_COUNT:
					processor = new SelectOne((DaoSession) session, daoSqlProcess);
					break;

				case SELECT_LIST:
					processor = new SelectList((DaoSession) session, daoSqlProcess);
					break;

				case SELECT_PAGE:
					processor = new SelectPage((DaoSession) session, daoSqlProcess);
					break;
				case CUSTOM_SQL:
					processor = new CustomSql((DaoSession) session, daoSqlProcess);
					break;

				// Custom SQL and each write type (insert, update, save, delete) have a Batch
				// counterpart mapped to its own processor class, while the selects have none.
				case BATCH_CUSTOM_SQL:
					processor = new BatchCustomSql((DaoSession) session, daoSqlProcess);
					break;

				case INSERT:
					processor = new Insert((DaoSession) session, daoSqlProcess);
					break;

				case BATCH_INSERT:
					processor = new BatchInsert((DaoSession) session, daoSqlProcess);
					break;

				case UPDATE:
					processor = new Update((DaoSession) session, daoSqlProcess);
					break;

				case BATCH_UPDATE:
					processor = new BatchUpdate((DaoSession) session, daoSqlProcess);
					break;
				case SAVE:
					processor = new Save((DaoSession) session, daoSqlProcess);
					break;

				case BATCH_SAVE:
					processor = new BatchSave((DaoSession) session, daoSqlProcess);
					break;

				case DELETE:
					processor = new Delete((DaoSession) session, daoSqlProcess);
					break;

				case BATCH_DELETE:
					processor = new BatchDelete((DaoSession) session, daoSqlProcess);
					break;
				}
			}
		}
		// Null is returned when the process is neither kind or when no case matched its enum
		// value.
		return processor;
	}
}
