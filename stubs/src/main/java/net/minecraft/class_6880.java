// Stand-in for Minecraft's registry entry (a value held by a registry, or a direct value).
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    static <T> class_6880<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }

        public boolean method_40220(class_6862<T> tag) {
            return false;
        }
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags = new HashSet<>();

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T comp_349() {
            return value;
        }

        public class_5321<T> key() {
            return key;
        }

        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        /**
         * With no tags added this gives false; Minecraft's reference throws when its tags were
         * never bound.
         */
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }

        public Set<class_6862<T>> tags() {
            return tags;
        }

        @Override
        public String toString() {
            return "Reference{" + key.method_29177() + "}";
        }
    }
}
