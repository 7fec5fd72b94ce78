package com.lanrovia.db.bean;

import java.io.Serializable;

/**
 * Connection settings of one database, filled by fastjson from a DatabaseBean and its properties
 * file. Equality is identity, so each built instance is its own map key.
 */
public class Database implements Serializable {
    private static final long serialVersionUID = 1L;

    private String driver;
    private String url;
    private String username;
    private String password;

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
