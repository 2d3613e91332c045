// Stand-in for the game's player: a 36-slot inventory and its screen handler.
package net.minecraft;

public class class_1657 {
	public final class_1703 field_7498 = new class_1703();
	private final class_1661 inventory = new class_1661();

	public class_1661 method_31548() {
		return inventory;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println("[action bar] " + message.getString());
	}
}
