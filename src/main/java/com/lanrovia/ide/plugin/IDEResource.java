/*
 * An empty class with no members, carrying no data or behaviour.
 */
package com.lanrovia.ide.plugin;

public class IDEResource {

}
