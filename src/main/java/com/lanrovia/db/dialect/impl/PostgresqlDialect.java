/*
 * ANSI SQL dialect whose Wrapper is built from the double-quote character.
 */
package com.lanrovia.db.dialect.impl;

import com.lanrovia.db.dialect.Wrapper;

/**
 * Postgresql数据库方言
 */
public class PostgresqlDialect extends AnsiSqlDialect {

    public PostgresqlDialect() {
        wrapper = new Wrapper('"');
    }

}
