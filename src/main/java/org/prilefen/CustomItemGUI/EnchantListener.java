/*
 * Reacts to every entity-on-entity hit. It echoes the damage amount to the attacker. When a player
 * strikes a living target, it also slows the target and puffs cloud particles around it. The two
 * helper methods are public and keep no state, so the event handler just calls them one after the
 * other.
 */
package org.prilefen.CustomItemGUI;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EnchantListener implements Listener {

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
        Entity damager = event.getDamager();
        Entity damaged = event.getEntity();
        // Runs before the type check, so the raw damage value is sent to any kind of damager, not
        // only players.
        damager.sendMessage (String.valueOf(event.getDamage()));
        if(damager instanceof Player && damaged instanceof LivingEntity){
            LivingEntity livingDamaged = (LivingEntity) damaged;

            // Ten seconds at amplifier 5 becomes 200 ticks of Slowness level 6.
            addPotionEffectToEntity(livingDamaged, PotionEffectType.SLOW, 10, 5);
            spawnParticlesOnEntity(livingDamaged, Particle.CLOUD);

        }
    }









    // cette fonction ajoute un effet de potion a l'entité touché
    public void addPotionEffectToEntity(LivingEntity entity, PotionEffectType effectType, int duration, int amplifier) {
        PotionEffect potionEffect = new PotionEffect(effectType, duration * 20, amplifier); // duration en ticks (1 seconde = 20 ticks)
        entity.addPotionEffect(potionEffect);
    }

    public void spawnParticlesOnEntity(LivingEntity entity, Particle typeparticle) {
        Location location = entity.getLocation();
        entity.getWorld().spawnParticle(typeparticle, location, 30, 0.5, 0.5, 0.5, 0.1);
    }

}
