// Stand-in for Minecraft's mutable text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.standin.items.Style;
import net.minecraft.standin.items.TextContent;

public class class_5250 implements class_2561 {
    private final TextContent content;
    private final List<class_2561> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public class_5250(TextContent content) {
        this.content = content;
    }

    public TextContent method_10851() {
        return content;
    }

    public List<class_2561> method_10855() {
        return siblings;
    }

    public Style style() {
        return style;
    }

    public class_5250 setStyle(Style style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) {
        return setStyle(style.withFormatting(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    @Override
    public String toString() {
        // Wraps getString() in "Text{...}", unlike Minecraft, whose text toString also lists the
        // siblings and style rather than the joined string.
        return "Text{" + getString() + "}";
    }
}
