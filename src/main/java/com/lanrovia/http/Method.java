package com.lanrovia.http;

/**
 * HTTP request methods.
 */
public enum Method {
	GET, POST, PUT, DELETE, HEAD, OPTIONS, PATCH, TRACE, CONNECT
}
