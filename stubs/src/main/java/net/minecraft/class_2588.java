// Stand-in for Minecraft's translatable text content (key + arguments, resolved by the language).
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.standin.items.TextContent;

public class class_2588 implements TextContent {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    public String asString() {
        String pattern = class_2477.method_10517().get(key, key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) {
                rep = "%";
            } else {
                // A missing argument becomes an empty string here, and %d is formatted; the game
                // shows the whole pattern unformatted in both cases.
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof class_2561 t ? t.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
