/*
 * Runs a two-slot enchanting menu: a tool slot and a lapis slot above the player's inventory and
 * hotbar, plus four synced integers. Each time the table inventory changes, method_7609 rolls
 * three level options from a count of qualifying positions around the table, or zeroes all four
 * values when the tool slot holds no qualifying stack. Shift-moves send lapis to slot 1, other
 * items to slot 0, and table items back to the player. On close, the table slots are emptied into
 * the player unless config keeps them.
 */
package com.obtenex.refinedenchanting.screen;

import com.obtenex.refinedenchanting.config.EnchantingConfig;

import java.util.Random;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;

public class EnchantmentTableScreenHandler extends class_1703 {

    /**
     * Slot 0 is the tool and slot 1 the lapis, matching the indexes used in addSlots and
     * method_7601.
     */
    private final class_1263 inventory;
    private final class_3914 context;
    /**
     * Four ints: indexes 0 to 2 are the offered levels and index 3 is the counted positions, as
     * method_7609 writes them.
     */
    private final class_3913 propertyDelegate;

    public EnchantmentTableScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public EnchantmentTableScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
        super(ModScreenHandlers.ENCHANTMENT_TABLE, syncId);

        this.context = context;
        // Every change this inventory reports recomputes the levels, and the identity check in
        // method_7609 passes because this object becomes this.inventory.
        this.inventory = new class_1277(2) {
            @Override
            public void method_5431() {
                super.method_5431();
                EnchantmentTableScreenHandler.this.method_7609(this);
            }
        };

        this.propertyDelegate = new class_3919(4);
        this.method_17360(propertyDelegate);

