// Stand-in for Minecraft's block constants (the ones the mod names plus the basics the host needs).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248(0.0F);
    public static final class_2248 STONE = new class_2248(1.5F);
    public static final class_2248 DIRT = new class_2248(0.5F);
    public static final class_2248 BOOKSHELF = new class_2248(1.5F);
    public static final class_2302 WHEAT = new class_2302();
    public static final class_2248 COAL_ORE = new class_2248(3.0F);
    public static final class_2248 IRON_ORE = new class_2248(3.0F);
    public static final class_2248 DIAMOND_ORE = new class_2248(3.0F);
    public static final class_2248 OAK_LOG = new class_2248(2.0F);
    public static final class_2248 SHORT_GRASS = new class_2248(0.0F);
    public static final class_2302 CARROTS = new class_2302();
    // In the crops tag, but not a crop block: its own age runs 0..3.
    public static final class_2248 NETHER_WART = new class_2248(0.0F, new class_2758("age", 0, 3));
    public static final class_2331 field_10485 = new class_2331();

    private class_2246() {
    }
}
