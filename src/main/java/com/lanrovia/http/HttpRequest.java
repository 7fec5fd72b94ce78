/*
 * Builds one HTTP call. The setters record the url, method, charset, headers and one kind of body,
 * then execute opens the connection, writes the body and reads the whole response into an
 * HttpResponse. body(String, String) and body(String) clear each other's body field, so the later
 * call wins. Added files stay, and for methods that send a body they turn the request into
 * multipart, which ignores a raw body.
 */
package com.lanrovia.http;

import com.lanrovia.http.ssl.TrustAnyHostnameVerifier;
import com.lanrovia.util.FileUtil;
import com.lanrovia.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTP call on HttpURLConnection. The body is either raw text with its content type, or a form
 * string ("a=1&b=2", values url-encoded, sent as given); with files added, the form fields and
 * files go as multipart/form-data, each value decoded. GET and HEAD send no body: a form string is added to the url instead.
 */
public class HttpRequest {

	private String url;
	private Method method = Method.GET;
	/**
	 * The same charset encodes the request body and decodes the response.
	 */
	private Charset charset = Charset.forName("UTF-8");
	/**
	 * Headers keep the order they were added in; adding a name again replaces its value.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String body;
	private String contentType;
	private String form;
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public HttpRequest(String url) {
		this.url = url;
	}

	public HttpRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest method(Method method) {
		this.method = method;
		return this;
	}

	public HttpRequest charset(String charset) {
		this.charset = Charset.forName(charset);
		return this;
	}

	public HttpRequest addHeaders(Map<String, String> headers) {
		this.headers.putAll(headers);
		return this;
	}

	/**
	 * The charset is appended when sending: "application/json" goes out as
	 * "application/json;charset=UTF-8".
	 */
	public HttpRequest body(String body, String contentType) {
		this.body = body;
		this.contentType = contentType;
		this.form = null;
		return this;
	}

	/**
	 * The form string is sent as given, so its values must already be url-encoded.
	 */
	public HttpRequest body(String form) {
		this.form = form;
		this.body = null;
		return this;
	}

	/**
	 * Adding a file under a name already used replaces the earlier file.
	 */
	public HttpRequest form(String name, File file) {
		this.files.put(name, file);
		return this;
	}

	public HttpResponse execute() throws IOException {
		// For GET and HEAD only a form string is sent, on the query string; a raw body or files
		// are not sent at all.
		boolean sendBody = method != Method.GET && method != Method.HEAD;
		String requestUrl = url;
		// For example, "/p?x=1" with form "a=1" becomes "/p?x=1&a=1", and "/p" becomes "/p?a=1".
		if (!sendBody && form != null && form.length() > 0) {
			requestUrl = requestUrl + (requestUrl.indexOf("?") < 0 ? "?" : "&") + form;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setHostnameVerifier(new TrustAnyHostnameVerifier());
		}
		connection.setRequestMethod(method.name());
		// Custom headers are set first, so a Content-Type given here is replaced by the one set
		// for the body below.
		for (String name : headers.keySet()) {
			connection.setRequestProperty(name, headers.get(name));
		}
		try {
			if (sendBody) {
				byte[] bytes = null;
				if (files.size() > 0) {
					// The boundary is built from the current nano time in hex, behind four dashes;
					// each part line then adds two more.
					String boundary = "----" + Long.toHexString(System.nanoTime());
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					bytes = multipart(boundary);
				} else if (body != null) {
					// With no content type, no Content-Type is set for a raw body, so only one
					// passed in headers applies.
					if (contentType != null) {
						connection.setRequestProperty("Content-Type", contentType + ";charset=" + charset.name());
					}
					bytes = body.getBytes(charset);
				} else if (form != null) {
					connection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded;charset=" + charset.name());
					bytes = form.getBytes(charset);
				}
				// bytes stays null when nothing was set, so a body method with no content opens no
				// output stream.
				if (bytes != null) {
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					try {
						out.write(bytes);
					} finally {
						out.close();
					}
				}
			}
			// Error statuses give their error body instead of throwing.
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
					: connection.getInputStream();
			// A null error stream gives an empty body. The body is always decoded with the request
			// charset, not with any charset the response declares.
			return new HttpResponse(in == null ? new byte[0] : IOUtil.read(in), charset);
		} finally {
			// The connection is disconnected whether reading succeeded or threw.
			connection.disconnect();
		}
	}

	/**
	 * Builds the whole multipart body in memory: form fields first, then files, each read in full.
	 * Each part is a boundary line, headers, a blank line, the content and CRLF, and a closing
	 * "--boundary--" ends the body.
	 */
	private byte[] multipart(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (form != null) {
			for (String pair : form.split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				// A pair without "=" becomes a field with an empty value, and names are not
				// decoded: "a=x%20y&b" gives a = "x y" and b = "".
				int index = pair.indexOf("=");
				String name = index < 0 ? pair : pair.substring(0, index);
				String value = index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), charset.name());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n")
						.getBytes(charset));
				out.write(value.getBytes(charset));
				out.write("\r\n".getBytes(charset));
			}
		}
		for (String name : files.keySet()) {
			File file = files.get(name);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			out.write(FileUtil.read(file));
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		return out.toByteArray();
	}

}
