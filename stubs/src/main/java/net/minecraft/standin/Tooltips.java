// Stand-in for the game's hovered-item tooltip: the stack's tooltip lines built and drawn at the mouse.
package net.minecraft.standin;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.standin.client.DrawCall;

public final class Tooltips {
    private Tooltips() {
    }

    /** What one hover shows: the tooltip lines and the draws of the frame. */
    public record Shown(List<class_2561> lines, List<DrawCall> calls) {
    }

    /** The client player hovers the stack with the mouse at (x, y): its tooltip is built, then drawn. */
    public static Shown hover(Game game, class_1799 stack, int x, int y) {
        List<class_2561> lines = stack.method_7950(class_1792.class_9635.DEFAULT, game.clientPlayer, class_1836.BASIC);
        class_332 context = new class_332(game.client);
        context.method_51434(game.client.field_1772, lines, x, y);
        return new Shown(lines, context.calls());
    }
}
