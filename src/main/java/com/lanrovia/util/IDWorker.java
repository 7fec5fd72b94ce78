package com.lanrovia.util;

/**
 * Snowflake-style ids: milliseconds since EPOCH, then a 10-bit worker id (always 0) and a 12-bit
 * sequence within the same millisecond.
 */
public class IDWorker {

	private static final long EPOCH = 1577836800000L;
	private static final long SEQUENCE_BITS = 12L;
	private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

	private long sequence = 0L;
	private long lastTimestamp = -1L;

	public synchronized long nextId() {
		long timestamp = System.currentTimeMillis();
		// A clock that moved back keeps counting on the last timestamp.
		if (timestamp < lastTimestamp) {
			timestamp = lastTimestamp;
		}
		if (timestamp == lastTimestamp) {
			sequence = (sequence + 1) & SEQUENCE_MASK;
			if (sequence == 0) {
				while (timestamp <= lastTimestamp) {
					timestamp = System.currentTimeMillis();
				}
			}
		} else {
			sequence = 0L;
		}
		lastTimestamp = timestamp;
		return ((timestamp - EPOCH) << 22) | sequence;
	}
}
