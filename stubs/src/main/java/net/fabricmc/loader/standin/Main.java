// Stand-in for Fabric Loader's launcher: starts the stand-in game with the mods and reads the player's chat commands from standard input.
package net.fabricmc.loader.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.standin.Game;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Game game = Game.start();
        System.out.println("[stand-in] Entrypoints ran: " + String.join(", ", game.entrypoints));
        System.out.println("[stand-in] Mixins applied: " + game.mixins.size() + " " + game.mixins);
        System.out.println("[stand-in] Type commands as the player (the / is optional), or frame to print a rendered frame; end of input quits and saves the world.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank())
                continue;
            System.out.println("> " + line);
            // "frame" renders one client frame and prints what it drew.
            if (line.trim().equals("frame")) {
                System.out.print(net.minecraft.standin.Frames.render(game.client));
                continue;
            }
            for (String out : game.command(line.trim()))
                System.out.println(out);
        }
        // Quitting stops the server, which saves the world in the run folder for the next start.
        game.stop();
    }
}
