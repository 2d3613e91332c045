// Stand-in for the game's namespaced identifier; nothing here reads it back.
package net.minecraft;

public final class class_2960 {
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960();
	}
}
