/*
 * Prepares what a Database's url points at before anything connects to it; generate picks the
 * branch by url prefix. The SQLite branch strips the url down to a file path and makes missing
 * parent folders. The PostgreSQL branch connects to the server's postgres database with the same
 * credentials, checks pg_database and issues CREATE DATABASE only when the name is absent.
 */
package com.lanrovia.db.generater;

import com.lanrovia.db.bean.Database;
import com.lanrovia.db.dialect.Wrapper;
import com.lanrovia.util.LogUtil;
import com.lanrovia.util.StringUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.slf4j.Logger;

/**
 * Makes a database reachable: for SQLite the folder of its file, for PostgreSQL the database
 * itself, created through the "postgres" database when missing. Other databases are left as
 * they are.
 */
public class DatabaseGenerater {

    static Logger logger = LogUtil.get();

    private static final String SQLITE_PREFIX = "jdbc:sqlite:";
    private static final String POSTGRESQL_PREFIX = "jdbc:postgresql:";

    /**
     * An empty url, or one with any other prefix, does nothing.
     */
    public void generate(Database database) throws Exception {
        String url = database.getUrl();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        if (url.startsWith(SQLITE_PREFIX)) {
            generateSqlite(url);
        } else if (url.startsWith(POSTGRESQL_PREFIX)) {
            generatePostgresql(database);
        }
    }

    private void generateSqlite(String url) {
        // For example, "jdbc:sqlite:file:data/app.db?mode=rwc" becomes "data/app.db", after the
        // "file:" and query parts are removed.
        String path = url.substring(SQLITE_PREFIX.length());
        if (path.startsWith("file:")) {
            path = path.substring("file:".length());
        }
        if (path.indexOf('?') >= 0) {
            path = path.substring(0, path.indexOf('?'));
        }
        // In-memory and classpath databases have no folder.
        if (StringUtil.isEmpty(path) || path.startsWith(":")) {
            return;
        }
        // A relative path resolves against the working directory; getParentFile is null only when
        // there is no parent, such as for a root path.
        File folder = new File(path).getAbsoluteFile().getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    private void generatePostgresql(Database database) throws Exception {
        // jdbc:postgresql://host:port/name?query or jdbc:postgresql:name
        String url = database.getUrl();
        // The query part is kept so that the postgres url carries the same connection options.
        String query = "";
        if (url.indexOf('?') >= 0) {
            query = url.substring(url.indexOf('?'));
            url = url.substring(0, url.indexOf('?'));
        }
        int start = POSTGRESQL_PREFIX.length();
        if (url.startsWith("//", start)) {
            start = url.indexOf('/', start + 2) + 1;
            // With no slash after the host, indexOf returns -1 and start becomes 0; such a url
            // names no database, so nothing is created.
            if (start <= 0) {
                return;
            }
        }
        String name = url.substring(start);
        if (StringUtil.isEmpty(name)) {
            return;
        }
        String adminUrl = url.substring(0, start) + "postgres" + query;

        Class.forName(database.getDriver());
        try (Connection connection = DriverManager.getConnection(adminUrl, database.getUsername(), database.getPassword())) {
            // The name is bound as a parameter; a row found means the database exists, and the
            // method returns without DDL.
            try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
                statement.setString(1, name);
                try (ResultSet rs = statement.executeQuery()) {
                    if (rs.next()) {
                        return;
                    }
                }
            }
            // Double quotes keep the name's case, so "App" creates App rather than app.
            String sql = "CREATE DATABASE " + new Wrapper('"').wrap(name);
            logger.info(sql);
            try (Statement statement = connection.createStatement()) {
                statement.executeUpdate(sql);
            }
        }
    }

}
