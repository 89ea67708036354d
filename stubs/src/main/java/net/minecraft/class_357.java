// Stand-in for Minecraft's slider widget (value in 0..1) (plain, for the mod's calls).
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    public double getValue() {
        return field_22753;
    }

    public void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    // The handle is 8 px wide, so the value maps over width - 8.
    @Override
    public void method_25348(double mouseX, double mouseY) {
        setValue((mouseX - (method_46426() + 4)) / (double) (width - 8));
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // Any mouse button drags the handle here, where Minecraft's widget drags only for a valid
        // click button, the left one by default.
        method_25348(click.comp_4798(), click.comp_4799());
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (!field_22764) return;
        // The handle is a plain gray fill here, where Minecraft draws it from sprites.
        int hx = method_46426() + (int) (field_22753 * (width - 8));
        context.method_25294(hx, method_46427(), hx + 8, method_46427() + height, 0xFFC0C0C0);
    }
}
