// Stand-in for the server's API (Bukkit): the kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER
}
