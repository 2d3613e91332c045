// Stand-in for the game's list data element.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
	public class_2487 method_68582(int index) {
		return get(index) instanceof class_2487 compound ? compound : new class_2487();
	}
}
