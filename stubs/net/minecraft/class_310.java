// Stand-in for the game's client: its run directory, window, player, interaction manager and open screen.
package net.minecraft;

import java.io.File;

public class class_310 {
	private static class_310 instance;

	public final File field_1697;
	public class_1657 field_1724 = new class_1657();
	public class_636 field_1761 = new class_636();
	public class_437 field_1755;
	private final class_1041 window = new class_1041();

	public class_310(File runDirectory) {
		field_1697 = runDirectory;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}
}
