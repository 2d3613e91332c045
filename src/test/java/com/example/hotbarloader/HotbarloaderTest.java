/*
 * Plays the hotbar mod end to end. Each play starts a game in a temporary directory through
 * Launcher.start, types commands such as give, press, release and inv, and returns what was
 * printed. The tests match that output and the contents of config/hotbarloader.nbt. System.out is
 * swapped for a buffer before each test and restored after, and play clears the buffer first.
 * Tests that call play twice reuse the directory, so the second start reads the file the first one
 * saved.
 */
package com.example.hotbarloader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod from fabric.mod.json through the stand-in launcher and plays it with typed
 * commands, as a player would.
 */
class HotbarloaderTest {
	/**
	 * New for each test, so every test starts without a saved file, while two play calls in one
	 * test share it.
	 */
	@TempDir
	Path dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;
	/**
	 * The client from the latest play, kept so a test can change it and send more commands after
	 * play returns.
	 */
	private class_310 client;

	@BeforeEach
	void captureOutput() {
		console = System.out;
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(console);
	}

	/**
	 * Starts a new game in dir and runs the commands, separated by ';'; gives what was printed.
	 */
	private String play(String commands) throws Exception {
		out.reset();
		client = Launcher.start(dir.toFile(), false);
		// Each part becomes one Launcher.command, and each command is followed by one client tick.
		for (String command : commands.split(";")) {
			Launcher.command(client, command);
		}
		return out.toString(UTF_8);
	}

	private Path file() {
		return dir.resolve("config").resolve("hotbarloader.nbt");
	}

	private void write(class_2520 hotbars) throws Exception {
		class_2487 root = new class_2487();
		root.method_10566("Hotbars", hotbars);
		Files.createDirectories(file().getParent());
		class_2507.method_10630(root, file());
	}

	private static class_2499 list(class_2520... elements) {
		class_2499 list = new class_2499();
		list.addAll(List.of(elements));
		return list;
	}

	private static class_2520 stack(String item, int count) {
		// A count of 0 or less fails to encode, and orElseThrow then throws.
		return class_1799.field_24671.encodeStart(class_2509.field_11560, new class_1799(item, count)).resultOrPartial(e -> { }).orElseThrow();
	}

	@Test
	void saveStoresTheHotbarUnderTheComboKey() throws Exception {
		// Slot 9 is outside the hotbar 0-8, so the saved list has nine entries with only slots 0
		// and 8 filled.
		assertTrue(play("give 0 stone 4;give 8 dirt 3;give 9 sand 1;press h;press 1").contains("[action bar] Hotbar gespeichert (1)"));
		class_2499 slots = class_2507.method_10633(file()).method_10562("Hotbars").orElseThrow().method_68569("key.keyboard.1");
		// Any entry that does not parse as a stack prints as '-'.
		String saved = slots.stream()
			.map(element -> class_1799.field_24671.parse(class_2509.field_11560, element).resultOrPartial(e -> { }).orElse(class_1799.field_8037).toString())
			.collect(Collectors.joining(", ", "[", "]"));
		assertEquals("[stone x4, -, -, -, -, -, -, -, dirt x3]", saved);
	}

	@Test
	void loadOnTheNextStartPlacesTheLargestStacksThenTopsThemUp() throws Exception {
		play("give 0 stone 4;give 1 dirt 3;press h;press 1");
		// The saved bar is stone x4 and dirt x3. Stone x5 from slot 20 and stone x2 from slot 1
		// end as x7 in slot 0, dirt x3 moves from slot 9 to slot 1, and the sand from slot 0 ends
		// in slot 20.
		String played = play("give 0 sand 1;give 1 stone 2;give 9 dirt 3;give 20 stone 5;press k;press 1;inv");
		assertTrue(played.contains("[action bar] Hotbar geladen (1)"));
		assertTrue(played.contains("0-8: [stone x7, dirt x3, -, -, -, -, -, -, -]"));
		assertTrue(played.contains("9-17: [-, -, -, -, -, -, -, -, -]"));
		assertTrue(played.contains("18-26: [-, -, sand x1, -, -, -, -, -, -]"));
	}

