// Stand-in for the game's screen; the client holds one while a menu is open.
package net.minecraft;

public class class_437 {
}
