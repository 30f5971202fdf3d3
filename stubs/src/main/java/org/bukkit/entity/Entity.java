// Stand-in for the server's API (Bukkit): an entity in a world; what it is sent is printed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {

    private final String name;
    private final Location location;
    private final UUID uniqueId = UUID.randomUUID();

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.world();
    }

    @Override
    public void sendMessage(String message) {
        getWorld().show("to " + name + ": " + message);
    }
}
