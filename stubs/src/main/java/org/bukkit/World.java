// Stand-in for the server's API (Bukkit): a world, which prints what its players would see.
package org.bukkit;

import java.io.PrintStream;

public class World {

    private final PrintStream out;

    public World(PrintStream out) {
        this.out = out;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        show(count + " " + particle + " particles at " + location.x() + " " + location.y() + " " + location.z()
                + ", spread " + offsetX + " " + offsetY + " " + offsetZ + ", speed " + extra);
    }

    public void show(String line) {
        out.println(line);
    }
}
