// Stand-in for the server's API (Bukkit): where an item must be held for its modifiers to count.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
