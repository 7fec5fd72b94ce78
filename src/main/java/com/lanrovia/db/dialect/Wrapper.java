/*
 * Puts a fixed character before and after a name and inserts the name as given; DatabaseGenerater
 * uses it to quote a new database's name.
 */
package com.lanrovia.db.dialect;

/**
 * Quotes identifiers, e.g. ('"') gives "name" and ('[', ']') gives [name].
 */
public class Wrapper {

    private final char left;
    private final char right;

    public Wrapper(char wrap) {
        this(wrap, wrap);
    }

    public Wrapper(char left, char right) {
        this.left = left;
        this.right = right;
    }

    public String wrap(String name) {
        return left + name + right;
    }

}
