/*
 * Client screen for a custom enchanting table that lists every enchantment the inserted tool can
 * accept, lets the player scroll through them, and sends the chosen one to the server. Each frame
 * the background pass refreshes the cached list from the tool slot, draws the slots and scroll
 * bar, then draws the visible entries. Drawing also records which entry is under the mouse; the
 * click handler and the tooltip code read that record. The list draw, the click handler and the
 * tooltip each check the same gates on their own: tool level, lapis count, compatibility and
 * bookshelves. Scroll state is a single 0 to 1 fraction shared by dragging, the mouse wheel and
 * the list offset.
 */
package com.obtenex.refinedenchanting.client.screen;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.enchanting.CompatibilityOverrideRegistry;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager;
import com.obtenex.refinedenchanting.networking.EnchantSelectedPayload;
import com.obtenex.refinedenchanting.screen.EnchantmentTableScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9636;

/**
 * Only loaded on the client; the matching handler supplies the slots, with the tool in slot 0 and
 * lapis in slot 1.
 */
@Environment(EnvType.CLIENT)
public class EnchantmentTableScreen extends class_465<EnchantmentTableScreenHandler> {
    /**
     * Texture ids under the mod namespace; each is drawn with its full size as both region and
     * texture size, so no atlas offsets are involved.
     */
    private static final class_2960 BACKGROUND = RefinedEnchanting.id("textures/screens/background.png");
    private static final class_2960 SLOT = RefinedEnchanting.id("textures/screens/slot.png");
    private static final class_2960 SLOT_LAPIS = RefinedEnchanting.id("textures/screens/slot-lapis.png");
    private static final class_2960 SCROLL_BACKGROUND = RefinedEnchanting.id("textures/screens/scroll-background.png");
    private static final class_2960 SCROLL_KNOB = RefinedEnchanting.id("textures/screens/scroll-knob.png");
    
    private static final class_2960 ENCHANT_ITEM = RefinedEnchanting.id("textures/screens/enchant-item.png");
    private static final class_2960 ENCHANT_ITEM_LOCKED = RefinedEnchanting.id("textures/screens/enchant-item-locked.png");
    private static final class_2960 ENCHANT_ITEM_HOVERED = RefinedEnchanting.id("textures/screens/enchant-item-hovered.png");
    private static final class_2960 ENCHANTMENTS_LIST_BACKGROUND = RefinedEnchanting.id("textures/screens/enchantments-list-background.png");



    /**
     * Fraction of the scrollable range, kept in 0 to 1 by both the drag and the wheel handlers; it
     * scales the knob position and the list offset.
     */
    private float scrollPosition = 0.0f;
    /**
     * True between a left press on the scroll bar area and the next left release, so drags move
     * the list only while it is set.
     */
    private boolean scrolling = false;
    /**
     * Enchantments shown for the current tool, in sorted order; rebuilt only when the tool
     * changes, and cleared when the tool slot is empty.
     */
    private final List<class_6880<class_1887>> availableEnchantments = new ArrayList<>();
    /**
     * Entry under the cursor at the last list draw, or null; both the click handler and the
     * tooltip depend on it, so they act on the previous frame's hover.
     */
    private class_6880<class_1887> hoveredEnchantment = null;
    /**
     * Copy of the tool the list was last built for, starting as the empty stack so the first
     * non-empty tool always triggers a build.
     */
    private class_1799 lastTool = class_1799.field_8037;

