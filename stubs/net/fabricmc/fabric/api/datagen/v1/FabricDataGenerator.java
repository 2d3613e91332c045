// Stand-in for Fabric API's data generator: counts the packs it is asked for and writes nothing.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
	public int packs;

	public void createPack() {
		packs++;
	}
}
