/*
 * Mutable holder that a listener fills so the caller that fired it can read a value back.
 */
package com.lanrovia.app.listener;

public class ListenerResult<T> {
	public T result;

	public void setResult(T result) {
		this.result = result;
	}

	public T getResult() {
		return this.result;
	}

}
