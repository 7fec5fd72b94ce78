/*
 * Routes each request to a public method of the running servlet class whose mapping matches the
 * HTTP method and servlet path. When no mapping matches, it falls back to HttpServlet's own method
 * dispatch. Mappings are built once by ServletMappingResolver from the runtime class and kept in a
 * field. MethodCaller then binds arguments, calls the method and forwards or writes its result.
 * Small helpers write typed responses and serve an HTML page from a resource with two URL
 * placeholders filled in.
 */
package com.lanrovia.app.servlet;

import com.lanrovia.app.servlet.annotation.RequestMapping;
import com.lanrovia.http.Method;
import com.lanrovia.util.IOUtil;
import com.lanrovia.util.RequestUtil;
import com.lanrovia.util.ResourceUtil;
import com.lanrovia.util.ResponseUtil;
import com.lanrovia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultServlet extends HttpServlet {

	private static final long serialVersionUID = 6167090100180438921L;

	public DefaultServlet() {
	}

	@Override
	public void init() throws ServletException {
		super.init();
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		// The casts assume an HTTP container. A true return means a mapped method already handled
		// the request, so the standard doGet/doPost dispatch runs only for unmatched paths.
		if (!doDispatch((HttpServletRequest) req, (HttpServletResponse) res)) {
			super.service(req, res);
		}
	}

	/**
	 * Null until the first request. The list comes from getClass(), so a subclass's annotated
	 * methods are found.
	 */
	private List<ServletMapping> mappings = null;

	protected boolean doDispatch(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Encodings are set before any parameter or body is read, because the request encoding
		// only affects data read after it is set.
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		String requestMethod = request.getMethod();
		String servletpath = RequestUtil.getServletpath(request);
		ServletMapping mapping = null;
		if (mappings == null) {
			mappings = ServletMappingResolver.resolve(getClass());
		}
		if (mappings != null) {
			// When several mappings match, the first in list order wins, so overlapping patterns
			// depend on the resolver's ordering.
			for (ServletMapping m : mappings) {
				if (m.match(requestMethod, servletpath)) {
					mapping = m;
					break;
				}
			}
		}
		if (mapping != null) {

			MethodCaller methodCaller = new MethodCaller(this, request, response, mapping.getMethod());
			methodCaller.invoke();
			return true;
		}
		return false;
	}

	/**
	 * Accepts when the annotation lists no HTTP methods, or lists one whose name equals the
	 * request method ignoring case. The pattern is then used directly as a regex and must match
	 * the whole servlet path.
	 */
	public boolean match(String servletpath, String pattern, String method, RequestMapping mapping) {
		Method[] methods = mapping.method();
		if (methods != null && methods.length > 0) {
			boolean match = false;
			for (Method m : methods) {
				if (String.valueOf(m).equalsIgnoreCase(method)) {
					match = true;
				}
			}
			if (!match) {
				return false;
			}
		}
		if (!Pattern.matches(pattern, servletpath)) {
			return false;
		}
		return true;
	}

	public void outJS(HttpServletResponse response, String content) {
		ResponseUtil.outJS(response, content);
	}

	public void outCSS(HttpServletResponse response, String content) {
		ResponseUtil.outCSS(response, content);
	}

	public void outHTML(HttpServletResponse response, String content) {
		ResponseUtil.outHTML(response, content);
	}

	public void outText(HttpServletResponse response, String content) {
		ResponseUtil.outText(response, content);
	}

	public void outJSON(HttpServletResponse response, Object data) {
		ResponseUtil.outJSON(response, data);
	}

	public void toPage(HttpServletRequest request, HttpServletResponse response, String page) {
		String html = null;
		// The context path is forced to end in a slash: an empty one becomes "/", and "/shop"
		// becomes "/shop/".
		String _CONTEXT_PATH = request.getContextPath();
		if (StringUtil.isEmpty(_CONTEXT_PATH)) {
			_CONTEXT_PATH = "/";
		}
		if (!_CONTEXT_PATH.endsWith("/")) {
			_CONTEXT_PATH += "/";
		}
		String _ROOT_URL = RequestUtil.getServerUrl(request);
		Map<String, String> param = new HashMap<String, String>();
		param.put("_ROOT_URL", _ROOT_URL);
		param.put("_CONTEXT_PATH", _CONTEXT_PATH);
		// If page is empty, the resource is missing or reading fails, html stays null and is still
		// passed to outHTML.
		if (!StringUtil.isEmpty(page)) {
			InputStream stream = ResourceUtil.load(page);
			if (stream != null) {
				try {
					byte[] bytes = IOUtil.read(stream);
					if (bytes != null) {
						html = new String(bytes, "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (html != null) {
			// Each "{key}" in the page, such as "{_CONTEXT_PATH}", is replaced with its value. The
			// indexOf test only skips the regex when the bare key is absent.
			for (String key : param.keySet()) {
				if (html.indexOf(key) >= 0) {
					html = html.replaceAll("\\{" + key + "\\}", param.get(key));
				}
			}
		}
		outHTML(response, html);
	}

}
