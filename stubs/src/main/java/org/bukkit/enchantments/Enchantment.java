// Stand-in for the server's API (Bukkit): the game's enchantments, found by their legacy names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    static {
        String[] namesAndKeys = ("PROTECTION_ENVIRONMENTAL protection PROTECTION_FIRE fire_protection"
                + " PROTECTION_FALL feather_falling PROTECTION_EXPLOSIONS blast_protection"
                + " PROTECTION_PROJECTILE projectile_protection OXYGEN respiration WATER_WORKER aqua_affinity"
                + " THORNS thorns DEPTH_STRIDER depth_strider FROST_WALKER frost_walker BINDING_CURSE binding_curse"
                + " DAMAGE_ALL sharpness DAMAGE_UNDEAD smite DAMAGE_ARTHROPODS bane_of_arthropods KNOCKBACK knockback"
                + " FIRE_ASPECT fire_aspect LOOT_BONUS_MOBS looting SWEEPING_EDGE sweeping DIG_SPEED efficiency"
                + " SILK_TOUCH silk_touch DURABILITY unbreaking LOOT_BONUS_BLOCKS fortune ARROW_DAMAGE power"
                + " ARROW_KNOCKBACK punch ARROW_FIRE flame ARROW_INFINITE infinity LUCK luck_of_the_sea LURE lure"
                + " LOYALTY loyalty IMPALING impaling RIPTIDE riptide CHANNELING channeling MULTISHOT multishot"
                + " QUICK_CHARGE quick_charge PIERCING piercing MENDING mending VANISHING_CURSE vanishing_curse"
                + " SOUL_SPEED soul_speed SWIFT_SNEAK swift_sneak").split(" ");
        for (int i = 0; i < namesAndKeys.length; i += 2) {
            BY_NAME.put(namesAndKeys[i], new Enchantment(namesAndKeys[i], NamespacedKey.minecraft(namesAndKeys[i + 1])));
        }
    }

    private final String name;
    private final NamespacedKey key;

    private Enchantment(String name, NamespacedKey key) {
        this.name = name;
        this.key = key;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * Gives only the bare key, such as sharpness, unlike Bukkit's Enchantment, whose text also
     * holds the namespaced key and the legacy name.
     */
    @Override
    public String toString() {
        return key.getKey();
    }
}
