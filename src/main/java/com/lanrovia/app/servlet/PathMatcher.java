package com.lanrovia.app.servlet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ant-style path patterns: "?" matches one character, "*" any characters within a segment, "**"
 * any number of segments, and "{name}" captures a segment part as a variable.
 * Holds no state, so one instance can be shared by threads.
 */
public class PathMatcher {

	private static final String SEPARATOR = "/";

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
		if (pattern.startsWith(SEPARATOR) != path.startsWith(SEPARATOR)) {
			return false;
		}
		String[] pattDirs = tokenize(pattern);
		String[] pathDirs = tokenize(path);
		Map<String, String> found = new LinkedHashMap<String, String>();
		if (!matchDirs(pattDirs, 0, pathDirs, 0, found)) {
			return false;
		}
		// A trailing separator must agree, unless the pattern ends with "**".
		boolean endsWithDoubleStar = pattDirs.length > 0 && "**".equals(pattDirs[pattDirs.length - 1]);
		if (!endsWithDoubleStar && pathDirs.length > 0 && pattern.endsWith(SEPARATOR) != path.endsWith(SEPARATOR)) {
			return false;
		}
		if (variables != null) {
			variables.putAll(found);
		}
		return true;
	}

	private boolean matchDirs(String[] pattDirs, int pattIdx, String[] pathDirs, int pathIdx,
			Map<String, String> variables) {
		if (pattIdx == pattDirs.length) {
			return pathIdx == pathDirs.length;
		}
		String pattDir = pattDirs[pattIdx];
		if ("**".equals(pattDir)) {
			for (int i = pathIdx; i <= pathDirs.length; i++) {
				Map<String, String> copy = new LinkedHashMap<String, String>(variables);
				if (matchDirs(pattDirs, pattIdx + 1, pathDirs, i, copy)) {
					variables.putAll(copy);
					return true;
				}
			}
			return false;
		}
		if (pathIdx == pathDirs.length) {
			return false;
		}
		Map<String, String> copy = new LinkedHashMap<String, String>(variables);
		if (!matchSegment(pattDir, pathDirs[pathIdx], copy)) {
			return false;
		}
		if (matchDirs(pattDirs, pattIdx + 1, pathDirs, pathIdx + 1, copy)) {
			variables.putAll(copy);
			return true;
		}
		return false;
	}

	private boolean matchSegment(String pattern, String segment, Map<String, String> variables) {
		if (pattern.indexOf('*') < 0 && pattern.indexOf('?') < 0 && pattern.indexOf('{') < 0) {
			return pattern.equals(segment);
		}
		StringBuilder regex = new StringBuilder();
		List<String> names = new ArrayList<String>();
		Matcher matcher = VARIABLE.matcher(pattern);
		int end = 0;
		while (matcher.find()) {
			regex.append(quote(pattern.substring(end, matcher.start())));
			names.add(matcher.group(1));
			regex.append("(.*)");
			end = matcher.end();
		}
		regex.append(quote(pattern.substring(end)));
		Matcher segmentMatcher = Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(segment);
		if (!segmentMatcher.matches()) {
			return false;
		}
		for (int i = 0; i < names.size(); i++) {
			variables.put(names.get(i), segmentMatcher.group(i + 1));
		}
		return true;
	}

	/**
	 * Literal text, with "*" and "?" turned into their regex forms.
	 */
	private String quote(String text) {
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '*' || c == '?') {
				if (literal.length() > 0) {
					regex.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				regex.append(c == '*' ? ".*" : ".");
			} else {
				literal.append(c);
			}
		}
		if (literal.length() > 0) {
			regex.append(Pattern.quote(literal.toString()));
		}
		return regex.toString();
	}

	private String[] tokenize(String path) {
		List<String> dirs = new ArrayList<String>();
		for (String dir : path.split(SEPARATOR)) {
			if (dir.length() > 0) {
				dirs.add(dir);
			}
		}
		return dirs.toArray(new String[dirs.size()]);
	}
}
