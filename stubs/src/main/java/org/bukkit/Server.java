// Stand-in for the server's API (Bukkit): a server with one world.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {

    private final World world;
    private final PluginManager pluginManager = new PluginManager();

    public Server(World world) {
        this.world = world;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
