// Stand-in for the game's data file reader and writer; the tree is stored with Java serialization.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class class_2507 {
	public static class_2487 method_10633(Path path) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(path))) {
			return (class_2487) in.readObject();
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new IOException("Not a data file: " + path, e);
		}
	}

	public static void method_10630(class_2487 compound, Path path) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(path))) {
			out.writeObject(compound);
		}
	}
}
