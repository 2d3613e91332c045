// Stand-in for the game's key binding: pressed while its bound key is down in the client's window.
package net.minecraft;

public class class_304 {
	private final class_3675.class_306 boundKey;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		boundKey = type.method_1447(code);
	}

	public boolean method_1434() {
		return class_3675.method_15987(class_310.method_1551().method_22683(), boundKey.code);
	}

	public String method_1428() {
		return boundKey.method_1441();
	}

	public static final class class_11900 {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900();
		}
	}
}
