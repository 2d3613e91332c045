/*
 * Keeps saved hotbars in memory as nine-stack arrays keyed by a key identifier string, and reads
 * and writes them as one file through class_2507. load clears the map and then fills it from the
 * file, accepting either the current form (one entry per key identifier under the root key) or an
 * older list of bars mapped to number keys by position. save always writes the whole map back in
 * the current form. Stacks pass through the class_1799 codec in both directions. Every array
 * handed in or out is a new nine-entry array built here, so callers never hold the map's own
 * arrays.
 */
package com.example.hotbarloader.client;

import com.mojang.serialization.DataResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_3675;

import org.slf4j.Logger;

@Environment(EnvType.CLIENT)
final class HotbarData {
	/**
	 * Every array kept or built here has exactly this length; setHotbar expects at least nine
	 * entries because copyHotbar reads indices 0-8 without a length check.
	 */
	private static final int HOTBAR_SIZE = 9;
	private static final String ROOT_KEY = "Hotbars";
	private static final String SLOTS_KEY = "Slots";

	/**
	 * Values only ever come from copyHotbar or readHotbarSlots, so each holds nine entries, which
	 * save relies on.
	 */
	private final Map<String, class_1799[]> hotbars = new HashMap<>();

	/**
	 * An unknown key yields a hotbar filled with empty stacks rather than null, so callers need no
	 * null check.
	 */
	class_1799[] getHotbar(String keyId) {
		class_1799[] stored = hotbars.get(keyId);
		if (stored == null) {
			return createEmptyHotbar();
		}
		// A new array from copyHotbar is returned, so writing into it leaves the map's array
		// unchanged.
		return copyHotbar(stored);
	}

	void setHotbar(String keyId, class_1799[] stacks) {
		// Stores a new array rather than the caller's, and replaces any hotbar already kept for
		// the same key.
		hotbars.put(keyId, copyHotbar(stacks));
	}

	void load(Path path, Logger logger) {
		// Clearing first means a missing file leaves the map empty rather than holding earlier
		// hotbars.
		hotbars.clear();
		if (!Files.exists(path)) {
			return;
		}

		try {
			class_2487 root = class_2507.method_10633(path);
			if (root == null) {
				return;
			}

			// When the root key holds the current form, the older list form is not consulted at
			// all.
			Optional<class_2487> compoundOpt = root.method_10562(ROOT_KEY);
			if (compoundOpt.isPresent()) {
				class_2487 hotbarCompound = compoundOpt.get();
				for (String keyId : hotbarCompound.method_10541()) {
					class_2499 slots = hotbarCompound.method_68569(keyId);
					hotbars.put(keyId, readHotbarSlots(slots, logger));
				}
				return;
			}

			// Older format: a list of hotbars, mapped to the number keys 1-9
			Optional<class_2499> listOpt = root.method_10554(ROOT_KEY);
			if (listOpt.isPresent()) {
				class_2499 hotbarList = listOpt.get();
				// At most nine bars are read, one per legacy key; a list of twelve bars still
				// yields nine entries.
				int limit = Math.min(hotbarList.size(), HOTBAR_SIZE);
				for (int bar = 0; bar < limit; bar++) {
					class_2487 barData = hotbarList.method_68582(bar);
					class_2499 slots = barData.method_68569(SLOTS_KEY);
					hotbars.put(legacyKeyId(bar), readHotbarSlots(slots, logger));
				}
			}
		} catch (IOException e) {
			// Failures are only logged, so load never throws to its caller.
			logger.warn("Failed to read hotbar data", e);
		}
	}

	void save(Path path, Logger logger) {
		// Always written in the current form, so a file read in the older list form is rewritten
		// keyed by identifier on the next save.
		class_2487 root = new class_2487();
		class_2487 hotbarCompound = new class_2487();

		for (Map.Entry<String, class_1799[]> entry : hotbars.entrySet()) {
			class_2499 slots = new class_2499();
			for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
				slots.add(encodeStack(entry.getValue()[slot], logger));
			}
			hotbarCompound.method_10566(entry.getKey(), slots);
		}

		root.method_10566(ROOT_KEY, hotbarCompound);

		try {
			// Creates the config folder on the first save so the write does not fail for a missing
			// directory.
			Files.createDirectories(path.getParent());
			class_2507.method_10630(root, path);
		} catch (IOException e) {
			logger.warn("Failed to save hotbar data", e);
		}
	}

	private static class_2520 encodeStack(class_1799 stack, Logger logger) {
		// On a failed encode the message is logged and an empty class_2487 is written instead, so
		// the slot list still has nine entries.
		DataResult<class_2520> result = class_1799.field_24671.encodeStart(class_2509.field_11560, stack);
		return result.resultOrPartial(message -> logger.warn("Hotbar stack encode issue: {}", message))
			.orElseGet(class_2487::new);
	}

	private static class_1799 decodeStack(class_2520 element, Logger logger) {
		DataResult<class_1799> result = class_1799.field_24671.parse(class_2509.field_11560, element);
		// An entry that cannot be decoded becomes an empty stack, so one bad slot does not drop the
		// whole hotbar.
		return result.resultOrPartial(message -> logger.warn("Hotbar stack decode issue: {}", message))
			.orElse(class_1799.field_8037);
	}

	private static class_1799[] readHotbarSlots(class_2499 slots, Logger logger) {
		class_1799[] stacks = new class_1799[HOTBAR_SIZE];
		for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
			class_1799 stack = class_1799.field_8037;
			// Short slot lists are padded with empty stacks; extra entries are ignored.
			if (slot < slots.size()) {
				stack = decodeStack(slots.get(slot), logger);
			}
			stacks[slot] = stack;
		}
		return stacks;
	}

	/**
	 * Used for keys never saved, so loading such a key finds every slot empty and moves nothing.
	 */
	private static class_1799[] createEmptyHotbar() {
		class_1799[] stacks = new class_1799[HOTBAR_SIZE];
		for (int i = 0; i < HOTBAR_SIZE; i++) {
			stacks[i] = class_1799.field_8037;
		}
		return stacks;
	}

	private static class_1799[] copyHotbar(class_1799[] stacks) {
		class_1799[] copy = new class_1799[HOTBAR_SIZE];
		for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
			copy[slot] = stacks[slot].method_7972();
		}
		return copy;
	}

	private static String legacyKeyId(int index) {
		int keyCode = 49 + index;
		// Index 0 gives code 49 and index 8 gives 57; the identifier comes from the same
		// method_1447 lookup the client uses, so old bars land under the keys a fresh press would
		// produce.
		return class_3675.class_307.field_1668.method_1447(keyCode).method_1441();
	}
}
