// Stand-in for the game's player inventory: slots 0-8 are the hotbar, 9-35 the rest.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
	public final class_1799[] stacks = new class_1799[36];

	public class_1661() {
		Arrays.fill(stacks, class_1799.field_8037);
	}

	public class_1799 method_5438(int slot) {
		return stacks[slot];
	}
}
