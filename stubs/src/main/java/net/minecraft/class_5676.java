// Stand-in for Minecraft's cycling button widget and its builder (plain, for the mod's calls).
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_2561 optionText;
    private final boolean omitKeyText;
    private final class_5679<T> callback;
    private int index;

    class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, int index,
            Function<T, class_2561> valueToText, boolean omitKeyText, class_5679<T> callback) {
        super(x, y, width, height, optionText);
        this.values = values;
        this.index = index;
        this.valueToText = valueToText;
        this.optionText = optionText;
        this.omitKeyText = omitKeyText;
        this.callback = callback;
        updateMessage();
    }

    public static class_5677<Boolean> method_32607(class_2561 on, class_2561 off, boolean initial) {
        return new class_5677<Boolean>(b -> b ? on : off, initial).method_32624(new Boolean[] {true, false});
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText, T initial) {
        return new class_5677<>(valueToText, initial);
    }

    public T method_32603() {
        return values.get(index);
    }

    private void updateMessage() {
        class_2561 valueText = valueToText.apply(method_32603());
        method_25355(omitKeyText ? valueText
                : optionText.method_27661().method_10852(class_2561.method_43470(": ")).method_10852(valueText));
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // Always steps forward; Minecraft steps back when Shift is held and also cycles on mouse
        // scroll, which this stub does not handle.
        index = (index + 1) % values.size();
        updateMessage();
        callback.onValueChange(this, method_32603());
    }

    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private final T initial;
        private List<T> values;
        private boolean omitKeyText;

        class_5677(Function<T, class_2561> valueToText, T initial) {
            this.valueToText = valueToText;
            this.initial = initial;
            this.values = List.of(initial);
        }

        public class_5677<T> method_32624(T[] values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32616() {
            this.omitKeyText = true;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5679<T> callback) {
            int index = Math.max(0, values.indexOf(initial));
            return new class_5676<>(x, y, width, height, optionText, values, index, valueToText, omitKeyText, callback);
        }
    }
}