    /**
     * Fixes the panel at 172 by 211, the size that every position in this screen is measured from.
     */
    public EnchantmentTableScreen(EnchantmentTableScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 172;
        this.field_2779 = 211;
        // The superclass keeps this value, fixed here at 118.
        this.field_25270 = 118;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Centers the panel, e.g. a 400 by 300 window gives x = (400 - 172) / 2 = 114 and y = (300
        // - 211) / 2 = 44.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;





        // The panel background is drawn first so the list, slots and scroll bar drawn later sit on
        // top of it.
        context.method_25290(class_10799.field_56883, BACKGROUND, x, y, 0, 0, this.field_2792, this.field_2779, this.field_2792, this.field_2779);
        
        // Enchantments list background
        context.method_25290(class_10799.field_56883, ENCHANTMENTS_LIST_BACKGROUND, x + 15, y + 6, 0, 0, 142, 91, 142, 91);
        
        // Slots
        context.method_25290(class_10799.field_56883, SLOT, x + 68, y + 100, 0, 0, 18, 18, 18, 18); // Tool slot
        context.method_25290(class_10799.field_56883, SLOT_LAPIS, x + 86, y + 100, 0, 0, 18, 18, 18, 18); // Lapis slot
        
        // Three rows of nine slot frames on an 18px pitch, starting 5px in and 129px down.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                context.method_25290(class_10799.field_56883, SLOT, x + 5 + j * 18, y + 129 + i * 18, 0, 0, 18, 18, 18, 18); // Inventory slots
            }
        }
        // The hotbar row sits at 187, which is 4px below the last inventory row (129 + 3 * 18 =
        // 183).
        for (int i = 0; i < 9; ++i) {
            context.method_25290(class_10799.field_56883, SLOT, x + 5 + i * 18, y + 187, 0, 0, 18, 18, 18, 18); // Hotbar slots
        }
        
        // Update available enchantments based on the tool
        updateAvailableEnchantments();
        
        // Scroll bar
        int enchantCount = availableEnchantments.size();
        // The bar appears only with five or more entries, the same count at which the wheel
        // handler starts scrolling.
        if (enchantCount > 4) {
            context.method_25290(class_10799.field_56883, SCROLL_BACKGROUND, x + 160, y, 0, 0, 12, 101, 12, 101); // Scroll background
            // The knob moves from 7px at position 0 to 89px at position 1; for example 0.5 puts it
            // at 7 + 41 = 48.
            int knobY = (int) (7.0f + (82.0f * scrollPosition));
            context.method_25290(class_10799.field_56883, SCROLL_KNOB, x + 161, y + knobY, 0, 0, 6, 8, 6, 8); // Scroll knob
        }
        
