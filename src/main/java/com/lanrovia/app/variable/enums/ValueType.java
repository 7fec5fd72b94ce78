package com.lanrovia.app.variable.enums;

/**
 * Value types a VariableValidate can name. Each pattern must match the whole value.
 */
public enum ValueType {
	NUMBER("-?\\d+(\\.\\d+)?")
	, INTEGER("-?\\d+")
	, EMAIL("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+")
	, MOBILE("1\\d{10}")
	, URL("(?i)(https?|ftp)://\\S+")
	, DATE("\\d{4}-\\d{2}-\\d{2}")
	;
	private final String pattern;

	/**
	 * Matches the constant name ignoring case; null or unknown input gives null.
	 */
	public static ValueType get(String value) {
		if (value == null) {
			return null;
		}
		for (ValueType one : ValueType.values()) {
			if (one.name().equalsIgnoreCase(value.trim())) {
				return one;
			}
		}
		return null;
	}

	private ValueType(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
