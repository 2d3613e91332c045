/*
 * Lets the player hold a save or load key together with another key to store the current hotbar
 * under that second key, or rebuild it later from the inventory. At the end of each client tick
 * the key states are polled and the first fresh press that is not a bound key becomes the combo
 * key. Save copies hotbar slots 0-8 into the shared HotbarData and writes the file at once; load
 * rearranges the inventory by sending pick-up clicks through the interaction manager. Loading runs
 * two passes: each wanted item is first swapped into its slot and that slot locked, then matching
 * stacks elsewhere are merged into it. The data file is read once at startup.
 */
package com.example.hotbarloader.client;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1041;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class HotbarloaderClient implements ClientModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("HotbarLoader");
	private static final int HOTBAR_SIZE = 9;

	private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
		class_2960.method_60655("hotbarloader", "hotbarloader")
	);
	/**
	 * Both bindings are registered during class initialization, before onInitializeClient runs.
	 */
	private static final class_304 SAVE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
		"key.hotbarloader.save",
		class_3675.class_307.field_1668,
		72,
		KEY_CATEGORY
	));
	private static final class_304 LOAD_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
		"key.hotbarloader.load",
		class_3675.class_307.field_1668,
		75,
		KEY_CATEGORY
	));
	/**
	 * One store shared by save and load; the shown code touches it only at startup and from the
	 * tick handler.
	 */
	private static final HotbarData DATA = new HotbarData();

	/**
	 * Key states from the previous tick, indexed by key code 32-348, used to detect fresh presses.
	 */
	private final boolean[] lastKeyStates = new boolean[349];

	@Override
	public void onInitializeClient() {
		class_310 client = class_310.method_1551();
		// Loaded before the tick listener is registered, so the first tick already sees saved
		// hotbars.
		DATA.load(getConfigPath(client), LOGGER);

		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	private void onEndTick(class_310 client) {
		// Without a player or interaction manager nothing can be read or clicked, so key states
		// are not recorded on such ticks either.
		if (client.field_1724 == null || client.field_1761 == null) {
			return;
		}

		boolean savePressed = SAVE_KEY.method_1434();
		// Save wins when both bound keys are held, so one tick never does both.
		boolean loadPressed = !savePressed && LOAD_KEY.method_1434();
		if (!savePressed && !loadPressed) {
			// States are still recorded while neither bound key is held, so a key already down
			// before save or load is pressed does not count as fresh.
			updateKeyStates(client, false);
			return;
		}

		int comboKeyCode = updateKeyStates(client, true);
		// Holding save with the same key keeps returning -1 after the first tick, so each combo
		// acts once per press.
		if (comboKeyCode == -1) {
			return;
		}

		class_3675.class_306 comboKey = class_3675.class_307.field_1668.method_1447(comboKeyCode);
		if (savePressed) {
			saveHotbar(client, comboKey);
		} else {
			loadHotbar(client, comboKey);
		}
	}

	// Returns the first newly pressed key other than the save/load keys, or -1
	private int updateKeyStates(class_310 client, boolean captureCombo) {
		int foundKey = -1;
		class_1041 window = client.method_22683();
		String saveKeyId = SAVE_KEY.method_1428();
		String loadKeyId = LOAD_KEY.method_1428();

		// Codes below 32 are not keys; the input library reports an error for each one asked.
		for (int keyCode = 32; keyCode <= 348; keyCode++) {
			boolean pressed = class_3675.method_15987(window, keyCode);
			// Only the first fresh key is taken, but the loop goes on so every key's state is
			// recorded.
			if (captureCombo && foundKey == -1 && pressed && !lastKeyStates[keyCode]) {
				class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(keyCode);
				// A code whose key is class_3675.field_16237 is skipped and the search continues.
				if (key != class_3675.field_16237) {
					String keyId = key.method_1441();
					// The bound keys are excluded by identifier, so the held save or load key is
					// never taken as the combo.
					if (!keyId.equals(saveKeyId) && !keyId.equals(loadKeyId)) {
						foundKey = keyCode;
					}
				}
			}
			lastKeyStates[keyCode] = pressed;
		}

		return foundKey;
	}

	private void saveHotbar(class_310 client, class_3675.class_306 comboKey) {
		class_1657 player = client.field_1724;
		class_1661 inv = player.method_31548();
		class_1799[] stacks = new class_1799[HOTBAR_SIZE];
		for (int i = 0; i < HOTBAR_SIZE; i++) {
			stacks[i] = inv.method_5438(i).method_7972();
		}

		// Replaces any hotbar stored for this combo key, then writes the whole map to the file
		// immediately.
		DATA.setHotbar(comboKey.method_1441(), stacks);
		DATA.save(getConfigPath(client), LOGGER);
		player.method_7353(class_2561.method_43470("Hotbar gespeichert (" + comboKey.method_27445().getString() + ")"), true);
	}

	private void loadHotbar(class_310 client, class_3675.class_306 comboKey) {
		// Loading is refused while any screen is open.
		if (client.field_1755 != null) {
			client.field_1724.method_7353(class_2561.method_43470("Schliesse Menus, um Hotbar zu laden"), true);
			return;
		}

		class_1657 player = client.field_1724;
		class_1703 screenHandler = player.field_7498;
		// A stack on the cursor would be mixed into the pick-up clicks below.
		if (!screenHandler.method_34255().method_7960()) {
			player.method_7353(class_2561.method_43470("Leere den Cursor, um Hotbar zu laden"), true);
			return;
		}

		class_1799[] desired = DATA.getHotbar(comboKey.method_1441());
		class_1661 inv = player.method_31548();
		// Marks hotbar slots already filled in the first pass, so later slots and merges do not
		// pull items back out of them.
		boolean[] lockedHotbarSlots = new boolean[HOTBAR_SIZE];

		for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
			class_1799 want = desired[slot];
			if (want.method_7960()) {
				continue;
			}
			// For example, if slot 2 wants an item held as 5 in main slot 20 and 30 in hotbar slot
			// 7, slot 7 has the larger count and is swapped into slot 2.
			int bestSlot = findBestMatchingSlot(inv, want, slot, lockedHotbarSlots);
			if (bestSlot == -1) {
				continue;
			}
			if (bestSlot != slot) {
				swapStacks(client, player, bestSlot, slot);
			}
			// Locked even when the item was already in place, so a later slot wanting the same
			// item cannot take it.
			lockedHotbarSlots[slot] = true;
		}

		for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
			class_1799 want = desired[slot];
			if (want.method_7960()) {
				continue;
			}
			// Merging runs only after all swaps, so each target slot is final before stacks are
			// added to it.
			mergeStacks(client, player, slot, want, lockedHotbarSlots);
		}

		player.method_7353(class_2561.method_43470("Hotbar geladen (" + comboKey.method_27445().getString() + ")"), true);
	}

	private static int findBestMatchingSlot(class_1661 inv, class_1799 desired, int preferredSlot, boolean[] lockedHotbarSlots) {
		int bestSlot = -1;
		int bestCount = -1;
		// Indices 0-8 are the hotbar and 9-35 the main inventory, matching toHandlerSlotId.
		for (int i = 0; i < 36; i++) {
			if (i < HOTBAR_SIZE && i != preferredSlot && lockedHotbarSlots[i]) {
				continue;
			}
			class_1799 stack = inv.method_5438(i);
			if (stack.method_7960() || !class_1799.method_31577(desired, stack)) {
				continue;
			}
			int count = stack.method_7947();
			// The largest count wins, and a tie goes to the preferred slot so no swap is needed;
			// with preferred slot 5, slot 1 holding 16 and slot 5 holding 16, slot 5 is returned.
			if (count > bestCount || (count == bestCount && i == preferredSlot)) {
				bestCount = count;
				bestSlot = i;
			}
		}
		return bestSlot;
	}

	private static void swapStacks(class_310 client, class_1657 player, int fromSlot, int toSlot) {
		int fromHandlerSlot = toHandlerSlotId(fromSlot);
		int toHandlerSlot = toHandlerSlotId(toSlot);
		// Picks up the source stack and clicks the target; anything still on the cursor afterwards
		// is put back into the source slot so the cursor ends empty.
		clickSlot(client, player, fromHandlerSlot);
		clickSlot(client, player, toHandlerSlot);
		if (!player.field_7498.method_34255().method_7960()) {
			clickSlot(client, player, fromHandlerSlot);
		}
	}

	private static void mergeStacks(class_310 client, class_1657 player, int targetSlot, class_1799 desired, boolean[] lockedHotbarSlots) {
		class_1661 inv = player.method_31548();
		class_1799 targetStack = inv.method_5438(targetSlot);
		// Nothing to merge when the target no longer holds a stack that method_31577 accepts
		// against the wanted one.
		if (targetStack.method_7960() || !class_1799.method_31577(desired, targetStack)) {
			return;
		}

		if (targetStack.method_7947() >= targetStack.method_7914()) {
			return;
		}

		for (int i = 0; i < 36; i++) {
			if (i == targetSlot) {
				continue;
			}
			if (i < HOTBAR_SIZE && lockedHotbarSlots[i]) {
				continue;
			}
			class_1799 stack = inv.method_5438(i);
			if (stack.method_7960() || !class_1799.method_31577(desired, stack)) {
				continue;
			}
			// Re-read on each match because every merge changes the target's count; merging stops
			// once it reaches method_7914.
			targetStack = inv.method_5438(targetSlot);
			if (targetStack.method_7947() >= targetStack.method_7914()) {
				return;
			}
			mergeSlotIntoTarget(client, player, i, targetSlot);
		}
	}

	private static void mergeSlotIntoTarget(class_310 client, class_1657 player, int sourceSlot, int targetSlot) {
		int sourceHandlerSlot = toHandlerSlotId(sourceSlot);
		int targetHandlerSlot = toHandlerSlotId(targetSlot);
		clickSlot(client, player, sourceHandlerSlot);
		clickSlot(client, player, targetHandlerSlot);
		// Whatever did not fit on the target goes back to the source slot, leaving the cursor
		// empty for the next merge.
		if (!player.field_7498.method_34255().method_7960()) {
			clickSlot(client, player, sourceHandlerSlot);
		}
	}

	private static void clickSlot(class_310 client, class_1657 player, int slotId) {
		// One left-button pick-up click on the player's own handler, sent through the interaction
		// manager.
		client.field_1761.method_2906(player.field_7498.field_7763, slotId, 0, class_1713.field_7790, player);
	}

	// Hotbar slots sit at 36-44 in the player screen handler; main inventory slots keep their index
	private static int toHandlerSlotId(int inventorySlot) {
		// Inventory slot 4 becomes handler slot 40, while slot 20 stays 20.
		if (inventorySlot < HOTBAR_SIZE) {
			return 36 + inventorySlot;
		}
		return inventorySlot;
	}

	private static Path getConfigPath(class_310 client) {
		// The file sits in a config folder under the game's run directory.
		return client.field_1697.toPath().resolve("config").resolve("hotbarloader.nbt");
	}
}
