// Stand-in for Minecraft's world chunk (Fabric data attachments and the needs-saving flag).
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.standin.world.ChunkAccess;

public class class_2818 extends ChunkAccess {
    private final class_1937 world;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private boolean needsSaving;

    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
        this.world = world;
    }

    public class_1937 getWorld() {
        return world;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    public Map<AttachmentType<?>, Object> attachments() {
        return Collections.unmodifiableMap(attachments);
    }

    public void method_65063() {
        needsSaving = true;
    }

    public boolean needsSaving() {
        return needsSaving;
    }

    public void markSaved() {
        needsSaving = false;
    }
}
