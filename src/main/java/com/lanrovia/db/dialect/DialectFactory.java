/*
 * Chooses a Dialect by looking for "sqlite", then "postgresql", in the lower-cased driver class
 * name. Any other name, and a null driver, get the ANSI SQL dialect.
 */
package com.lanrovia.db.dialect;

import com.lanrovia.db.dialect.impl.AnsiSqlDialect;
import com.lanrovia.db.dialect.impl.PostgresqlDialect;
import com.lanrovia.db.dialect.impl.Sqlite3Dialect;

/**
 * Picks the dialect by the JDBC driver class name.
 */
public class DialectFactory {

    public static Dialect newDialect(String driver) {
        String name = driver == null ? "" : driver.toLowerCase();
        if (name.contains("sqlite")) {
            return new Sqlite3Dialect();
        }
        if (name.contains("postgresql")) {
            return new PostgresqlDialect();
        }
        return new AnsiSqlDialect();
    }

}
