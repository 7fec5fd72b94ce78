package com.lanrovia.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtil {

	/**
	 * Boolean true, a non-zero Number, or the text "true" (any case) or "1"; everything else,
	 * null included, is false.
	 */
	public static boolean isTrue(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof Boolean) {
			return (Boolean) obj;
		}
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue() != 0;
		}
		String value = obj.toString().trim();
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * True for null and for an empty Collection, Map or array.
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		return false;
	}

	/**
	 * String, Number, Boolean or Character.
	 */
	public static boolean isBaseType(Object obj) {
		return obj instanceof String || obj instanceof Number || obj instanceof Boolean
				|| obj instanceof Character;
	}
}
