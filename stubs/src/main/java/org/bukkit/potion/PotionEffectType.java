// Stand-in for the server's API (Bukkit): the potion effects the plug-in gives.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
