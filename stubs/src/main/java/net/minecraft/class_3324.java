// Stand-in for Minecraft's server player list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /**
     * A read-only view here; Minecraft hands back its own modifiable player list.
     */
    public List<class_3222> method_14571() {
        return Collections.unmodifiableList(players);
    }

    public void addPlayer(class_3222 player) {
        players.add(player);
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
    }
}
