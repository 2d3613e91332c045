// Stand-in for the game's screen handler: its sync id and the stack on the cursor.
package net.minecraft;

public class class_1703 {
	public final int field_7763 = 0;
	public class_1799 cursor = class_1799.field_8037;

	public class_1799 method_34255() {
		return cursor;
	}
}
