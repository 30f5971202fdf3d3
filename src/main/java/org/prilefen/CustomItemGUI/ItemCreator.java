/*
 * Builds item stacks with an optional display name and lore, and maps attribute constant names to
 * short English descriptions. create copies the given name and lore into the stack's meta only
 * when they are non-null. getDescription is a static lookup that needs no instance.
 */
package org.prilefen.CustomItemGUI;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

    public ItemStack create(Material Item,int Quantity,String DisplayName,List<String> Lore){
        // A null material or a quantity of zero or less yields an air stack instead of an
        // exception, so callers must accept an empty item.
        if (Item == null || Quantity <= 0) {
            return new ItemStack(Material.AIR); // Ou lancer une exception ou un log d'erreur
        }
        ItemStack item = new ItemStack(Item,Quantity);
        ItemMeta itemMeta = item.getItemMeta();

        // A null name or lore leaves the item's default text untouched rather than clearing it.
        if (DisplayName != null) {
            itemMeta.setDisplayName(DisplayName);
        }
        if (Lore != null) {
            itemMeta.setLore(Lore);
        }
        item.setItemMeta(itemMeta);

        return item;
    }

    public static String getDescription(String name) {
        // Matches only the exact upper-case constant name, so any other string, including lower
        // case, falls to the default. A null name throws NullPointerException, because a switch on
        // a String dereferences it.
        switch (name) {
            case "GENERIC_ARMOR":
                return "Armor bonus of an Entity.";
            case "GENERIC_ARMOR_TOUGHNESS":
                return "Armor durability bonus of an Entity.";
            case "GENERIC_ATTACK_DAMAGE":
                return "Attack damage of an Entity.";
            case "GENERIC_ATTACK_KNOCKBACK":
                return "Attack knockback of an Entity.";
            case "GENERIC_ATTACK_SPEED":
                return "Attack speed of an Entity.";
            case "GENERIC_FLYING_SPEED":
                return "Flying speed of an Entity.";
            case "GENERIC_FOLLOW_RANGE":
                return "Range at which an Entity will follow others.";
            case "GENERIC_KNOCKBACK_RESISTANCE":
                return "Resistance of an Entity to knockback.";
            case "GENERIC_LUCK":
                return "Luck bonus of an Entity.";
            case "GENERIC_MAX_ABSORPTION":
                return "Maximum absorption of an Entity.";
            case "GENERIC_MAX_HEALTH":
                return "Maximum health of an Entity.";
            case "GENERIC_MOVEMENT_SPEED":
                return "Movement speed of an Entity.";
            case "HORSE_JUMP_STRENGTH":
                return "Strength with which a horse will jump.";
            case "ZOMBIE_SPAWN_REINFORCEMENTS":
                return "Chance of a zombie to spawn reinforcements.";
            default:
                return "No Description";
        }
    }

}
