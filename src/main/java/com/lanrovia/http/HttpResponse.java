package com.lanrovia.http;

import java.nio.charset.Charset;

/**
 * Body of an executed HttpRequest, read in full; error responses give their error body.
 */
public class HttpResponse {

	private final byte[] bodyBytes;
	private final Charset charset;

	public HttpResponse(byte[] bodyBytes, Charset charset) {
		this.bodyBytes = bodyBytes;
		this.charset = charset;
	}

	public String body() {
		return new String(bodyBytes, charset);
	}

	public byte[] bodyBytes() {
		return bodyBytes;
	}

}
