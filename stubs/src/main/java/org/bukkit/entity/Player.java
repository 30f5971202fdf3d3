// Stand-in for the server's API (Bukkit): a player, with an inventory and the inventory they have open.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends LivingEntity {

    private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Crafting");
    private InventoryView openView;

    public Player(String name, Location location) {
        super(name, location);
    }

    public Inventory getInventory() {
        return inventory;
    }

    // With nothing open, the player's view is their own inventory.
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(inventory, this);
    }

    public InventoryView openInventory(Inventory top) {
        openView = new InventoryView(top, this);
        getWorld().show(getName() + " opens \"" + top.getTitle() + "\"" + top);
        return openView;
    }

    public void closeInventory() {
        if (openView != null) {
            getWorld().show(getName() + " closes \"" + openView.getTitle() + "\"");
            openView = null;
        }
    }
}
