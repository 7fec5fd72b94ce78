/*
 * An empty interface that declares no methods, so implementing it needs nothing.
 */
package com.lanrovia.ide.plugin;

public interface IDERepositoryProjectListener {

}
