// Stand-in for Fabric API's data attachment registry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    private AttachmentRegistry() {
    }

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static AttachmentType<?> get(class_2960 id) {
        return TYPES.get(id);
    }

    public static Collection<AttachmentType<?>> all() {
        return Collections.unmodifiableCollection(TYPES.values());
    }

    /**
     * Only persistent is offered; Fabric API's builder also has initializer and copyOnDeath.
     */
    public static final class Builder<A> {
        private Codec<A> codec;

        private Builder() {
        }

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            if (TYPES.containsKey(id)) {
                throw new IllegalArgumentException("Attachment type already registered: " + id);
            }
            AttachmentType<A> type = new AttachmentType<>(id, codec);
            TYPES.put(id, type);
            return type;
        }
    }
}
