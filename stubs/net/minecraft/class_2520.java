// Stand-in for the game's data element (NBT).
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
