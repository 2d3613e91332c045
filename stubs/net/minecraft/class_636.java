// Stand-in for the game's interaction manager: a left click on a slot of the player's screen handler.
package net.minecraft;

public class class_636 {
	/**
	 * Handler slots 9-35 are inventory slots 9-35 and 36-44 are inventory slots 0-8.
	 */
	public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
		class_1799[] stacks = player.method_31548().stacks;
		class_1703 handler = player.field_7498;
		int index = slotId >= 36 ? slotId - 36 : slotId;
		class_1799 slot = stacks[index];
		class_1799 cursor = handler.cursor;
		if (cursor.method_7960() || slot.method_7960() || !class_1799.method_31577(slot, cursor)) {
			// Picks up, puts down or swaps.
			stacks[index] = cursor;
			handler.cursor = slot;
			return;
		}
		int moved = Math.min(cursor.count, slot.method_7914() - slot.count);
		slot.count += moved;
		cursor.count -= moved;
		if (cursor.method_7960()) {
			handler.cursor = class_1799.field_8037;
		}
	}
}
