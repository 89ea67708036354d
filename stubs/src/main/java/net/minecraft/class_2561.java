// Stand-in for Minecraft's text (content, style and sibling texts).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import com.mojang.brigadier.Message;
import net.minecraft.standin.items.Style;
import net.minecraft.standin.items.TextContent;

public interface class_2561 extends Message {
    TextContent method_10851();

    List<class_2561> method_10855();

    Style style();

    static class_5250 method_43470(String text) {
        return new class_5250(new TextContent.Literal(text));
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key, new Object[0]));
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, s) -> sb.append(s), Style.EMPTY);
        return sb.toString();
    }

    // Visits this text's content and then its siblings, each with its effective style.
    default void visit(BiConsumer<Style, String> out, Style parent) {
        // Every part is passed on with no way to stop, while the game's visitor can end the walk
        // early by returning a value.
        Style style = style().withParent(parent);
        out.accept(style, method_10851().asString());
        for (class_2561 sibling : method_10855()) sibling.visit(out, style);
    }

    default class_5250 method_27661() {
        class_5250 copy = new class_5250(method_10851());
        copy.setStyle(style());
        for (class_2561 sibling : method_10855()) copy.method_10852(sibling);
        return copy;
    }

    default class_5481 method_30937() {
        List<class_5481> parts = new ArrayList<>();
        visit((style, s) -> parts.add(class_5481.of(s, style)), Style.EMPTY);
        return visitor -> {
            for (class_5481 part : parts) if (!part.accept(visitor)) return false;
            return true;
        };
    }
}
