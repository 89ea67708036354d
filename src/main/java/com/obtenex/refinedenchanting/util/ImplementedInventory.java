/*
 * Supplies default bodies for the class_1263 methods, each one reading or writing the list from
 * getItems(). An implementer supplies that list and may override method_5431, which method_5434
 * and method_5447 call after changing a slot.
 */
package com.obtenex.refinedenchanting.util;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * An inventory whose every method works over the list that getItems() returns, so a block entity
 * only has to hold that list.
 */
public interface ImplementedInventory extends class_1263 {

    /**
     * Every default indexes, sets and sizes through this list, so it has to be the same mutable
     * list on each call.
     */
    class_2371<class_1799> getItems();

    @Override
    default int method_5439() {
        return getItems().size();
    }

    @Override
    default boolean method_5442() {
        // Gives true only when every slot passes method_7960; an empty list also gives true.
        for (class_1799 stack : getItems()) {
            if (!stack.method_7960())
                return false;
        }
        return true;
    }

    @Override
    default class_1799 method_5438(int slot) {
        return getItems().get(slot);
    }

    @Override
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = getItems().get(slot);
        // A stack that passes method_7960, or an amount of zero or less, takes nothing and gets
        // class_1799.field_8037.
        if (stack.method_7960() || amount <= 0)
            return class_1799.field_8037;
        class_1799 taken = stack.method_7972();
        // The count given to the copy is min(amount, stack's method_7947): asking 10 of 64 passes
        // 10, asking 80 of 64 passes 64, and that same value then goes to method_7934 on the
        // slot's stack.
        taken.method_7939(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        method_5431();
        return taken;
    }

    @Override
    default class_1799 method_5441(int slot) {
        class_1799 stack = getItems().get(slot);
        // Puts field_8037 in the slot and returns the former stack, with no method_5431 call.
        getItems().set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    default void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        method_5431();
    }

    /**
     * Does nothing by default; override it to react to the changes that method_5434 and
     * method_5447 report.
     */
    @Override
    default void method_5431() {
    }

    @Override
    default boolean method_5443(class_1657 player) {
        // Every player passes.
        return true;
    }

    @Override
    default void method_5448() {
        getItems().clear();
    }
}
