// Stand-in for the server's API (Bukkit): slots holding item stacks; an empty slot holds null.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    // Puts each stack into the first empty slot; those that find none are handed back by their index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int empty = Arrays.asList(items).indexOf(null);
            if (empty < 0) {
                leftOver.put(i, stacks[i]);
            } else {
                items[empty] = stacks[i];
            }
        }
        return leftOver;
    }

    // One line for each filled slot.
    @Override
    public String toString() {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                lines.append("\n  ").append(i).append(": ").append(items[i]);
            }
        }
        return lines.toString();
    }
}
