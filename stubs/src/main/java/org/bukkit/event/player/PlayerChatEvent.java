// Stand-in for the server's API (Bukkit): a chat line sent by a player.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerChatEvent extends Event {

    private final String message;

    public PlayerChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
