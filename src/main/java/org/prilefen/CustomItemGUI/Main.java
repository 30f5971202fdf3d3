/*
 * Plugin entry point. On enable it binds the opengui command to itself, registers two listeners
 * and writes the default config. Running the command gives the calling player one named echo
 * shard.
 */
package org.prilefen.CustomItemGUI;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class Main extends JavaPlugin implements CommandExecutor {

    public void onEnable(){

        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // that declaration is required.
        this.getCommand("opengui").setExecutor(this);
        getServer().getPluginManager().registerEvents(new MyListener(this), this);
        getServer().getPluginManager().registerEvents(new EnchantListener(), this);

        this.saveDefaultConfig();
    }


    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String msg, @NotNull String[] args){
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // /opengui
            if (cmd.getName().equalsIgnoreCase("opengui")) {

                ItemStack itemgui = new ItemCreator().create(Material.ECHO_SHARD, 1, "§4§lRight-Click to use", null);
                player.getInventory().addItem(itemgui);

                return true;
            }
        }
        // Console and other non-player senders end up here, and returning false makes Bukkit print
        // the command's usage.
        return false;
    }

}
