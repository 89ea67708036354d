// Stand-in for Minecraft's general chunk (the chunk coordinates); the world's chunks extend it.
package net.minecraft.standin.world;

public abstract class ChunkAccess {
    private final int chunkX;
    private final int chunkZ;

    protected ChunkAccess(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public int chunkX() {
        return chunkX;
    }

    public int chunkZ() {
        return chunkZ;
    }
}
