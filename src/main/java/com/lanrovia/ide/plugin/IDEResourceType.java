/*
 * Kinds of plugin resource file: JS or CSS.
 */
package com.lanrovia.ide.plugin;

public enum IDEResourceType {

	JS,

	CSS
}
