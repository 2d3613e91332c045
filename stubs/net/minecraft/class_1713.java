// Stand-in for the game's slot action types; only the plain pick-up click is here.
package net.minecraft;

public enum class_1713 {
	field_7790
}
