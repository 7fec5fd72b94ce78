/*
 * ANSI SQL dialect whose Wrapper is built from the bracket pair [ and ].
 */
package com.lanrovia.db.dialect.impl;

import com.lanrovia.db.dialect.Wrapper;

/**
 * sqlite3数据库方言
 */
public class Sqlite3Dialect extends AnsiSqlDialect {

    public Sqlite3Dialect() {
        wrapper = new Wrapper('[', ']');
    }
}
