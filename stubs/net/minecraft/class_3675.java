// Stand-in for the game's keyboard input: letters and digits are keys, any other code is unknown;
// as in the input library, asking for a code outside 32-348 reports an error and gives not pressed.
package net.minecraft;

import java.util.Locale;

public final class class_3675 {
	public static final class_306 field_16237 = new class_306(-1, "unknown");

	public static boolean method_15987(class_1041 window, int keyCode) {
		if (keyCode < 32 || keyCode > 348) {
			System.out.println("[input error] Invalid key " + keyCode);
			return false;
		}
		return window.pressedKeys.contains(keyCode);
	}

	public static final class class_306 {
		final int code;
		private final String name;

		class_306(int code, String name) {
			this.code = code;
			this.name = name;
		}

		public String method_1441() {
			return "key.keyboard." + name;
		}

		public class_2561 method_27445() {
			return class_2561.method_43470(name.toUpperCase(Locale.ROOT));
		}
	}

	public enum class_307 {
		field_1668;

		public class_306 method_1447(int keyCode) {
			if ((keyCode >= '0' && keyCode <= '9') || (keyCode >= 'A' && keyCode <= 'Z')) {
				return new class_306(keyCode, String.valueOf((char) keyCode).toLowerCase(Locale.ROOT));
			}
			return field_16237;
		}
	}
}