        addSlots(playerInventory);
    }

    /**
     * The given inventory does not call method_7609 itself, so levels are computed once here, for
     * a tool it already holds, and then update through the slot callbacks below.
     */
    public EnchantmentTableScreenHandler(int syncId, class_1661 playerInventory, class_3914 context, class_1263 inventory) {
        super(ModScreenHandlers.ENCHANTMENT_TABLE, syncId);

        this.context = context;
        this.inventory = inventory;
        this.propertyDelegate = new class_3919(4);
        this.method_17360(propertyDelegate);

        addSlots(playerInventory);
        this.method_7609(inventory);
    }

    /**
     * Slots are added in a fixed order that method_7601 relies on for its ranges: 0 is the tool, 1
     * the lapis, 2 to 28 the main inventory and 29 to 37 the hotbar.
     */
    private void addSlots(class_1661 playerInventory) {
        // Tool slot
        this.method_7621(new class_1735(inventory, 0, 69, 101) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Every item except class_1802.field_8759 fits here, so that item can only go into
                // slot 1.
                return !stack.method_31574(class_1802.field_8759);
            }

            @Override
            public int method_7675() {
                // Only this slot overrides method_7675, here to return 1; the lapis slot keeps the
                // inherited value.
                return 1;
            }

            @Override
            public void method_7668() {
                super.method_7668();
                // Recomputing on each slot change keeps the levels current even when an inventory
                // passed to the four-argument constructor reports no changes itself.
                EnchantmentTableScreenHandler.this.method_7609(this.field_7871);
            }
        });

        // Lapis slot
        this.method_7621(new class_1735(inventory, 1, 87, 101) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8759);
            }

            @Override
            public void method_7668() {
                super.method_7668();
                EnchantmentTableScreenHandler.this.method_7609(this.field_7871);
            }
        });

        // Player inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player indexes 9 to 35 are laid out row by row on an 18-pixel grid; for example,
                // row 2, column 8 is index 35 at x 150, y 166.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 5 + col * 18 + 1, 129 + row * 18 + 1));
            }
        }

        // Player hotbar
        for (int col = 0; col < 9; ++col) {
            // Hotbar indexes 0 to 8 share the x positions of the columns above and sit in one row
            // at y 188.
            this.method_7621(new class_1735(playerInventory, col, 5 + col * 18 + 1, 188));
        }
    }

    @Override
    public void method_7609(class_1263 inventory) {
        if (inventory == this.inventory) {
            class_1799 toolStack = inventory.method_5438(0);
            // An empty tool slot, or a tool for which both method_7923 and method_7942 are false,
            // takes the else branch and zeroes all four values.
            if (!toolStack.method_7960() && (toolStack.method_7923() || toolStack.method_7942())) {
                context.method_17393((world, pos) -> {
                    int bookCount = 0;

                    for (class_2338 offset : class_2331.field_36535) {
                        if (class_2331.method_40445(world, pos, offset)) {
                            bookCount++;
                        }
                    }

                    // A new Random on each recompute means the options are re-rolled on every
                    // change, and each option adds 1 to 8.
                    Random random = new Random();
                    // With 15 counted positions, option 0 is 7 plus 1 to 8 (8 to 15), option 1 is
                    // 10 plus 1 to 8 (11 to 18), and option 2 is 30 plus 1 to 8 (31 to 38). With
                    // no counted positions, each option is 1 to 8.
                    propertyDelegate.method_17391(0, (bookCount / 2) + random.nextInt(8) + 1);
                    propertyDelegate.method_17391(1, (bookCount * 2 / 3) + random.nextInt(8) + 1);
                    propertyDelegate.method_17391(2, Math.max(bookCount, bookCount * 2) + random.nextInt(8) + 1);
                    propertyDelegate.method_17391(3, bookCount);
                });
            } else {
                for (int i = 0; i < 4; i++) {
                    propertyDelegate.method_17391(i, 0);
                }
            }
        }
    }

    @Override
    public void method_7606(int id, int value) {
        super.method_7606(id, value);
    }

    /**
     * Index 0 to 2 gives an option's level and index 3 gives the raw count.
     */
    public int getEnchantmentLevel(int index) {
        return propertyDelegate.method_17390(index);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // newStack is the copy returned after a move, and class_1799.field_8037 is returned on
        // each path where nothing moved.
        class_1799 newStack = class_1799.field_8037;
        class_1735 slotObj = this.field_7761.get(slot);

        if (slotObj != null && slotObj.method_7681()) {
            class_1799 originalStack = slotObj.method_7677();
            newStack = originalStack.method_7972();

            // Table contents go to player slots 2 through the end of the list.
            if (slot < 2) {
                if (!this.method_7616(originalStack, 2, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                // From the player side, lapis goes only to slot 1. Other items try slot 0 when it
                // is occupied or accepts them, and anything else is refused.
                if (originalStack.method_31574(class_1802.field_8759)) {
                    if (!this.method_7616(originalStack, 1, 2, true)) {
                        return class_1799.field_8037;
                    }
                } else if (this.field_7761.get(0).method_7681() || this.field_7761.get(0).method_7680(originalStack)) {
                    if (!this.method_7616(originalStack, 0, 1, false)) {
                        return class_1799.field_8037;
                    }
                } else {
                    return class_1799.field_8037;
                }
            }

            // A fully moved stack clears the slot. A partial move calls method_7668, which for the
            // table slots also recomputes the levels.
            if (originalStack.method_7960()) {
                slotObj.method_53512(class_1799.field_8037);
            } else {
                slotObj.method_7668();
            }

            // An unchanged count means the merge moved nothing.
            if (originalStack.method_7947() == newStack.method_7947()) {
                return class_1799.field_8037;
            }

            slotObj.method_7667(player, originalStack);
        }

        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Usable only while the table stands and the player is in reach of it.
        return class_1703.method_17695(this.context, player, class_2246.field_10485);
    }

    @Override
    public void method_7595(class_1657 player) {
        // On close, each table slot goes back to the player unless its config flag retains it.
        // The flags come from the enchanting config file, which keeps lapis by default.
        super.method_7595(player);

        boolean retainTool = EnchantingConfig.getBoolean("enchanting.retain_tool", false);
        boolean retainLapis = EnchantingConfig.getBoolean("enchanting.retain_lapis", false);

        // A retained tool stays in this.inventory. With the four-argument constructor, that object
        // comes from the caller and can outlive this handler.
        if (!retainTool) {
            class_1799 toolStack = inventory.method_5441(0);
            if (!toolStack.method_7960()) {
                player.method_7328(toolStack, false);
            }
        }

        if (!retainLapis) {
            class_1799 lapisStack = inventory.method_5441(1);
            if (!lapisStack.method_7960()) {
                player.method_7328(lapisStack, false);
            }
        }
    }
}
