// Stand-in for Minecraft's registry entry list (listed entries, or the members of a tag).
package net.minecraft.standin.items;

import java.util.Set;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

public record EntryList<T>(Set<class_6880<T>> entries, class_6862<T> tag) {
    public static <T> EntryList<T> of(Set<class_6880<T>> entries) {
        return new EntryList<>(entries, null);
    }

    public static <T> EntryList<T> of(class_6862<T> tag) {
        return new EntryList<>(Set.of(), tag);
    }

    public boolean method_40241(class_6880<T> entry) {
        return entries.contains(entry) || (tag != null && entry.method_40220(tag));
    }
}
