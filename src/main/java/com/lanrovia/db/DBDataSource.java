/*
 * Wraps one Database's settings as a javax.sql.DataSource with no pooling. Connections come
 * straight from DriverManager, using the stored url and credentials. The constructor loads the
 * driver and picks the Dialect once, and Service and TableUtil read the dialect through
 * getDialect.
 */
package com.lanrovia.db;

import com.lanrovia.db.bean.Database;
import com.lanrovia.db.dialect.Dialect;
import com.lanrovia.db.dialect.DialectFactory;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A DataSource over DriverManager for one Database: every getConnection opens a new connection,
 * which the caller closes. Holds the database's dialect.
 */
public class DBDataSource implements DataSource {

    private final Database database;
    private final Dialect dialect;

    /**
     * Class.forName loads the driver class so that older JDBC drivers register with DriverManager.
     * A wrong driver name fails here with ClassNotFoundException, before any connection is tried;
     * the same name then chooses the dialect.
     */
    public DBDataSource(Database database) throws Exception {
        this.database = database;
        Class.forName(database.getDriver());
        this.dialect = DialectFactory.newDialect(database.getDriver());
    }

    public Dialect getDialect() {
        return dialect;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return getConnection(database.getUsername(), database.getPassword());
    }

    /**
     * The given credentials replace the stored ones, but the url always comes from the Database.
     */
    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return DriverManager.getConnection(database.getUrl(), username, password);
    }

    /**
     * The log writer and login timeout are DriverManager's JVM-wide settings, so setting them here
     * changes them for every DriverManager user.
     */
    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return DriverManager.getLogWriter();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        DriverManager.setLogWriter(out);
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        DriverManager.setLoginTimeout(seconds);
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return DriverManager.getLoginTimeout();
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * This source wraps nothing else, so it unwraps only to types that it implements itself.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }

}
