// Stand-in for the game's compound data element: named entries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
	/**
	 * Keeps insertion order, whereas the game's compound uses a hash map with no set key order.
	 */
	final Map<String, Object> entries = new LinkedHashMap<>();

	public Optional<class_2487> method_10562(String key) {
		return get(key, class_2487.class);
	}

	public Optional<class_2499> method_10554(String key) {
		return get(key, class_2499.class);
	}

	public class_2499 method_68569(String key) {
		return method_10554(key).orElseGet(class_2499::new);
	}

	public Set<String> method_10541() {
		return entries.keySet();
	}

	public void method_10566(String key, class_2520 element) {
		entries.put(key, element);
	}

	private <T> Optional<T> get(String key, Class<T> type) {
		return Optional.ofNullable(entries.get(key)).filter(type::isInstance).map(type::cast);
	}

	@Override
	public String toString() {
		return entries.toString();
	}
}
