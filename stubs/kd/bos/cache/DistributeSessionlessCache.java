// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;

/** A shared cache; a value put with a timeout is gone once it lapses. */
public class DistributeSessionlessCache {
	private final Map<String, Object> values = new HashMap<>();
	private final Map<String, Long> expiries = new HashMap<>();

	public synchronized Object get(String key) {
		Long expiry = expiries.get(key);
		if (expiry != null && System.currentTimeMillis() >= expiry) {
			values.remove(key);
			expiries.remove(key);
		}
		return values.get(key);
	}

	public synchronized void put(String key, Object value) {
		values.put(key, value);
		expiries.remove(key);
	}

	/** Keeps the value for the given seconds. */
	public synchronized void put(String key, Object value, int timeoutSeconds) {
		values.put(key, value);
		expiries.put(key, System.currentTimeMillis() + timeoutSeconds * 1000L);
	}

	public synchronized void remove(String key) {
		values.remove(key);
		expiries.remove(key);
	}
}
