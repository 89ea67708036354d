// Stand-in for Minecraft's 3D vector (plain immutable doubles).
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public static class_243 method_24953(class_2338 pos) {
        return new class_243(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public class_243 method_1031(double dx, double dy, double dz) {
        return new class_243(field_1352 + dx, field_1351 + dy, field_1350 + dz);
    }

    public class_2338 toBlockPos() {
        return new class_2338((int) Math.floor(field_1352), (int) Math.floor(field_1351), (int) Math.floor(field_1350));
    }

    @Override
    public boolean equals(Object o) {
        // Using == makes 0.0 equal to -0.0 and NaN unequal to itself; the game compares each
        // coordinate with Double.compare, which does the opposite.
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
