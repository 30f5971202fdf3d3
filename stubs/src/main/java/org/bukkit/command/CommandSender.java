// Stand-in for the server's API (Bukkit): who runs a command and can be sent messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
