// Stand-in for the game's item stack: an item id and a count.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799("air", 0);
	/**
	 * Writes a non-empty stack as a compound with its id and count; only the game's data
	 * elements exist here.
	 */
	public static final Codec<class_1799> field_24671 = new Codec<>() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
			if (stack.method_7960()) {
				return DataResult.error("Empty stack has no item");
			}
			class_2487 compound = new class_2487();
			compound.entries.put("id", stack.item);
			compound.entries.put("count", stack.count);
			return DataResult.success((T) compound);
		}

		@Override
		public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
			if (input instanceof class_2487 compound && compound.entries.get("id") instanceof String id
				&& compound.entries.get("count") instanceof Integer count) {
				return DataResult.success(new class_1799(id, count));
			}
			return DataResult.error("No item in " + input);
		}
	};

	final String item;
	int count;

	public class_1799(String item, int count) {
		this.item = item;
		this.count = count;
	}

	public class_1799 method_7972() {
		return new class_1799(item, count);
	}

	public boolean method_7960() {
		return count <= 0;
	}

	public int method_7947() {
		return count;
	}

	/**
	 * Always 64 here. In the game the limit comes from the item, such as 16 for snowballs or 1 for
	 * tools.
	 */
	public int method_7914() {
		return 64;
	}

	public static boolean method_31577(class_1799 first, class_1799 second) {
		return first.item.equals(second.item);
	}

	@Override
	public String toString() {
		return method_7960() ? "-" : item + " x" + count;
	}
}
