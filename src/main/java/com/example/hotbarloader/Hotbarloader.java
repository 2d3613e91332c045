/*
 * Common mod entry point whose initializer is empty and registers nothing.
 */
package com.example.hotbarloader;

import net.fabricmc.api.ModInitializer;

public class Hotbarloader implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