	@Test
	void olderListLayoutIsReadAsNumberKeysAndSavedKeyed() throws Exception {
		class_2499 bars = new class_2499();
		for (int bar = 0; bar < 10; bar++) {
			class_2487 barData = new class_2487();
			barData.method_10566("Slots", list(stack("item" + bar, 1)));
			bars.add(barData);
		}
		write(bars);
		// k with 2 loads list bar 1, so item1 moves from slot 12 into slot 0. Both keys are
		// released before h with 5 saves.
		assertTrue(play("give 12 item1 1;press k;press 2;release 2;release k;inv;press h;press 5").contains("0-8: [item1 x1, -, -, -, -, -, -, -, -]"));
		Set<String> keys = IntStream.rangeClosed(1, 9).mapToObj(key -> "key.keyboard." + key).collect(Collectors.toSet());
		// That save rewrites the file keyed, with exactly key.keyboard.1 to key.keyboard.9.
		assertEquals(keys, class_2507.method_10633(file()).method_10562("Hotbars").orElseThrow().method_10541());
	}

	@Test
	void dataGenerationMakesOnePackAndWritesNothing() throws Exception {
		Launcher.start(dir.toFile(), true);
		assertTrue(out.toString(UTF_8).contains("Data generation: 1 pack(s)"));
		try (Stream<Path> files = Files.list(dir)) {
			assertEquals(0, files.count());
		}
	}

	@Test
	void loadIsRefusedWithAScreenOpenOrAStackOnTheCursor() throws Exception {
		play("give 0 stone 4;press h;press 1");
		// Load is tried twice with k held: once with a screen open, then with dirt on the cursor.
		// Each gives its own message, and stone x4 stays in slot 9.
		String played = play("give 9 stone 4;screen open;press k;press 1;release 1;screen close;cursor dirt 1;press 1;inv");
		assertTrue(played.contains("[action bar] Schliesse Menus, um Hotbar zu laden"));
		assertTrue(played.contains("[action bar] Leere den Cursor, um Hotbar zu laden"));
		assertTrue(played.contains("9-17: [stone x4, -, -, -, -, -, -, -, -]"));
		assertFalse(played.contains("geladen"));
	}

	@Test
	void onlyAFreshKeyWhileSaveOrLoadIsHeldActsAndSaveWins() throws Exception {
		// h alone, then k alone, then 1 already down when h comes, so no combo forms, nothing
		// prints and no file is written.
		assertEquals("", play("give 0 stone 1;press h;tick;release h;press k;tick;release k;press 1;press h;release h;release 1"));
		assertFalse(Files.exists(file()));
		// With h and k both held, the fresh 2 saves rather than loads.
		assertEquals("[action bar] Hotbar gespeichert (2)" + System.lineSeparator(), play("press h;press k;press 2;release 2"));
		// h and k are still held from the last play, yet without a player a fresh 3 must not act.
		client.field_1724 = null;
		Launcher.command(client, "press 3");
		assertFalse(out.toString(UTF_8).contains("(3)"));
	}

	@Test
	void badSlotsBecomeEmptyAndAnUnreadableFileLeavesNoHotbars() throws Exception {
		class_2487 hotbars = new class_2487();
		// Bar 1 has an empty compound in slot 0 and stone x3 in slot 1. Bar 2 has ten slots, one
		// more than the hotbar.
		hotbars.method_10566("key.keyboard.1", list(new class_2487(), stack("stone", 3)));
		class_2499 tooLong = new class_2499();
		for (int slot = 0; slot < 10; slot++) {
			tooLong.add(stack("sand", 1));
		}
		hotbars.method_10566("key.keyboard.2", tooLong);
		write(hotbars);
		String played = play("give 0 dirt 1;give 20 stone 3;press k;press 1;inv");
		// The bad slot 0 leaves the dirt in place, while stone x3 comes from slot 20 to slot 1.
		assertTrue(played.contains("0-8: [dirt x1, stone x3, -, -, -, -, -, -, -]"));

		Files.writeString(file(), "not a hotbar file");
		// With an unreadable file, k and 1 load nothing, so stone x3 stays in slot 20.
		assertTrue(play("give 20 stone 3;press k;press 1;inv").contains("18-26: [-, -, stone x3, -, -, -, -, -, -]"));
	}
}
