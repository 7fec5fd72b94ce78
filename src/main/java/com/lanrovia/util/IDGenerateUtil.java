/*
 * Derives IDs from one shared IDWorker. generateLong is synchronized and is the only caller of
 * nextId here; the string forms print its result in base 10, 36 or a chosen radix.
 */
package com.lanrovia.util;

public class IDGenerateUtil {

	private static IDWorker idWorker = new IDWorker();

	/**
	 * 生成字符串ID
	 * 
	 * @return
	 */
	public static String generate() {
		return String.valueOf(generateLong());
	}

	/**
	 * 获取唯一长整型ID
	 * 
	 * @return
	 */
	public static synchronized long generateLong() {
		return idWorker.nextId();
	}

	/**
	 * 生成短ID
	 * 
	 * @return
	 */
	public static String generateShort() {
		return Long.toString(generateLong(), 36);
	}

	/**
	 * 基于基数的ID
	 * 
	 * @param radix 基数
	 * @return
	 */
	public static String generate(int radix) {
		// Clamps to the 2–36 range that Long.toString accepts; for example, 1 becomes 2 and 40
		// becomes 36.
		if (radix < 2) {
			radix = 2;
		}
		if (radix > 36) {
			radix = 36;
		}
		return Long.toString(generateLong(), radix);
	}
}
