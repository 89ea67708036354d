// Stand-in for Minecraft's clickable widget (position, size, message, visibility) (plain, for the mod's calls).
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    public boolean field_22764 = true;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Draws flat filled rectangles in place of Minecraft's textured button sprites.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        boolean hovered = method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, !field_22763 ? 0xFF303030 : hovered ? 0xFF8080A0 : 0xFF606060);
        class_327 tr = class_310.method_1551().field_1772;
        context.method_27534(tr, message, x + width / 2, y + (height - tr.field_2000) / 2 + 1, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        method_25348(click.comp_4798(), click.comp_4799());
        return true;
    }

    // Called for a left click inside the widget.
    public void method_25348(double mouseX, double mouseY) {
    }
}
