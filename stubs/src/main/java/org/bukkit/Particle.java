// Stand-in for the server's API (Bukkit): the particles the plug-in spawns.
package org.bukkit;

public enum Particle {
    CLOUD
}
