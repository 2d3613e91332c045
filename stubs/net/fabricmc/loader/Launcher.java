// Stand-in launcher: does Fabric Loader's and the game's part, so the mod starts here and is played from typed commands.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class Launcher {
	/**
	 * Arguments: [datagen] [run directory]. Without datagen, plays the commands read from
	 * standard input until it ends.
	 */
	public static void main(String[] args) throws Exception {
		boolean datagen = args.length > 0 && args[0].equals("datagen");
		int dirArg = datagen ? 1 : 0;
		class_310 client = start(new File(args.length > dirArg ? args[dirArg] : "."), datagen);
		if (datagen) {
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				command(client, line);
			} catch (RuntimeException e) {
				System.out.println("Bad command: " + line + " (" + e + ")");
			}
		}
	}

	/**
	 * Creates the client, then the main entrypoints and either the client or the datagen ones
	 * named in fabric.mod.json, as the loader does.
	 */
	public static class_310 start(File runDirectory, boolean datagen) throws Exception {
		class_310 client = new class_310(runDirectory);
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (ModInitializer initializer : create(entrypoints, "main", ModInitializer.class)) {
			initializer.onInitialize();
		}
		if (!datagen) {
			for (ClientModInitializer initializer : create(entrypoints, "client", ClientModInitializer.class)) {
				initializer.onInitializeClient();
			}
			return client;
		}
		int packs = 0;
		for (DataGeneratorEntrypoint entrypoint : create(entrypoints, "fabric-datagen", DataGeneratorEntrypoint.class)) {
			FabricDataGenerator generator = new FabricDataGenerator();
			entrypoint.onInitializeDataGenerator(generator);
			packs += generator.packs;
		}
		System.out.println("Data generation: " + packs + " pack(s)");
		return client;
	}

	/**
	 * Runs one command, then one client tick.
	 */
	public static void command(class_310 client, String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "give" -> client.field_1724.method_31548().stacks[Integer.parseInt(words[1])] = new class_1799(words[2], Integer.parseInt(words[3]));
			case "press" -> client.method_22683().pressedKeys.add(keyCode(words[1]));
			case "release" -> client.method_22683().pressedKeys.remove(keyCode(words[1]));
			case "screen" -> client.field_1755 = words[1].equals("open") ? new class_437() : null;
			case "cursor" -> client.field_1724.field_7498.cursor = new class_1799(words[1], Integer.parseInt(words[2]));
			case "inv" -> {
				class_1799[] stacks = client.field_1724.method_31548().stacks;
				for (int row = 0; row < 36; row += 9) {
					System.out.println(row + "-" + (row + 8) + ": " + Arrays.toString(Arrays.copyOfRange(stacks, row, row + 9)));
				}
			}
			case "tick", "" -> { }
			default -> throw new IllegalArgumentException("unknown command");
		}
		// Listeners run once per typed command here, whereas the game fires the end-of-tick event
		// on every client tick, about twenty times a second.
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
			listener.onEndTick(client);
		}
	}

	private static int keyCode(String key) {
		return Character.toUpperCase(key.charAt(0));
	}

	private static <T> List<T> create(JsonObject entrypoints, String kind, Class<T> type) throws ReflectiveOperationException {
		List<T> created = new ArrayList<>();
		if (entrypoints != null && entrypoints.has(kind)) {
			for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
				// Only plain class names built with a no-argument constructor are read here.
				// Fabric Loader also accepts object entries with an adapter and a value, and
				// values naming a static field or method with '::'.
				created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			}
		}
		return created;
	}
}
