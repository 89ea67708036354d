// Stand-in for the player's interactions with blocks and menus (as the game's interaction manager and screens deliver them).
package net.minecraft.standin;

import net.minecraft.class_1269;
import net.minecraft.class_1706;
import net.minecraft.class_1703;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_747;

public final class Interactions {
    private Interactions() {
    }

    /** Sets the block at the position (its block entity, if it has one, is created). */
    public static void place(Game game, class_2338 pos, class_2248 block) {
        game.world.setBlockState(pos, block.getDefaultState());
    }

    /** The player right-clicks the block; a menu it opens shows on the client at the next tick. */
    public static class_1269 useBlock(Game game, class_2338 pos) {
        class_2680 state = game.world.method_8320(pos);
        class_1269 result = state.method_26204().onUse(state, game.world, pos, game.player,
                new class_3965(new class_243(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), pos));
        game.tick();
        return result;
    }

    /** The player uses an anvil at the position: its menu opens. */
    public static class_1706 openAnvil(Game game, class_2338 pos) {
        game.player.method_17355(new class_747((syncId, inventory, player) -> new class_1706(syncId, inventory,
                class_3914.method_17392(game.world, pos)), class_2561.method_43471("container.repair")));
        game.tick();
        return (class_1706) game.player.field_7512;
    }

    /** A click on a slot of the open menu (button 0 left, 1 right), sent from the client to the server's menu. */
    public static void click(Game game, int slot, int button) {
        menu(game).clickSlot(slot, button, false, game.player);
        game.tick();
    }

    public static void shiftClick(Game game, int slot) {
        menu(game).clickSlot(slot, 0, true, game.player);
        game.tick();
    }

    /** The player closes the screen (Escape): the client drops it and the server closes the menu. */
    public static void closeScreen(Game game) {
        game.client.method_1507(null);
        game.clientPlayer.field_7512 = null;
        game.player.closeHandledScreen();
        game.tick();
    }

    private static class_1703 menu(Game game) {
        if (game.player.field_7512 == null) throw new IllegalStateException("No menu is open");
        return game.player.field_7512;
    }
}
