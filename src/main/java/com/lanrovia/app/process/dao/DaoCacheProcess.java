/*
 * DaoProcess subtype adding no fields or behaviour of its own.
 */
package com.lanrovia.app.process.dao;

import com.lanrovia.app.process.DaoProcess;

public class DaoCacheProcess extends DaoProcess {
}
