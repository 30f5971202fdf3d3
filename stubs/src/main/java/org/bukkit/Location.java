// Stand-in for the server's API (Bukkit): a position in a world.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
