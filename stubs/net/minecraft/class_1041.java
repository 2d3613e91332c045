// Stand-in for the game's window: holds the key codes that are down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
	public final Set<Integer> pressedKeys = new HashSet<>();
}
