// Stand-in for Minecraft's scrolling list of entries that hold widgets (plain, for the mod's calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    protected final class_310 field_22740;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollY;
    private class_364 focused;

    public class_4265(class_310 client, int width, int height, int top, int itemHeight) {
        super(0, top, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    public int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_65507() {
        return method_46426() + method_25368() / 2 + method_25322() / 2 + 10;
    }

    public class_364 method_25336() {
        return focused;
    }

    public void setScrollY(double scrollY) {
        int max = Math.max(0, entries.size() * itemHeight + 4 - method_25364());
        this.scrollY = Math.max(0, Math.min(max, scrollY));
    }

    // Places every entry at its row; the row is centred and method_25322 wide.
    private void layout() {
        int left = method_46426() + method_25368() / 2 - method_25322() / 2 + 2;
        for (int i = 0; i < entries.size(); i++) {
            E e = entries.get(i);
            e.x = left;
            e.y = method_46427() + 4 + i * itemHeight - (int) scrollY;
            e.width = method_25322() - 4;
            e.height = itemHeight - 4;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        layout();
        int top = method_46427();
        int bottom = top + method_25364();
        context.method_44379(method_46426(), top, method_46426() + method_25368(), bottom);
        for (E e : entries) {
            if (e.y + e.height < top || e.y > bottom) continue;
            boolean hovered = mouseX >= e.x && mouseX < e.x + e.width && mouseY >= e.y && mouseY < e.y + e.height;
            e.method_25343(context, mouseX, mouseY, hovered, delta);
        }
        context.method_44380();
        int contentHeight = entries.size() * itemHeight + 4;
        if (contentHeight > method_25364()) {
            int sx = method_65507();
            int knobHeight = Math.max(32, method_25364() * method_25364() / contentHeight);
            int knobY = top + (int) (scrollY * (method_25364() - knobHeight) / (contentHeight - method_25364()));
            context.method_25294(sx, top, sx + 6, bottom, 0xFF000000);
            context.method_25294(sx, knobY, sx + 6, knobY + knobHeight, 0xFF808080);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks only reach the entries' widgets here; Minecraft's list also lets a click on the
        // scrollbar start dragging it, which this stub does not do.
        if (!method_25405(click.comp_4798(), click.comp_4799())) return false;
        layout();
        for (E e : entries) {
            for (class_364 child : e.method_25396()) {
                if (child.method_25402(click, doubled)) {
                    focused = child;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return focused != null && focused.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!method_25405(mouseX, mouseY)) return false;
        setScrollY(scrollY - verticalAmount * itemHeight / 2.0);
        return true;
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        int x;
        int y;
        int width;
        int height;

        public int method_46426() {
            return x;
        }

        public int method_46427() {
            return y;
        }

        public int method_25368() {
            return width;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}