        // Enchantments list
        renderEnchantmentList(context, x, y, mouseX, mouseY);
    }

    /**
     * Returns true when the candidate clashes with at least one enchantment already on the stack.
     * A stack with no enchantments, or one whose only match is the candidate itself, gives false.
     */
    private boolean isIncompatible(class_6880<class_1887> entry, class_1799 stack) {
        // "override" turns conflicts off entirely, "selective" asks the override registry, and any
        // other value, including the default "strict", uses the base game's pairwise check.
        String mode = com.obtenex.refinedenchanting.config.EnchantingConfig.getString("enchanting.compatibility_mode", "strict");
        if (mode.equals("override")) return false;

        Set<class_6880<class_1887>> existingEnchants = stack.method_58657().method_57534();
        for (class_6880<class_1887> existing : existingEnchants) {
            // An enchantment already on the tool is skipped against itself, so upgrading an
            // existing one is never reported as a conflict.
            if (!existing.equals(entry)) {
                boolean pairCompatible;
                if (mode.equals("selective")) {
                    pairCompatible = CompatibilityOverrideRegistry.areCompatible(entry, existing);
                } else {
                    pairCompatible = class_1887.method_60033(entry, existing);
                }
                
                if (!pairCompatible) return true;
            }
        }
        return false;
    }

    /**
     * Called from the background pass every frame. The stored tool copy keeps the registry scan
     * and the sort from running again until the tool slot's contents change.
     */
    private void updateAvailableEnchantments() {
        class_1799 tool = this.field_2797.method_7611(0).method_7677();
        // An empty slot clears both the list and the stored tool, so putting the same tool back in
        // rebuilds from scratch.
        if (tool.method_7960()) {
            availableEnchantments.clear();
            lastTool = class_1799.field_8037;
            return;
        }

        // A copy is stored rather than the live stack, so later changes to the slot's stack, such
        // as a new enchantment being added, still count as a change and trigger a rebuild.
        if (!class_1799.method_7973(tool, lastTool)) {
            availableEnchantments.clear();
            lastTool = tool.method_7972();
            
            boolean allowCurses = com.obtenex.refinedenchanting.config.EnchantingConfig.getBoolean("enchanting.allow_curses", true);
            // Reads the enchantment registry through the client world's registry access, so it
            // reflects what the server has synced.
            class_2378<class_1887> registry = this.field_22787.field_1687.method_30349().method_30530(class_7924.field_41265);
            for (class_6880<class_1887> entry : registry.method_40295()) {
                // Keeps only entries whose nested item set accepts the tool's item entry; curse
                // filtering then applies on top of that.
                if (entry.comp_349().comp_2687().comp_2506().method_40241(tool.method_41409())) {
                    // Filter out curses if disabled
                    if (allowCurses || !entry.method_40220(class_9636.field_51551)) {
                        availableEnchantments.add(entry);
                    }
                }
            }
            
            // Sort: compatible first, maxed last, then by tool level and name
            availableEnchantments.sort((a, b) -> {
                // 1. Compatible ones up
                boolean incA = isIncompatible(a, tool);
                boolean incB = isIncompatible(b, tool);
                // Incompatible entries sort after compatible ones regardless of every later key.
                if (incA != incB) return incA ? 1 : -1;

                // 2. Non-maxed up (Maxed at bottom)
                int currentA = class_1890.method_8225(a, tool);
                int currentB = class_1890.method_8225(b, tool);
                int maxA = a.comp_349().method_8183();
                int maxB = b.comp_349().method_8183();
                // An entry at or above its max level counts as maxed and sorts after the ones that
                // can still be upgraded.
                boolean maxedA = currentA >= maxA;
                boolean maxedB = currentB >= maxB;
                if (maxedA != maxedB) return maxedA ? 1 : -1;

                // 3. Tool Level (Lowest to Highest)
                var costA = EnchantmentCostManager.getCost(a.method_40230().get(), Math.min(currentA + 1, maxA));
                var costB = EnchantmentCostManager.getCost(b.method_40230().get(), Math.min(currentB + 1, maxB));
                if (costA.toolLevelReq() != costB.toolLevelReq()) {
                    return Integer.compare(costA.toolLevelReq(), costB.toolLevelReq());
                }
                
                // 4. Alphabetical
                return a.method_40230().get().method_29177().method_12832().compareTo(b.method_40230().get().method_29177().method_12832());
            });
        }
    }

    /**
     * Draws the list and records the hovered entry, and shows a placeholder message when there is
     * no tool or no matching enchantment.
     */
    private void renderEnchantmentList(class_332 context, int x, int y, int mouseX, int mouseY) {
        // Reset before drawing so a frame with no hovered entry, or an early return, leaves no
        // stale hover for the click and tooltip code.
        hoveredEnchantment = null;
        class_1799 toolStack = this.field_2797.method_7611(0).method_7677();
        class_1799 lapisSlotStack = this.field_2797.method_7611(1).method_7677();
        
        int toolLevel = ToolLevelingApi.getLevel(toolStack);
        // Only lapis items count; anything else in the second slot counts as zero.
        int lapisCount = lapisSlotStack.method_31574(class_1802.field_8759) ? lapisSlotStack.method_7947() : 0;

        // Clearing here as well keeps the list empty in the same frame the tool is removed.
        if (toolStack.method_7960()) {
            availableEnchantments.clear();
            class_2561 text = class_2561.method_43470("Insert item to enchant");
            int textWidth = this.field_22793.method_27525(text);
            context.method_51439(this.field_22793, text, x + 15 + (142 - textWidth) / 2, y + 6 + (91 - this.field_22793.field_2000) / 2, -12566464, false);
            return;
        }

        if (availableEnchantments.isEmpty()) {
            class_2561 text = class_2561.method_43470("No enchantments found");
            int textWidth = this.field_22793.method_27525(text);
            context.method_51439(this.field_22793, text, x + 15 + (142 - textWidth) / 2, y + 30, -12566464, false);
            return;
        }

        int listY = y + 6;
        int visibleHeight = 91;
        int entryHeight = 22;
        int listX = x + 17;
        int topPadding = 2;
        // For example, 6 entries give 6 * 22 + 2 - 91 = 43px of travel, so position 0.5 shifts
        // every entry up by 21px; with 4 or fewer entries the range is 0 and the list never moves.
        int maxScroll = Math.max(0, availableEnchantments.size() * entryHeight + topPadding - visibleHeight);
        int verticalOffset = (int) (scrollPosition * maxScroll);
        
        // Use scissor to clip the rendering area
        context.method_44379(x + 15, y + 6, x + 15 + 142, y + 6 + visibleHeight);
        
        // The config is read once per frame here; the click and tooltip code read it again on
        // their own.
        boolean requireToolLevel = EnchantingConfig.getBoolean("enchanting.require_tool_level", true);
        boolean requireLapis = EnchantingConfig.getBoolean("enchanting.require_lapis", true);
        boolean bookshelfGating = EnchantingConfig.getBoolean("enchanting.bookshelf_gating", true);
        
        // The handler's value at index 3 is used as the bookshelf count for the whole gate.
        int books = this.field_2797.getEnchantmentLevel(3);
        // Without an explicit requirement, every 3 bookshelves raise the allowed level by one: 0
        // gives 1, 7 gives 3, 14 gives 5, and 15 or more allows up to 255.
        int maxAllowedLevel = books >= 15 ? 255 : 1 + (books / 3);

        for (int i = 0; i < availableEnchantments.size(); ++i) {
            var entry = availableEnchantments.get(i);
            // Entries start 22px apart: a 20px box and a 2px gap
            int entryY = listY + topPadding + i * entryHeight - verticalOffset;
            
            // An entry is drawn if any part of its 22px slot overlaps the 91px window; the
            // clipping set before the loop trims the partial ones.
            if (entryY + entryHeight > listY && entryY < listY + visibleHeight) {
                int currentLevel = class_1890.method_8225(entry, toolStack);
                int maxLevel = entry.comp_349().method_8183();
                boolean maxed = currentLevel >= maxLevel;
                
                // Maxed entries keep their current level as the target, so their cost lookup never
                // asks for a level past the max.
                int targetLevel = Math.min(currentLevel + 1, maxLevel);
                var upgradeCost = EnchantmentCostManager.getCost(entry.method_40230().get(), targetLevel);
                
                boolean incompatible = false;
                // The conflict check is skipped for maxed entries, so they never show CONFLICT.
                if (!maxed) {
                    incompatible = isIncompatible(entry, toolStack);
                }
                
                boolean toolLevelOk = !requireToolLevel || toolLevel >= upgradeCost.toolLevelReq();
                boolean lapisOk = !requireLapis || lapisCount >= upgradeCost.lapisCost();
                
                boolean bookshelfOk;
                if (!bookshelfGating) {
                    bookshelfOk = true;
                } else if (upgradeCost.wisdom() >= 0) {
                    // The cost sets an explicit bookshelf requirement
                    bookshelfOk = books >= upgradeCost.wisdom();
                } else {
                    // Otherwise the bookshelf count limits the target level
                    bookshelfOk = targetLevel <= maxAllowedLevel;
                }
                
                // Maxed entries are never counted as locked, even when a gate fails; they are
                // dimmed through the maxed branch instead.
                boolean locked = !maxed && (!toolLevelOk || !lapisOk || incompatible || !bookshelfOk);
                
                // Besides the 138 by 20 entry box, the mouse must be inside the visible band from
                // 8 to 95px, so the clipped part of a partly visible entry cannot be hovered.
                boolean isMouseOver = mouseX >= listX && mouseX < listX + 138 && mouseY >= entryY && mouseY < entryY + 20 && mouseY >= y + 8 && mouseY < y + 8 + 87;
                
                // Maxed and locked entries share the locked texture, and the hover texture only
                // appears on entries that can be bought.
                class_2960 texture = ENCHANT_ITEM;
                if (maxed) {
                    texture = ENCHANT_ITEM_LOCKED;
                } else if (locked) {
                    texture = ENCHANT_ITEM_LOCKED;
                } else if (isMouseOver) {
                    texture = ENCHANT_ITEM_HOVERED;
                }
                
                context.method_25290(class_10799.field_56883, texture, listX, entryY, 0, 0, 138, 20, 138, 20);
                
                if (isMouseOver) {
                    hoveredEnchantment = entry;
                }
                
                // Maxed and locked entries use one dimmed color; only entries that pass every gate
                // get the other color.
                int textColor = maxed ? -10461088 : (locked ? -10461088 : -16777216);
                int levelColorToUse = textColor;
                float scale1 = 0.6f;

                // Enchantment Name
                context.method_51448().pushMatrix();
                context.method_51448().translate(listX + 5, entryY + 7.5f);
                context.method_51448().scale(scale1, scale1);
                // The name shows the next level to be bought, or the current level once maxed.
                class_2561 name = class_1887.method_8179(entry, maxed ? currentLevel : targetLevel);
                context.method_51433(this.field_22793, name.getString(), 0, 0, textColor, false);
                context.method_51448().popMatrix();

                // Cost Text (Right aligned) - Larger
                context.method_51448().pushMatrix();
                // 5px if the lapis line is shown, 7px otherwise
                float yOffset = (maxed || incompatible || !bookshelfOk) ? 7.0f : 5.0f;
                // The name and this label share the same left origin and 0.6 scale; the label is
                // then right-aligned inside that space.
                context.method_51448().translate(listX + 5, entryY + yOffset); 
                context.method_51448().scale(scale1, scale1);
                
                // Only one status is shown, in the order maxed, conflict, bookshelves. A shortage
                // of tool level or lapis still shows the level requirement and is signalled only
                // by the dimmed color.
                String levelStr;
                if (maxed) {
                    levelStr = "MAXED";
                    levelColorToUse = -10461088;
                } else if (incompatible) {
                    levelStr = "CONFLICT";
                    levelColorToUse = -10461088;
                } else if (!bookshelfOk) {
                    levelStr = "LOW WISDOM";
                    levelColorToUse = -10461088;
                } else {
                    levelStr = "Lvl " + upgradeCost.toolLevelReq();
                    levelColorToUse = textColor;
                }
                
                int levelWidth = this.field_22793.method_1727(levelStr);
                // 128 / 0.6 truncates to 213 in scaled units, so after scaling the text ends about
                // 128px right of the entry's text origin.
                int rightEdgeScaled1 = (int) (128 / scale1);
                context.method_51433(this.field_22793, levelStr, rightEdgeScaled1 - levelWidth, 0, levelColorToUse, false);
                context.method_51448().popMatrix();

                // The lapis cost line appears under the same conditions that select the 5px label
                // offset, so the two lines never overlap.
                if (!maxed && !incompatible && bookshelfOk) {
                    // Lapis (Right aligned) - Smaller
                    float scale2 = 0.5f;
                    context.method_51448().pushMatrix();
                    context.method_51448().translate(listX + 5, entryY + 11);
                    context.method_51448().scale(scale2, scale2);
                    String lapisStr = upgradeCost.lapisCost() + " Lapis";
                    int lapisTextWidth = this.field_22793.method_1727(lapisStr);
                    int rightEdgeScaled2 = (int) (128 / scale2);
                    context.method_51433(this.field_22793, lapisStr, rightEdgeScaled2 - lapisTextWidth, 0, textColor, false);
                    context.method_51448().popMatrix();
                }
            }
        }
        // Ends the clipping started before the loop, so later drawing such as slots and tooltips
        // is not cut to the list area.
        context.method_44380();
    }

    /**
     * Overridden with an empty body, so nothing is drawn in this pass.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    /**
     * Left clicks either start a scroll-bar drag or try to buy the hovered entry's next level;
     * anything else goes to the default slot handling.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() == 0) {
            int x = (this.field_22789 - this.field_2792) / 2;
            int y = (this.field_22790 - this.field_2779) / 2;
            
            // The hit area matches the 12 by 101 scroll background, whether or not the bar is
            // currently drawn.
            if (click.comp_4798() >= x + 160 && click.comp_4798() < x + 160 + 12 && click.comp_4799() >= y && click.comp_4799() < y + 101) {
                this.scrolling = true;
                return true;
            }
            
            // Uses the hover recorded by the last frame's list draw and checks its gates again
            // here, since the tool, lapis or config may have changed since then.
            if (hoveredEnchantment != null) {
                class_1799 tool = this.field_2797.method_7611(0).method_7677();
                class_1799 lapis = this.field_2797.method_7611(1).method_7677();
                
                int currentLevel = class_1890.method_8225(hoveredEnchantment, tool);
                int maxLevel = hoveredEnchantment.comp_349().method_8183();
                
                // A maxed entry does nothing here and the click falls through to the superclass.
                if (currentLevel < maxLevel) {
                    int targetLevel = currentLevel + 1;
                    var cost = EnchantmentCostManager.getCost(hoveredEnchantment.method_40230().get(), targetLevel);
                    int toolLevel = ToolLevelingApi.getLevel(tool);
                    int lapisCount = lapis.method_31574(class_1802.field_8759) ? lapis.method_7947() : 0;
                    boolean requireToolLevel = EnchantingConfig.getBoolean("enchanting.require_tool_level", true);
                    boolean requireLapis = EnchantingConfig.getBoolean("enchanting.require_lapis", true);
                    boolean bookshelfGating = EnchantingConfig.getBoolean("enchanting.bookshelf_gating", true);
                    
                    int books = this.field_2797.getEnchantmentLevel(3);
                    int maxAllowedLevel = books >= 15 ? 255 : 1 + (books / 3);

                    boolean toolLevelOk = !requireToolLevel || toolLevel >= cost.toolLevelReq();
                    boolean lapisOk = !requireLapis || lapisCount >= cost.lapisCost();
                    
                    boolean bookshelfOk;
                    if (!bookshelfGating) {
                        bookshelfOk = true;
                    } else if (cost.wisdom() >= 0) {
                        bookshelfOk = books >= cost.wisdom();
                    } else {
                        bookshelfOk = targetLevel <= maxAllowedLevel;
                    }
                    
                    boolean incompatible = isIncompatible(hoveredEnchantment, tool);

                    // Only the registry id is sent; the server decides the level and the cost on
                    // its side.
                    if (toolLevelOk && lapisOk && !incompatible && bookshelfOk) {
                        ClientPlayNetworking.send(new EnchantSelectedPayload(hoveredEnchantment.method_40230().get().method_29177()));
                        return true;
                    } else {
                        // Play failure sound
                        if (this.field_22787.field_1724 != null) {
                            // A failed purchase plays a sound at pitch 0.5 and then still falls
                            // through to the superclass.
                            this.field_22787.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 0.5f);
                        }
                    }
                }
            }
        }
        // Reached for other buttons, clicks that hit no entry, maxed entries and failed purchases.
        return super.method_25402(click, doubled);
    }

    /**
     * Releasing the left button always ends a scroll-bar drag, wherever the cursor is.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            this.scrolling = false;
        }
        return super.method_25406(click);
    }

    /**
     * While dragging, the scroll position follows the cursor's absolute height instead of adding
     * up movement deltas.
     */
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (this.scrolling) {
            int y = (this.field_22790 - this.field_2779) / 2;
            // Maps cursor height to the 93px track starting 4px below the panel top; for example a
            // cursor at y + 50.5 gives 46.5 / 93 = 0.5, and the clamp handles positions beyond
            // either end.
            this.scrollPosition = (float) (click.comp_4799() - (double) y - 4.0) / 93.0f;
            this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0f, 1.0f);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    /**
     * Scrolls only when the content is taller than the window; otherwise the event goes to the
     * superclass.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int entryHeight = 22;
        int visibleHeight = 91;
        int contentHeight = availableEnchantments.size() * entryHeight;
        
        // 22 * n exceeds 91 only when n is 5 or more, so the divisor n - 4 below is at least 1.
        if (contentHeight > visibleHeight) {
            // Sensitivity should be relative to the scrollable range
            float f = (float) (1.0 / (double) (availableEnchantments.size() - 4));
            this.scrollPosition = (float) ((double) this.scrollPosition - verticalAmount * (double) f);
            this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0f, 1.0f);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Draws the screen's backdrop, then the superclass pass (which runs the background drawing
     * above), then the superclass tooltip, and finally the enchantment tooltip so it is drawn
     * last.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        
        // Builds the tooltip for the entry hovered in this frame's list draw; the gates are
        // checked again here for the text.
        if (hoveredEnchantment != null) {
            class_1799 toolStack = this.field_2797.method_7611(0).method_7677();
            int currentLevel = class_1890.method_8225(hoveredEnchantment, toolStack);
            int maxLevel = hoveredEnchantment.comp_349().method_8183();
            boolean maxed = currentLevel >= maxLevel;

            List<class_2561> tooltip = new ArrayList<>();
            
            // Name with level
            tooltip.add(class_1887.method_8179(hoveredEnchantment, maxed ? currentLevel : currentLevel + 1).method_27661().method_27692(class_124.field_1067));
            
            // Description (optional via config)
            if (EnchantingConfig.getBoolean("enchanting.show_descriptions", true)) {
                // The key is built from both parts of the id; for example an id with namespace
                // "minecraft" and path "sharpness" gives "enchantment.minecraft.sharpness.desc".
                String descKey = "enchantment." + hoveredEnchantment.method_40230().get().method_29177().method_12836() + "." + hoveredEnchantment.method_40230().get().method_29177().method_12832() + ".desc";
                // The description line is added only when the current language has that key, so no
                // raw key text ever shows.
                if (class_2477.method_10517().method_4678(descKey)) {
                    tooltip.add(class_2561.method_43471(descKey).method_27692(class_124.field_1080));
                }
            }
            
            // A blank line separates the name and description from the status section.
            if (maxed) {
                tooltip.add(class_2561.method_43473());
                tooltip.add(class_2561.method_43470("Max Level Reached").method_27695(class_124.field_1064, class_124.field_1056));
            } else {
                tooltip.add(class_2561.method_43473());
                int targetLevel = currentLevel + 1;
                var cost = EnchantmentCostManager.getCost(hoveredEnchantment.method_40230().get(), targetLevel);
                
                class_1799 lapisSlotStack = this.field_2797.method_7611(1).method_7677();
                int toolLevel = ToolLevelingApi.getLevel(toolStack);
                int lapisCount = lapisSlotStack.method_31574(class_1802.field_8759) ? lapisSlotStack.method_7947() : 0;
                boolean requireToolLevel = EnchantingConfig.getBoolean("enchanting.require_tool_level", true);
                boolean requireLapis = EnchantingConfig.getBoolean("enchanting.require_lapis", true);
                boolean bookshelfGating = EnchantingConfig.getBoolean("enchanting.bookshelf_gating", true);
                
                int books = this.field_2797.getEnchantmentLevel(3);
                int maxAllowedLevel = books >= 15 ? 255 : 1 + (books / 3);

                // Conflict is checked before the bookshelf condition, matching the label order in
                // the list.
                boolean incompatible = isIncompatible(hoveredEnchantment, toolStack);
                // Same gate as the list and the click: a cost's own bookshelf count wins over the cap.
                boolean bookshelfOk = !bookshelfGating || (cost.wisdom() >= 0 ? books >= cost.wisdom() : targetLevel <= maxAllowedLevel);

                // As in the list, only one blocking reason is shown; the tool level and lapis
                // lines appear only when neither conflict nor bookshelves block the entry.
                if (incompatible) {
                    tooltip.add(class_2561.method_43473());
                    tooltip.add(class_2561.method_43470("INCOMPATIBLE WITH CURRENT ENCHANTMENTS").method_27695(class_124.field_1061, class_124.field_1067));
                } else if (!bookshelfOk) {
                    tooltip.add(class_2561.method_43473());
                    tooltip.add(class_2561.method_43470("Requires more Bookshelves!").method_27692(class_124.field_1061));
                    // The limit shown is always the level cap from the bookshelf count, even when
                    // the cost sets its own bookshelf requirement.
                    tooltip.add(class_2561.method_43470("Current Limit: Level " + maxAllowedLevel).method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("Books: " + books + " / 15").method_27692(class_124.field_1063));
                } else {
                    tooltip.add(class_2561.method_43470("Upgrade Requirements:").method_27692(class_124.field_1080));
                    // A requirement gets the failing formatting only when its config gate is on
                    // and the player falls short; a disabled gate always shows as met.
                    class_124 levelColor = (requireToolLevel && toolLevel < cost.toolLevelReq()) ? class_124.field_1061 : class_124.field_1060;
                    tooltip.add(class_2561.method_43470(" - Tool Level: ").method_10852(class_2561.method_43470(String.valueOf(cost.toolLevelReq())).method_27692(levelColor)));
                    class_124 lapisColor = (requireLapis && lapisCount < cost.lapisCost()) ? class_124.field_1061 : class_124.field_1060;
                    tooltip.add(class_2561.method_43470(" - Lapis Cost: ").method_10852(class_2561.method_43470(String.valueOf(cost.lapisCost())).method_27692(lapisColor)));
                }
            }
            
            // The tooltip is drawn at the cursor using the lines collected above.
            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Runs when the screen is initialized; the superclass setup runs first.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the title across the 172px panel; for example a 60px title starts at (172 - 60)
        // / 2 = 56.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }
}
