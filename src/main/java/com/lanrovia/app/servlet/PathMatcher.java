package com.lanrovia.app.servlet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Route patterns: "*" matches any characters within a segment, and "{name}" captures a segment
 * part as a variable. Holds no state, so one instance can be shared by threads.
 */
public class PathMatcher {

	private static final Pattern VARIABLE = Pattern.compile("\\{([^/{}]+)\\}");

	public boolean match(String pattern, String path) {
		return doMatch(pattern, path, null);
	}

	/**
	 * The variables of a matching path, e.g. "/user/{id}" and "/user/5" give {id=5}.
	 */
	public Map<String, String> extractUriTemplateVariables(String pattern, String path) {
		Map<String, String> variables = new LinkedHashMap<String, String>();
		if (!doMatch(pattern, path, variables)) {
			throw new IllegalStateException("Pattern \"" + pattern + "\" is not a match for \"" + path + "\"");
		}
		return variables;
	}

	private boolean doMatch(String pattern, String path, Map<String, String> variables) {
		if (pattern == null || path == null) {
			return false;
		}
		StringBuilder regex = new StringBuilder();
		List<String> names = new ArrayList<String>();
		Matcher matcher = VARIABLE.matcher(pattern);
		int end = 0;
		while (matcher.find()) {
			regex.append(quote(pattern.substring(end, matcher.start()))).append("([^/]*)");
			names.add(matcher.group(1));
			end = matcher.end();
		}
		regex.append(quote(pattern.substring(end)));
		Matcher pathMatcher = Pattern.compile(regex.toString()).matcher(path);
		if (!pathMatcher.matches()) {
			return false;
		}
		if (variables != null) {
			for (int i = 0; i < names.size(); i++) {
				variables.put(names.get(i), pathMatcher.group(i + 1));
			}
		}
		return true;
	}

	/**
	 * Literal text, with "*" turned into any characters but "/".
	 */
	private String quote(String text) {
		return Pattern.quote(text).replace("*", "\\E[^/]*\\Q");
	}
}
