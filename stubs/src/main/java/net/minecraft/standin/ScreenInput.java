// Host: the game's mouse and keyboard on the current screen (cursor moves, clicks, drags, scrolls, Escape) and a rendered frame of it.
package net.minecraft.standin;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.standin.client.DrawCall;

public final class ScreenInput {
    private static double mouseX;
    private static double mouseY;

    private ScreenInput() {
    }

    /** A frame of the current screen with the cursor where it is; what it drew, in order. */
    public static List<DrawCall> render(Game game) {
        class_437 screen = screen(game);
        class_332 context = new class_332(game.client);
        screen.method_25394(context, (int) mouseX, (int) mouseY, 0);
        return context.calls();
    }

    /** The cursor moves to (x, y); the game renders a frame with it there before any click arrives. */
    public static List<DrawCall> moveTo(Game game, double x, double y) {
        mouseX = x;
        mouseY = y;
        return render(game);
    }

    /** A left click at (x, y): press, then release; then a game tick carries what it sent. */
    public static boolean click(Game game, double x, double y) {
        moveTo(game, x, y);
        class_11909 click = new class_11909(x, y, 0);
        boolean handled = screen(game).method_25402(click, false);
        // The press may have changed the screen; the release goes to the one shown now.
        if (game.client.field_1755 != null) game.client.field_1755.method_25406(click);
        game.tick();
        return handled;
    }

    /** Press at (x1, y1), move with the button held to (x2, y2), release there. */
    public static void drag(Game game, double x1, double y1, double x2, double y2) {
        moveTo(game, x1, y1);
        class_437 screen = screen(game);
        screen.method_25402(new class_11909(x1, y1, 0), false);
        screen.method_25403(new class_11909(x2, y2, 0), x2 - x1, y2 - y1);
        screen.method_25406(new class_11909(x2, y2, 0));
        moveTo(game, x2, y2);
    }

    /** The wheel turns by amount notches (positive is away from the player) with the cursor at (x, y). */
    public static boolean scroll(Game game, double x, double y, double amount) {
        moveTo(game, x, y);
        return screen(game).method_25401(x, y, 0, amount);
    }

    /** Escape: with no screen the pause menu opens; otherwise the screen closes. */
    public static void escape(Game game) {
        if (game.client.field_1755 == null) game.client.method_1507(new class_433());
        else game.client.field_1755.method_25419();
    }

    private static class_437 screen(Game game) {
        if (game.client.field_1755 == null) throw new IllegalStateException("No screen is shown");
        return game.client.field_1755;
    }
}
