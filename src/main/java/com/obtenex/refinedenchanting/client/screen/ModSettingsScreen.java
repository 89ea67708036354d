/*
 * Builds a client-side settings screen from a fixed list of option descriptors, where each
 * descriptor becomes one row of a scrolling list: either a centred category heading, or a label
 * with a toggle, a cycling button or a slider. Each widget reads its starting value from
 * TooltipConfig when its key begins with "tooltip." and from GeneralConfig otherwise. Every change
 * is written straight into that store's DATA map and saved at once. The reset button resets all
 * three config stores and rebuilds the screen, and closing switches back to the screen given to
 * the constructor.
 */
package com.obtenex.refinedenchanting.client.screen;

import com.obtenex.refinedenchanting.config.ExpConfig;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_6379;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ModSettingsScreen extends class_437 {
    @Environment(EnvType.CLIENT)
    public static class ConfigOption<T> {
        public final String key;
        public final String langKey;
        public final Type type;
        public final T defaultValue;
        public final T[] cycleValues;
        public final double minValue;
        public final double maxValue;
        public final double stepSize;

        @Environment(EnvType.CLIENT)
        public enum Type { BOOLEAN, CYCLE, SLIDER, CATEGORY }

        public ConfigOption(String key, String langKey, T defaultValue) {
            this.key = key;
            this.langKey = langKey;
            this.type = Type.BOOLEAN;
            this.defaultValue = defaultValue;
            this.cycleValues = null;
            this.minValue = 0;
            this.maxValue = 1;
            this.stepSize = 0.01;
        }

        public ConfigOption(String key, String langKey, T defaultValue, T[] cycleValues) {
            this.key = key;
            this.langKey = langKey;
            this.type = Type.CYCLE;
            this.defaultValue = defaultValue;
            this.cycleValues = cycleValues;
            this.minValue = 0;
            this.maxValue = 1;
            this.stepSize = 0.01;
        }

        /**
         * The cast to T is unchecked, and createWidget reads defaultValue back as a Double, so
         * this constructor only fits options whose T really is Double.
         */
        public ConfigOption(String key, String langKey, Double defaultValue, double min, double max, double step) {
            this.key = key;
            this.langKey = langKey;
            this.type = Type.SLIDER;
            this.defaultValue = (T) defaultValue;
            this.cycleValues = null;
            this.minValue = min;
            this.maxValue = max;
            this.stepSize = step;
        }

        /**
         * Headings have a null key and a null default. The null key keeps them out of the tooltip
         * check in createWidget, and their CATEGORY type makes createWidget return no widget.
         */
        public static ConfigOption<Void> category(String langKey) {
            return new ConfigOption<>(null, langKey, null, Type.CATEGORY);
        }

        private ConfigOption(String key, String langKey, T defaultValue, Type type) {
            this.key = key;
            this.langKey = langKey;
            this.type = type;
            this.defaultValue = defaultValue;
            this.cycleValues = null;
            this.minValue = 0;
            this.maxValue = 1;
            this.stepSize = 0.01;
        }
    }

    /**
     * Order here is display order, with each heading placed directly above its options. Only keys
     * starting with "tooltip." are stored in TooltipConfig, so a key's prefix decides which store
     * it lives in.
     */
    private final List<ConfigOption<?>> options = List.of(
        ConfigOption.category("category.refined-enchanting.tooltip_stats"),
        new ConfigOption<>("tooltip.stats.display_mode", "option.refined-enchanting.tooltip.stats.display_mode", "styled", new String[]{"off", "styled", "vanilla"}),
        ConfigOption.category("category.refined-enchanting.notifications"),
        new ConfigOption<>("player.notifications.levelup", "option.refined-enchanting.notifications.levelup", true),
        ConfigOption.category("category.refined-enchanting.hud"),
        new ConfigOption<>("hud.widget.enabled", "option.refined-enchanting.hud.enabled", false),
        new ConfigOption<>("hud.widget.anchor", "option.refined-enchanting.hud.anchor", "bottom_right", new String[]{"top_left", "top_right", "bottom_left", "bottom_right"}),
        ConfigOption.category("category.refined-enchanting.crosshair"),
        new ConfigOption<>("hud.crosshair.enabled", "option.refined-enchanting.crosshair.enabled", false),
        new ConfigOption<>("hud.crosshair.scale", "option.refined-enchanting.crosshair.scale", 1.0, 0.5, 2.0, 0.1),
        new ConfigOption<>("hud.crosshair.opacity", "option.refined-enchanting.crosshair.opacity", 0.85, 0.0, 1.0, 0.05),
        ConfigOption.category("category.refined-enchanting.floating_xp"),
        new ConfigOption<>("hud.floating_xp.enabled", "option.refined-enchanting.floating_xp.enabled", true),
        ConfigOption.category("category.refined-enchanting.hotbar"),
        new ConfigOption<>("hotbar.badges.enabled", "option.refined-enchanting.hotbar.badges.enabled", false),
        new ConfigOption<>("hotbar.badges.style", "option.refined-enchanting.hotbar.badges.style", "NUMBER", new String[]{"NUMBER", "STAR_ONLY"})
    );
    private final class_437 parent;
    private SettingsListWidget list;

    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.refined-enchanting.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The list spans the full width, leaves 64 pixels below it for the button row, starts at y
        // 32 under the title, and gives each row 25 pixels.
        this.list = new SettingsListWidget(this.field_22787, this.field_22789, this.field_22790 - 64, 32, 25);
        this.method_37063(this.list);
        // Both buttons are 150 wide and sit 28 pixels above the bottom. This one starts 5 right of
        // centre and the reset button 155 left of it, leaving a 10-pixel gap between them.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 5, this.field_22790 - 28, 150, 20).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.refined-enchanting.reset"),
                button -> {
                    // Widgets take their value only once, when createWidget builds them. So after
                    // all three stores are reset, method_41843 is called instead of updating the
                    // existing widgets in place.
                    GeneralConfig.resetToDefault();
                    TooltipConfig.resetToDefault();
                    ExpConfig.resetToDefault();
                    this.method_41843();
                }
        ).method_46434(this.field_22789 / 2 - 155, this.field_22790 - 28, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn after super so the title lands on top, centred at y 12 in the 32-pixel strip above
        // the list.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, -1);
    }

    @Environment(EnvType.CLIENT)
    private class SettingsListWidget extends class_4265<SettingsListWidget.SettingsEntry> {
        public SettingsListWidget(class_310 client, int width, int height, int top, int entryHeight) {
            super(client, width, height, top, entryHeight);
            // Adds one entry per descriptor, in list order, headings included.
            for (ConfigOption<?> opt : options) {
                this.method_25321(new SettingsEntry(opt));
            }
        }

        @Override
        public int method_25322() {
            // A fixed row width of 310 equals the two 150-wide buttons plus their 10-pixel gap, so
            // the rows line up with the button row.
            return 310;
        }

        @Override
        protected int method_65507() {
            // Measured from the list's own right edge, 6 pixels in, not from the 310-wide rows.
            return this.method_46426() + this.method_25368() - 6;
        }

        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }

        @Environment(EnvType.CLIENT)
        private class SettingsEntry extends class_4265.class_4266<SettingsEntry> {
            private final ConfigOption<?> option;
            private final class_339 widget;

            public SettingsEntry(ConfigOption<?> option) {
                this.option = option;
                this.widget = createWidget(option);
            }

            private class_339 createWidget(ConfigOption<?> opt) {
                // The null check is needed because heading descriptors have no key.
                boolean isTooltip = opt.key != null && opt.key.startsWith("tooltip.");
                if (opt.type == ConfigOption.Type.BOOLEAN) {
                    boolean current = isTooltip ? TooltipConfig.getBoolean(opt.key, (boolean) opt.defaultValue)
                            : GeneralConfig.getBoolean(opt.key, (boolean) opt.defaultValue);
                    return class_5676.method_32607(
                            class_2561.method_43471("gui.refined-enchanting.on"),
                            class_2561.method_43471("gui.refined-enchanting.off"),
                            current
                    ).method_32616().method_32617(0, 0, 44, 20, class_5244.field_39003, (button, value) -> {
                        // The value is stored as the string "true" or "false" and saved on every
                        // click, with no batching.
                        if (isTooltip) { TooltipConfig.DATA.put(opt.key, String.valueOf(value)); TooltipConfig.save(); }
                        else { GeneralConfig.DATA.put(opt.key, String.valueOf(value)); GeneralConfig.save(); }
                    });
                }
                if (opt.type == ConfigOption.Type.CYCLE) {
                    String current = isTooltip ? TooltipConfig.getString(opt.key, (String) opt.defaultValue)
                            : GeneralConfig.getString(opt.key, (String) opt.defaultValue);
                    // The last key segment names the value labels. For "hud.widget.anchor" with
                    // "bottom_right", the label key is
                    // "option.refined-enchanting.anchor.bottom_right", and "NUMBER" under
                    // "hotbar.badges.style" becomes "...style.number".
                    String prefix = opt.key.substring(opt.key.lastIndexOf('.') + 1);
                    return class_5676.<String>method_32606(
                            val -> class_2561.method_43471("option.refined-enchanting." + prefix + "." + val.toLowerCase()),
                            current
                    ).method_32624((String[])opt.cycleValues).method_32616()
                     .method_32617(0, 0, 100, 20, class_5244.field_39003, (button, value) -> {
                        if (isTooltip) { TooltipConfig.DATA.put(opt.key, value); TooltipConfig.save(); }
                        else { GeneralConfig.DATA.put(opt.key, value); GeneralConfig.save(); }
                    });
                }
                if (opt.type == ConfigOption.Type.SLIDER) {
                    // Tooltip sliders are read as ints, with the default truncated. None of the
                    // listed sliders have the tooltip prefix, so they all take the getDouble
                    // branch.
                    double current = isTooltip ? TooltipConfig.getInt(opt.key, ((Double)opt.defaultValue).intValue())
                            : GeneralConfig.getDouble(opt.key, (double) opt.defaultValue);
                    // The stored value is mapped to a 0-to-1 position. For crosshair scale 1.0 in
                    // the range 0.5 to 2.0, this gives (1.0 - 0.5) / 1.5 ≈ 0.333.
                    return new class_357(0, 0, 120, 20, class_2561.method_43473(), (current - opt.minValue) / (opt.maxValue - opt.minValue)) {
                        // The slider's own constructor sets no label, so the stored value is shown from the start.
                        { this.method_25346(); }

                        @Override
                        protected void method_25346() {
                            // Map the slider position into the option range, snapped to the step size
                            double value = opt.minValue + this.field_22753 * (opt.maxValue - opt.minValue);
                            // For scale at position 0.4, the value is 0.5 + 0.4 × 1.5 = 1.1, and
                            // 1.1 / 0.1 rounds to 11. The result is 1.1 with a tiny floating-point
                            // error, which the two-decimal format shows as "1.10".
                            value = Math.round(value / opt.stepSize) * opt.stepSize;
                            this.method_25355(class_2561.method_43470(String.format(java.util.Locale.ROOT, "%.2f", value)));
                        }

                        @Override
                        protected void method_25344() {
                            double value = opt.minValue + this.field_22753 * (opt.maxValue - opt.minValue);
                            // For opacity at position 0.87, the raw value is 0.87 and 0.87 / 0.05
                            // = 17.4, which rounds to 17. The stored value is therefore 0.85.
                            value = Math.round(value / opt.stepSize) * opt.stepSize;
                            // Tooltip sliders are kept as whole numbers, so the snapped value is
                            // cut down to an int. Other sliders are kept as two-decimal strings,
                            // with a '.' whatever the locale, so that getDouble reads them back.
                            if (isTooltip) { TooltipConfig.DATA.put(opt.key, String.valueOf((int)value)); TooltipConfig.save(); }
                            else { GeneralConfig.DATA.put(opt.key, String.format(java.util.Locale.ROOT, "%.2f", value)); GeneralConfig.save(); }
                        }
                    };
                }
                // Headings and any other type land here. render and both child lists treat the
                // null widget as "no control".
                return null;
            }

            @Override
            public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                int x = this.method_46426();
                int y = this.method_46427();
                int entryWidth = this.method_25368();

                // Headings are centred in the row and styled with two class_124 formats. They have
                // no widget, so nothing else is drawn for them.
                if (this.option.type == ConfigOption.Type.CATEGORY) {
                    context.method_27534(
                        SettingsListWidget.this.field_22740.field_1772,
                        class_2561.method_43471(this.option.langKey).method_27695(class_124.field_1067, class_124.field_1054),
                        x + entryWidth / 2,
                        y + 5,
                        -1
                    );
                } else if (this.widget != null) {
                    context.method_27535(
                        SettingsListWidget.this.field_22740.field_1772,
                        class_2561.method_43471(this.option.langKey),
                        x + 5,
                        y + 5,
                        -1
                    );
                    // The widget is repositioned every frame from the row's current coordinates,
                    // so it follows scrolling. It is right-aligned with a 5-pixel margin, whatever
                    // its width (44, 100 or 120).
                    this.widget.method_46421(x + entryWidth - this.widget.method_25368() - 5);
                    this.widget.method_46419(y);
                    this.widget.method_25394(context, mouseX, mouseY, tickDelta);
                }
            }

            @Override
            public List<? extends class_364> method_25396() {
                // Heading rows return an empty list, so they expose no child for input or focus.
                return widget != null ? Collections.singletonList(widget) : Collections.emptyList();
            }

            @Override
            public List<? extends class_6379> method_37025() {
                return widget != null ? Collections.singletonList(widget) : Collections.emptyList();
            }
        }
    }

    @Override
    public void method_25419() {
        // Switching to the parent happens only when field_22787 is set. Otherwise closing does
        // nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
