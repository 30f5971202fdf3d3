// Stand-in for the server's API (Bukkit): an entity that potion effects can be given to.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    public LivingEntity(String name, Location location) {
        super(name, location);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        getWorld().show(getName() + " gets " + effect);
        return true;
    }
}
