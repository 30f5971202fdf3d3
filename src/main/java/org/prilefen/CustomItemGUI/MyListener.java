/*
 * Runs a chest-menu editor in which a player places an item in slot 4 and changes its display
 * name, lore, enchantments, attribute modifiers and item flags. An ECHO_SHARD with the right
 * colored name opens the main menu. Clicks in the four menus are told apart by view title and sent
 * to handlerInventoryMain or handlerInventoryModifier. Buttons that need a value close the menu
 * and record the pending edit in fields; the player's next chat message is then applied by
 * changeCustom, and the stored menu is reopened. The registered listener keeps one further
 * MyListener per player UUID and forwards each event to it, so all edit state lives in that
 * player's instance, while InvCreator rebuilds menus from the current item and config.yml.
 */
package org.prilefen.CustomItemGUI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.base.Enums;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance is registered with the server and only routes events; each instance made by
 * editorOf holds one player's session in the fields below.
 */
public class MyListener implements Listener {

    /**
     * Menu to reopen once chat input has been applied; it also records the submenu last opened,
     * and changeCustom may replace it with a freshly rebuilt menu before onChatInput reopens it.
     */
    private Inventory previousInventory = null;
    /**
     * Slot of the button that started the pending chat input; changeCustom puts selectedButton
     * back into this slot.
     */
    Integer currentSlot = null;
    /**
     * Non-null only while a chat message is awaited; onChatInput ignores chat while it is null and
     * clears it after one message.
     */
    private Player playerWaitingForInput = null;
    /**
     * Button clicked before the chat input; its display name, minus the four-character color
     * prefix cut off by substring(4), decides which edit changeCustom makes.
     */
    private ItemStack selectedButton = null;
    /**
     * The stack taken from slot 4 of the main menu; handlerInventoryModifier, changeCustom and the
     * submenu branches of InvCreator read it without a null check, so a main-menu click must have
     * set it first.
     */
    private ItemStack customItem = null;
    /**
     * Lore lines typed by the player, kept apart from the stylized enchantment frame so the frame
     * can be removed and these lines restored on their own.
     */
    private List<String> plainLore = new ArrayList<>();
    /**
     * True while the item's lore carries the enchantment frame built by the Stylize button.
     */
    private boolean hasCustomEnchant = false;
    /**
     * While stylized, the whole lore: top border, one line per enchantment, bottom border, then
     * the plainLore lines.
     */
    private List<String> CustomEnchantPatern = new ArrayList<>();
    /**
     * Scratch meta loaded from customItem at the start of handlerInventoryModifier and
     * changeCustom; changes reach the item only through setItemMeta.
     */
    private ItemMeta itemMeta = null;
    private FileConfiguration config;
    /**
     * Menu titles from config; onClick recognizes a menu only by matching the view title against
     * these, ignoring case, and InvCreator picks the layout the same way.
     */
    private String MainInvName;
    private String EnchantInvName;
    private String AttributsInvName;
    private String FlagsInvName;
    /**
     * Message sent to the player when a chat input is accepted.
     */
    private String validCommand;
    private final JavaPlugin plugin;
    // Each player edits in a MyListener of their own, which knows only itself: the one the server calls
    // hands each event on to it, so that no player's item, state or chat input reaches another's.
    private final Map<UUID, MyListener> editors = new HashMap<>();


    //Recuperation config
    public MyListener(JavaPlugin plugin) {
        this.plugin = plugin;
        // Chargement du fichier YAML
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        // saveResource copies the bundled config.yml only when no file exists, so an edited file
        // on disk is kept.
        if (!configFile.exists()) {
            plugin.saveResource("config.yml", false);
        }

        // Loaded per instance: every per-player editor built by editorOf runs this constructor
        // again and reads the file as it is at that moment.
        this.config = YamlConfiguration.loadConfiguration(configFile);
        MainInvName     = config.getString("MainInventary");
        EnchantInvName  = config.getString("EnchantementsInventary");
        AttributsInvName= config.getString("AttributsInventary");
        FlagsInvName    = config.getString("FlagsInventary");
        validCommand    = config.getString("ValidCommand");
    }

    /**
     * Returns the player's editor, creating it on first use. The new editor also registers itself
     * under the same UUID in its own map, so when the router forwards an event, editorOf inside
     * the editor returns the editor itself and the handler runs instead of forwarding again. No
     * entry is removed here, so a player's editor persists across menu sessions.
     */
    private MyListener editorOf(Player player)
    {
        return editors.computeIfAbsent(player.getUniqueId(), id -> {
            MyListener editor = new MyListener(plugin);
            editor.editors.put(id, editor);
            return editor;
        });
    }

    // Opens the main GUI when the player uses an ECHO_SHARD named "Right-Click to use"
    @EventHandler
    public void onInteract(PlayerInteractEvent event)
    {
        // The router forwards and returns; only the player's own editor runs the code below.
        MyListener editor = editorOf(event.getPlayer());
        if (editor != this) { editor.onInteract(event); return; }

        Player  player      = event.getPlayer();
        ItemStack item      = event.getItem();

        if(item==null) return;  //No item used
        // Matches only this material with this exact colored name, ignoring case, so a renamed
        // echo shard does nothing.
        if(item.getType() == Material.ECHO_SHARD &&
                item.hasItemMeta() &&
                item.getItemMeta().getDisplayName().equalsIgnoreCase("§4§lRight-Click to use"))
        {
            // A fresh main menu is built each time; if this editor still holds a customItem from
            // an unfinished session, InvCreator puts it back into slot 4.
            player.openInventory(InvCreator(54,MainInvName));
        }
    }

    @EventHandler
    public void onChatInput(PlayerChatEvent event)
    {
        // Forwarded like onInteract, so a chat message only ever meets the pending state of the
        // player who typed it.
        MyListener editor = editorOf(event.getPlayer());
        if (editor != this) { editor.onChatInput(event); return; }

        //Saisie de nom/description
        if (playerWaitingForInput != null)
        {
            String input = event.getMessage(); //Get le message que le joueur a envoyer sur le chat
            event.setCancelled(true);  // Annule le message dans le chat

            // changeCustom runs before the reopen because for enchantment and attribute input it
            // replaces previousInventory with a rebuilt menu showing the new item, and that
            // rebuilt menu is what the player sees.
            if(previousInventory!=null)
            {
                changeCustom(input,previousInventory);
                playerWaitingForInput.openInventory(previousInventory);

                // Cleared even when changeCustom rejected the input, so a wrong number ends the
                // wait and the player has to click the button again.
                previousInventory   = null;
                playerWaitingForInput   = null;
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event)
    {
        // Forwarded by the clicking player's UUID, like the other two handlers.
        MyListener editor = editorOf((Player) event.getWhoClicked());
        if (editor != this) { editor.onClick(event); return; }

        // The top inventory of the view, that is the menu, even when the click landed in the
        // player's own inventory.
        Inventory inv   = event.getInventory();             // Get Inv of clicked inventory
        Player    player= (Player) event.getWhoClicked();   // Get Player for clicked inventory
        ItemStack current = event.getCurrentItem();         // Get Item for clicked item inventory
        String Invname    = event.getView().getTitle();

        // A click with no item under it returns before any cancel, leaving the click to the
        // server.
        if(current == null) return;

        if ((Invname.equalsIgnoreCase(MainInvName) ||
                Invname.equalsIgnoreCase(EnchantInvName) ||
                Invname.equalsIgnoreCase(AttributsInvName) ||
                Invname.equalsIgnoreCase(FlagsInvName))) {

            if(event.getClickedInventory() == null) return;
            // Clicks in the player's own inventory stay uncancelled, so the player can pick up the
            // item to be placed in slot 4.
            if(event.getClickedInventory().getType() != InventoryType.CHEST) return; // Invalide l'interaction avec l'inventaire du joueur

            // Slot 4 holds the edited item; every other menu slot is a button or a pane, so the
            // click is cancelled before it is handled.
            if(event.getSlot()!=4)
            {
                event.setCancelled(true);

                if( Invname.equalsIgnoreCase(MainInvName) )
                    handlerInventoryMain(current,player,inv, event.getSlot());
                else if(Invname.equalsIgnoreCase(EnchantInvName) ||
                        Invname.equalsIgnoreCase(AttributsInvName) ||
                        Invname.equalsIgnoreCase(FlagsInvName)
                )
                    handlerInventoryModifier(current,player,inv, event.getSlot(),Invname);
            }
            else
            {
                // An empty slot 4 lets the click through so an item can be placed; once it holds
                // an item, further clicks there are cancelled and the item stays in the menu.
                ItemStack itemInSlot4 = event.getClickedInventory().getItem(4);
                if (itemInSlot4 != null && !itemInSlot4.getType().equals(Material.AIR))
                {
                    event.setCancelled(true); // Invalide l'interaction avec l'inventaire du joueur
                }
            }
        }
    }

    /**
     * Handles a main-menu button, each branch chosen by material plus exact colored display name.
     * Branches that edit the item or open a submenu return at once; Display Name and Lore fall
     * through to the end, which sets up the chat input.
     */
    private void handlerInventoryMain(ItemStack current, Player player,Inventory inv, int slot)
    {
        ItemMeta customItemMeta = null;

        // Tester si l'inventaire contenant l'item
        if(inv.getItem(4)==null)
        {
            // Without an item in slot 4 there is nothing to edit, so the menu closes and the
            // configured ItemNotPlace message is sent.
            player.closeInventory();
            player.sendMessage(config.getString("ItemNotPlace"));
            return;
        }
        // Read again on each main-menu click, so customItem follows whatever currently sits in
        // slot 4.
        customItem      = inv.getItem(4);
        customItemMeta  = customItem.getItemMeta();


        if(current.getType() == Material.NAME_TAG &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lDisplay Name"))
        {
            player.sendMessage("§e§lEnter Display Name you want");
        }
        else if(current.getType() == Material.WRITABLE_BOOK &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lLore"))
        {
            player.sendMessage("§e§lEnter Lore you want");
        }
        else if(current.getType() == Material.ENCHANTED_BOOK &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lEnchants"))
        {
            // ouvrir inventaire of Enchantments
            Inventory invEnchant = InvCreator (54, EnchantInvName);
            // The submenu is built first so it can show customItem, then recorded in
            // previousInventory; BACK in handlerInventoryModifier later replaces it with a new
            // main menu.
            player.closeInventory();

            previousInventory   = invEnchant;
            player.openInventory(previousInventory);

            return;
        }
        else if(current.getType() == Material.NETHER_STAR &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lAttributes"))
        {
            // ouvrir inventaire of Attributes
            Inventory invAttribu = InvCreator (54, AttributsInvName);
            player.closeInventory();

            previousInventory   = invAttribu;
            player.openInventory(previousInventory);

            return;
        }
        else if(current.getType() == Material.DRIED_KELP &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lFlags"))
        {
            // ouvrir inventaire of Flags
            Inventory invFlag = InvCreator (54, FlagsInvName);
            player.closeInventory();

            previousInventory   = invFlag;
            player.openInventory(previousInventory);

            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear DisplayName"))
        {
            //custom Item
            customItemMeta.setDisplayName(null);
            // setDisplayName(null) removes the custom name, so the item shows its default name.
            customItem.setItemMeta(customItemMeta);
            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear Lore"))
        {
            //custom Item
            if(hasCustomEnchant)
            {
                // While stylized, the lore is rebuilt as the enchantment frame alone, dropping the
                // typed lines; the steps match the Stylize branch except that plainLore is not
                // appended.
                Integer enchantsize =0;

                CustomEnchantPatern         = new ArrayList<>();

                //Regarde enchantment le plus long
                for (Map.Entry < Enchantment, Integer > entry: customItemMeta.getEnchants().entrySet()) {
                    // Frame width, computed as in Stylize: key length + 3 + digits of the level,
                    // the largest over all enchantments.
                    Integer val = entry.getKey().getKey().getKey().length() + 3 + entry.getValue().toString().length();
                    if (val > enchantsize) enchantsize = val;
                }

                //Paterne enchantment ligne du haut
                CustomEnchantPatern.add(config.getString("StartCustom").repeat(enchantsize));

                //Paterne centre enchantment
                for (Map.Entry < Enchantment, Integer > entry: customItemMeta.getEnchants().entrySet())
                {
                    String[] words = entry.getKey().getKey().getKey().split("_");

                    // Ajouter une majuscule au début de chaque mot
                    String finalwords = "";
                    for (String elt: words)          finalwords += elt.substring(0, 1).toUpperCase() + elt.substring(1) + " ";

                    //sup le dernier espace du string de retour finalwords
                    finalwords = finalwords.trim();
                    // Color prefix comes from itemClass.<category>.enchant_Color.<legacy name>,
                    // the category found by findEnchantmentCategory.
                    CustomEnchantPatern.add(config.getString("itemClass."+findEnchantmentCategory(entry.getKey().getName())+".enchant_Color."+entry.getKey().getName()) + " " +
                            finalwords + " " +
                            entry.getValue());
                }

                //Paterne enchantment ligne du bas
                CustomEnchantPatern.add(config.getString("EndCustom").repeat(enchantsize));
                customItemMeta.setLore(CustomEnchantPatern);

                hasCustomEnchant                =true;
            }
            else customItemMeta.setLore(null);

            //reset stored lore
            plainLore                       = new ArrayList<>();
            // plainLore is emptied above before the meta is written, so later Lore input starts a
            // new list.
            customItem.setItemMeta(customItemMeta);
            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear Enchants"))
        {
            //custom Item
            Map < Enchantment, Integer > enchantments = customItemMeta.getEnchants();
            for (Enchantment enchantment : enchantments.keySet()) customItemMeta.removeEnchant(enchantment);

            // Clearing enchantments also undoes stylizing: HIDE_ENCHANTS is removed and the lore
            // returns to the plain lines.
            customItemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            customItemMeta.setLore(plainLore);
            customItem.setItemMeta(customItemMeta);

            hasCustomEnchant                    = false;
            CustomEnchantPatern                 = new ArrayList<>();
            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear Attributes"))
        {
            //custom Item
            if (customItemMeta != null && customItemMeta.getAttributeModifiers() != null) {
                // getAttributeModifiers gives null when the meta has none, hence the check above;
                // removeAttributeModifier(Attribute) drops every modifier of that attribute.
                for (Attribute attribute: customItemMeta.getAttributeModifiers().keys())  customItemMeta.removeAttributeModifier(attribute);
                customItem.setItemMeta(customItemMeta);
            }
            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear Flags"))
        {
            //custom Item
            customItemMeta.removeItemFlags(ItemFlag.values());
            // removeItemFlags(ItemFlag.values()) also removes the HIDE_ENCHANTS that Stylize
            // added, while hasCustomEnchant and the lore stay as they were.
            customItem.setItemMeta(customItemMeta);
            return;
        }
        else if(current.getType() == Material.GREEN_STAINED_GLASS_PANE &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§2§lSAVE & GIVE"))
        {
            //custom Item
            player.getInventory().addItem(customItem);

            //reset all data
            previousInventory               = null;
            // SAVE & GIVE and CANCEL both hand customItem to the player's inventory and reset
            // every session field except itemMeta, so the next session starts empty.
            currentSlot                     = null;
            playerWaitingForInput           = null;
            selectedButton                  = null;
            customItem                      = null;
            plainLore                       = new ArrayList<>();
            hasCustomEnchant                = false;
            CustomEnchantPatern             = new ArrayList<>();
            // The menu is a plain created inventory, so the item reaches the player through the
            // addItem above, not through closing.
            player.closeInventory();
            return;
        }
        else if(current.getType() == Material.RED_STAINED_GLASS_PANE &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§4§lCANCEL"))
        {
            //give the item back
            player.getInventory().addItem(customItem);

            //reset all data
            previousInventory               = null;
            // Same reset as SAVE & GIVE.
            currentSlot                     = null;
            playerWaitingForInput           = null;
            selectedButton                  = null;
            customItem                      = null;
            plainLore                       = new ArrayList<>();
            hasCustomEnchant                = false;
            CustomEnchantPatern             = new ArrayList<>();
            player.closeInventory();
            return;
        }
        else if(current.getType() == Material.BRUSH &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lStylize"))
        {
            // With no enchantments there is nothing to frame, so stylizing is switched off and the
            // item left unchanged.
            if( customItem.getEnchantments().size() == 0)
            {
                hasCustomEnchant                    = false;
                CustomEnchantPatern                 = new ArrayList<>();
                return;
            }

            // Stylize toggles: a second click restores the plain lore and removes HIDE_ENCHANTS,
            // so the client's own enchantment lines show again.
            if(hasCustomEnchant)
            {
                customItemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);                     //remove ItemFlag
                customItemMeta.setLore(plainLore);                                          //remove formating patern
                hasCustomEnchant                    = false;
            }
            else if(!hasCustomEnchant)
            {
                // Builds the framed lore; HIDE_ENCHANTS hides the client's enchantment lines, so
                // only this frame lists them.
                Integer enchantsize =0;

                CustomEnchantPatern         = new ArrayList<>();

                //Regarde si HIDE_ENCHANTS  ne font pas deja partie des ItemFlags d'enchantment
                if(!customItemMeta.hasItemFlag(ItemFlag.HIDE_ENCHANTS)) customItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);  //Add ItemFlag

                //Regarde enchantment le plus long
                for (Map.Entry < Enchantment, Integer > entry: customItemMeta.getEnchants().entrySet())
                {
                    // Frame width is the longest enchantment line: key length + 3 + digits of the
                    // level; e.g. sharpness at level 5 gives 9 + 3 + 1 = 13, so each border is the
                    // StartCustom or EndCustom text repeated 13 times.
                    Integer val = entry.getKey().getKey().getKey().length() + 3 + entry.getValue().toString().length();
                    if (val > enchantsize) enchantsize = val;
                }

                //Paterne enchantment ligne du haut
                CustomEnchantPatern.add(config.getString("StartCustom").repeat(enchantsize));

                //Paterne centre enchantment
                for (Map.Entry < Enchantment, Integer > entry: customItemMeta.getEnchants().entrySet())
                {
                    // The namespaced key is split on underscores and each word capitalized, so
                    // fire_aspect becomes Fire Aspect; substring(0, 1) needs each word to be
                    // non-empty.
                    String[] words = entry.getKey().getKey().getKey().split("_");

                    // Ajouter une majuscule au début de chaque mot
                    String finalwords = "";
                    for (String elt: words)          finalwords += elt.substring(0, 1).toUpperCase() + elt.substring(1) + " ";

                    //sup le dernier espace du string de retour finalwords
                    finalwords = finalwords.trim();
                    // The color is looked up under the legacy name from getName while the shown
                    // text comes from the namespaced key, so config keys must use legacy names.
                    CustomEnchantPatern.add(config.getString("itemClass."+findEnchantmentCategory(entry.getKey().getName())+".enchant_Color."+entry.getKey().getName()) + " " +
                            finalwords + " " +
                            entry.getValue());

                }

                //Paterne enchantment ligne du bas
                CustomEnchantPatern.add(config.getString("EndCustom").repeat(enchantsize));

                //lore without formating pattern
                CustomEnchantPatern.addAll(plainLore);

                // plainLore was appended after the bottom border, so typed lines sit under the
                // frame.
                customItemMeta.setLore(CustomEnchantPatern);                                //Add formating patern
                hasCustomEnchant                    = true;
            }

            // Reached by both toggle directions; the no-enchantment case returned earlier without
            // writing.
            customItem.setItemMeta(customItemMeta);
            return;
        }
        else if(current.getType() == Material.STRUCTURE_VOID &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lClear Item Stilize"))
        {
            // Same as the Stylize toggle-off, but runs in either state.
            customItemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);                     //remove ItemFlag
            customItemMeta.setLore(plainLore);                                          //remove formating patern
            hasCustomEnchant                    = false;

            customItem.setItemMeta(customItemMeta);
            return;
        }
        else return ;

        // Reached only by Display Name and Lore: the button and slot are stored, the menu closed
        // and the player marked, so the next chat message goes to changeCustom.
        selectedButton      = current;
        player.closeInventory();

        playerWaitingForInput      = player;
        // The main menu itself is reopened after the input.
        previousInventory          = inv;
        currentSlot                = slot;
    }

    /**
     * Handles a click in the enchantment, attribute or flag submenu; invname is not read. Flag
     * buttons toggle at once, while other buttons wait for a number in chat.
     */
    private void handlerInventoryModifier(ItemStack current, Player player,Inventory inv, int slot, String invname)
    {
        // customItem must already have been set by a main-menu click; its meta goes into the
        // shared itemMeta field.
        itemMeta    = customItem.getItemMeta();

        if(current.getType() == Material.RED_STAINED_GLASS_PANE &&
                current.getItemMeta().getDisplayName().equalsIgnoreCase("§4§lBACK"))
        {
            // Drops any pending input, then rebuilds the main menu around the current customItem.
            playerWaitingForInput = null;

            player.closeInventory();
            previousInventory =  InvCreator (54,MainInvName);
            player.openInventory(previousInventory);
            return ;
        }

        // Panes are decoration and do nothing.
        if(current.getType() == Material.BLACK_STAINED_GLASS_PANE) return;

        // Only flag buttons in the submenus are dried kelp.
        if(current.getType() == Material.DRIED_KELP )
        {
            // Flag buttons are named §6§l plus the flag name, a four-character prefix, so
            // substring(4) yields e.g. HIDE_ENCHANTS for ItemFlag.valueOf.
            ItemFlag itemFlag= ItemFlag.valueOf(current.getItemMeta().getDisplayName().substring(4));

            // Toggles: a flag the item already has is removed, otherwise added.
            if(itemMeta.getItemFlags().contains(itemFlag))  itemMeta.removeItemFlags(itemFlag);
            else                                            itemMeta.addItemFlags(itemFlag);
            customItem.setItemMeta(itemMeta);


            //get list of flags of item
            List<String> booklore = new ArrayList<>();
            int booksize = 0;
            for(ItemFlag flags :customItem.getItemMeta().getItemFlags())
            {
                booklore.add(flags.name());
                booksize++;
            }
            // The flag count goes into the book's count argument, raised to 1 when the item has no
            // flags.
            if(booksize==0) booksize=1;

            //render list book in slot 8 and updated item in slot 4
            inv.setItem(8,new ItemCreator().create(Material.ENCHANTED_BOOK,booksize,"§6§lList of Flags",booklore));
            // The menu stays open; slots 8 and 4 are replaced in place to show the new flags.
            inv.setItem(4,customItem);
            return;
        }

        // Every other button asks for a number in chat: enchantment and attribute buttons, and
        // also the list book in slot 8.
        player.sendMessage(config.getString("InputPower"));

        selectedButton      = current;
        player.closeInventory();

        playerWaitingForInput      = player;
        // The submenu is stored so onChatInput can reopen it; on an accepted number changeCustom
        // replaces it with a rebuilt one.
        previousInventory          = inv;
        currentSlot                = slot;
    }

    //check if chat output is correct format and add in item
    public void changeCustom(String input, Inventory inv)
    {
        // Empty input changes nothing; the caller still ends the wait and reopens the menu.
        if(input.isEmpty()) return;
        // Runs only with a pending selection: customItem, selectedButton and playerWaitingForInput
        // are read without null checks.
        itemMeta             = customItem.getItemMeta();

        if(selectedButton.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lDisplay Name"))
        {
            // Display player on chat
            playerWaitingForInput.sendMessage(validCommand);

            // '@' codes are turned into formatting codes first, so "@cSword" becomes a red
            // "Sword".
            itemMeta.setDisplayName(ColorizedInput(input));
        }

        else if(selectedButton.getItemMeta().getDisplayName().equalsIgnoreCase("§9§lLore"))
        {
            // Display player on chat
            playerWaitingForInput.sendMessage(validCommand);

            // The line is kept in plainLore; while stylized it is also appended after the frame,
            // so the framed lore shows it too.
            plainLore.add(ColorizedInput(input));
            if(hasCustomEnchant)
            {
                CustomEnchantPatern.add(plainLore.get(plainLore.size() - 1));
                itemMeta.setLore(CustomEnchantPatern);
            }
            else itemMeta.setLore(plainLore);

        }

        else if (Enchantment.getByName(selectedButton.getItemMeta().getDisplayName().substring(4)) != null)
        {
            if (input.matches("-?\\d{1,9}"))               // at most 9 digits, so that parseInt cannot overflow
            {
                // Display player on chat
                playerWaitingForInput.sendMessage(validCommand);

                // A level above 0 adds or replaces the enchantment with level limits ignored
                // (third argument true), so 10 on sharpness is kept; 0 or a negative number
                // removes it.
                if(Integer.parseInt(input)>0) itemMeta.addEnchant(Enchantment.getByName(selectedButton.getItemMeta().getDisplayName().substring(4)), Integer.parseInt(input), true);
                else                         itemMeta.removeEnchant(Enchantment.getByName(selectedButton.getItemMeta().getDisplayName().substring(4)));
                customItem.setItemMeta(itemMeta);
                inv.setItem(currentSlot,selectedButton);
                // Rebuilt so the reopened menu shows the updated enchantment list and item.
                previousInventory = InvCreator (54,EnchantInvName);
                return;
            }
            else
            {
                // Display player on chat
                playerWaitingForInput.sendMessage("§4§lWarn : Enter a number");
                return;
            }
        }
        else if(Enums.getIfPresent(Attribute.class, selectedButton.getItemMeta().getDisplayName().substring(4)).isPresent())
        {
            // Vérifier si la chaîne est uniquement composée de chiffres ou de chiffres avec un point
            if (input.matches("-?\\d+(\\.\\d+)?"))
            {
                // Convertir la chaîne en double
                double value = Double.parseDouble(input);
                // The regex above accepts values like 2.5 or -3 but not .5 or 2., and only values
                // above 0 are used.
                if(value>0)
                {
                    // Display player on chat
                    playerWaitingForInput.sendMessage(validCommand);

                    // Each accepted value adds one more modifier with a new random UUID, a flat
                    // amount (ADD_NUMBER) that applies while the item is in the main hand; earlier
                    // modifiers on the same attribute stay.
                    AttributeModifier modifier      = new AttributeModifier(UUID.randomUUID(), "generic.item_modifier.", value, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                    itemMeta.addAttributeModifier(Attribute.valueOf(selectedButton.getItemMeta().getDisplayName().substring(4)), modifier);
                    customItem.setItemMeta(itemMeta);

                    inv.setItem(currentSlot,selectedButton);
                    // Rebuilt so the reopened menu lists the new attribute and shows the updated
                    // item.
                    previousInventory = InvCreator (54,AttributsInvName);
                    return;
                }
                else {
                // Display player on chat
                playerWaitingForInput.sendMessage("§4§lWarn : Enter a number greater than 0" );
                return;
                }
            }
            else
            {
                // Display player on chat
                playerWaitingForInput.sendMessage("§4§lWarn : Enter a valid number" );
                return;
            }
        }
        // Reached by Display Name, Lore and any button that names no enchantment or attribute; the
        // meta is written back and the button returned to its slot.
        customItem.setItemMeta(itemMeta);
        inv.setItem(currentSlot,selectedButton);
    }

    /**
     * Builds a chest of the given size with no holder and the given title; the layout is chosen by
     * comparing the title with the configured names, and any other title gives an empty inventory.
     */
    public Inventory InvCreator (Integer size, String name)
    {
        int index;
        Inventory inv = Bukkit.createInventory(null, size, name);

        if(name.equalsIgnoreCase(MainInvName))
        {
            // On a first open customItem is null, so slot 4 stays empty for the player to fill.
            if(customItem!=null) inv.setItem(4,customItem);

            // handlerInventoryMain finds each button by material plus exact display name, so a
            // name changed here must also be changed there.
            inv.setItem(20,new ItemCreator().create(Material.NAME_TAG                , 1, "§9§lDisplay Name",       new ArrayList<String>() {{
                add("§l§6Click here to change");
                add("§l§6the display name of item");

                add("§4To change color,replace formatting symbol with @ in the text.");

            }}));

            inv.setItem(21,new ItemCreator().create(Material.WRITABLE_BOOK          , 1, "§9§lLore",               new ArrayList<String>() {{
                add("§l§6Click here to change");
                add("§l§6the lore of item");

                add("§4To change color,replace formatting symbol with @ in the text.");

            }}));

            inv.setItem(22,new ItemCreator().create(Material.ENCHANTED_BOOK         , 1, "§9§lEnchants",           new ArrayList<String>() {{
                add("§l§6Click here to access");
                add("§l§6the Enchantment menu of item");

            }}));

            inv.setItem(23,new ItemCreator().create(Material.NETHER_STAR            , 1, "§9§lAttributes",         new ArrayList<String>() {{
                add("§l§6Click here to access");
                add("§l§6the Attributes menu of item");

            }}));

            inv.setItem(24,new ItemCreator().create(Material.DRIED_KELP             , 1, "§9§lFlags",              new ArrayList<String>() {{
                add("§l§6Click here to access");
                add("§l§6the Flags menu of item");

            }}));

            inv.setItem(25,new ItemCreator().create(Material.BRUSH                  , 1, "§9§lStylize",            new ArrayList<String>() {{
                add("§l§6Click here to stylize");
                add("§l§6the Enchantment of your item");

            }}));


            inv.setItem(29,new ItemCreator().create(Material.STRUCTURE_VOID         , 1, "§9§lClear DisplayName",    new ArrayList<String>() {{
                add("§l§6Click here to clear");
                add("§l§6the display name of item");

            }}));

            inv.setItem(30,new ItemCreator().create(Material.STRUCTURE_VOID         , 1, "§9§lClear Lore",           new ArrayList<String>() {{
                add("§l§6Click here to clear(all)");
                add("§l§6the lore of item");

            }}));

            inv.setItem(31,new ItemCreator().create(Material.STRUCTURE_VOID         , 1, "§9§lClear Enchants",       new ArrayList<String>() {{
                add("§l§6Click here to clear(all)");
                add("§l§6the Enchants of item");

            }}));

            inv.setItem(32,new ItemCreator().create(Material.STRUCTURE_VOID         , 1, "§9§lClear Attributes",      new ArrayList<String>() {{
                add("§l§6Click here to clear(all)");
                add("§l§6the Attributes of item");

            }}));

            inv.setItem(33,new ItemCreator().create(Material.STRUCTURE_VOID             , 1, "§9§lClear Flags",              new ArrayList<String>() {{
                add("§l§6Click here to clear(all)");
                add("§l§6the Flags of item");

            }}));

            inv.setItem(34,new ItemCreator().create(Material.STRUCTURE_VOID             , 1, "§9§lClear Item Stilize",       new ArrayList<String>() {{
                add("§l§6Click here to clear(all)");
                add("§l§6the style of item");

            }}));


            ItemStack UpSide     = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l↑", new ArrayList<String>()         {{
                add("§l§4Put your item at the top");
            }});

            ItemStack RightSide  = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l→", new ArrayList<String>()      {{
                add("§l§4Put your item right");
            }});

            ItemStack LeftSide   = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l←", new ArrayList<String>()       {{
                add("§l§4Put your item left");
            }});

            // Black border panes and light gray inner panes are decoration; onClick cancels clicks
            // on them and handlerInventoryMain ignores them.
            inv.setItem(0,RightSide);
            inv.setItem(1,RightSide);
            inv.setItem(2,RightSide);
            inv.setItem(3,RightSide);

            inv.setItem(5,LeftSide);
            inv.setItem(6,LeftSide);
            inv.setItem(7,LeftSide);
            inv.setItem(8,LeftSide);

            inv.setItem(9,UpSide);
            inv.setItem(18,UpSide);
            inv.setItem(27,UpSide);
            inv.setItem(36,UpSide);

            inv.setItem(17,UpSide);
            inv.setItem(26,UpSide);
            inv.setItem(35,UpSide);
            inv.setItem(44,UpSide);

            inv.setItem(46,UpSide);
            inv.setItem(47,UpSide);
            inv.setItem(48,UpSide);

            inv.setItem(50,UpSide);
            inv.setItem(51,UpSide);
            inv.setItem(52,UpSide);
            inv.setItem(49,UpSide);

            ItemStack CenterUpSide  = new ItemCreator().create(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 1, "§4§l↑", new ArrayList<String>()         {{
                add("§l§4Put your item at the top");
            }});

            inv.setItem(10,CenterUpSide);
            inv.setItem(11,CenterUpSide);
            inv.setItem(12,CenterUpSide);
            inv.setItem(13,CenterUpSide);
            inv.setItem(14,CenterUpSide);
            inv.setItem(15,CenterUpSide);
            inv.setItem(16,CenterUpSide);

            inv.setItem(37,CenterUpSide);
            inv.setItem(38,CenterUpSide);
            inv.setItem(39,CenterUpSide);
            inv.setItem(40,CenterUpSide);
            inv.setItem(41,CenterUpSide);
            inv.setItem(42,CenterUpSide);
            inv.setItem(43,CenterUpSide);

            inv.setItem(19,CenterUpSide);
            inv.setItem(28,CenterUpSide);


            // SAVE & GIVE at 45 and CANCEL at 53 are the two ways to end a session.
            inv.setItem(45,new ItemCreator().create(Material.GREEN_STAINED_GLASS_PANE, 1, "§2§lSAVE & GIVE",  new ArrayList<String>() {{
                add("§l§6Click here to save");
                add("§l§6 and give your custom item ");

            }}));

            inv.setItem(53,new ItemCreator().create(Material.RED_STAINED_GLASS_PANE, 1, "§4§lCANCEL",  new ArrayList<String>() {{
                add("§l§6Click here to cancel");
                add("§l§6 your custom modifications(reset all)");

            }}));

        }
        else if(name.equalsIgnoreCase(EnchantInvName) )
        {
            // Submenus are only built after a main-menu click has set customItem.
            inv.setItem(4,customItem);

            inv.setItem(53,new ItemCreator().create(Material.RED_STAINED_GLASS_PANE   , 1, "§4§lBACK",new ArrayList<String>() {{
                add("§l§6Click here to return");
                add("§l§6 to main GUI");

            }}));

            ItemStack RightSide  = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l→", new ArrayList<String>()      {{
                add("§l§4Put your item right");
            }});

            ItemStack LeftSide   = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l←", new ArrayList<String>()       {{
                add("§l§4Put your item left");
            }});

            inv.setItem(0,RightSide);
            inv.setItem(1,RightSide);
            inv.setItem(2,RightSide);
            inv.setItem(3,RightSide);

            inv.setItem(5,LeftSide);
            inv.setItem(6,LeftSide);
            inv.setItem(7,LeftSide);

            //get list of enchantements of item
            List<String> booklore = new ArrayList<>();
            // One lore line per enchantment, by legacy name; the count becomes the book's count
            // argument.
            int booksize = 0;
            for (Map.Entry < Enchantment, Integer > entry : customItem.getItemMeta().getEnchants().entrySet())
            {
                //inserer le nom de l'enchantment dans le livre
                booklore.add(entry.getKey().getName());
                booksize++;
            }
            // Raised to 1 when the item has no enchantments.
            if(booksize==0) booksize=1;

            //render list book in slot 8
            inv.setItem(8,new ItemCreator().create(Material.ENCHANTED_BOOK,booksize,"§6§lList of Enchantements",booklore));


            // Buttons fill slots upward from 9 in config order of itemClass categories and their
            // enchant_Color keys; with BACK at 53, slots 9 to 52 leave room for 44 entries.
            index=9;
            for (String val : config.getConfigurationSection("itemClass").getKeys(false))
            {
                // Each category needs an enchant_Color section and an itemInventoty material name;
                // Material.valueOf and Enchantment.getByName take the config text as given.
                for (String enchants : config.getConfigurationSection("itemClass."+val+".enchant_Color").getKeys(false))
                {
                    inv.setItem(index++,
                            new ItemCreator()
                                    .create(
                                        Material.valueOf(config.getString("itemClass."+val+".itemInventoty")), //itemClass.Books.itemInventoty
                                        1,
                                        "§6§l"+enchants,
                                        new ArrayList<String>() {{ //itemClass.Books.enchant_Color
                                                // The lore shows the namespaced key for the legacy
                                                // name used as the button title.
                                                add("§4Real name : "+Enchantment.getByName(enchants).getKey().getKey());}
                                        }
                                    )
                    );
                }
            }
        }

        else if(name.equalsIgnoreCase(AttributsInvName) )
        {
            // Same frame, BACK button and slot 4 item as the enchantment menu.
            inv.setItem(4,customItem);

            inv.setItem(53,new ItemCreator().create(Material.RED_STAINED_GLASS_PANE   , 1, "§4§lBACK",new ArrayList<String>() {{
                add("§l§6Click here to return");
                add("§l§6 to main GUI");

            }}));

            ItemStack RightSide  = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l→", new ArrayList<String>()      {{
                add("§l§4Put your item right");
            }});

            ItemStack LeftSide   = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l←", new ArrayList<String>()       {{
                add("§l§4Put your item left");
            }});

            inv.setItem(0,RightSide);
            inv.setItem(1,RightSide);
            inv.setItem(2,RightSide);
            inv.setItem(3,RightSide);

            inv.setItem(5,LeftSide);
            inv.setItem(6,LeftSide);
            inv.setItem(7,LeftSide);

            //get list of attributes of item
            List<String> booklore = new ArrayList<>();
            int booksize = 0;
            // getAttributeModifiers gives null when the item has none.
            if(customItem.getItemMeta().getAttributeModifiers()!=null)
            {
                // keys() repeats an attribute once per modifier, so an attribute with two
                // modifiers is listed and counted twice.
                for(Attribute entry :customItem.getItemMeta().getAttributeModifiers().keys())
                {
                    //inserer le nom de l'attribut dans le livre
                    booklore.add(entry.name());
                    booksize++;
                }
            }
            if(booksize==0) booksize=1;

            //render list book in slot 8
            inv.setItem(8,new ItemCreator().create(Material.ENCHANTED_BOOK,booksize,"§6§lList of Attributes",booklore));



            // One nether star per Attribute from slot 9; changeCustom recovers the name from the
            // title with substring(4).
            int tmpindex = 9;
            for(Attribute attribute : Attribute.values())
            {
                inv.setItem(tmpindex++,new ItemCreator().create(Material.NETHER_STAR , 1, "§6§l"+attribute.name(), new ArrayList<String>() {{add("§l§4"+ItemCreator.getDescription(attribute.name()) );}}));
            }
        }
        else if(name.equalsIgnoreCase(FlagsInvName) )
        {
            inv.setItem(4,customItem);

            inv.setItem(53,new ItemCreator().create(Material.RED_STAINED_GLASS_PANE   , 1, "§4§lBACK",new ArrayList<String>() {{
                add("§l§6Click here to return");
                add("§l§6 to main GUI");

            }}));

            ItemStack RightSide  = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l→", new ArrayList<String>()      {{
                add("§l§4Put your item right");
            }});

            ItemStack LeftSide   = new ItemCreator().create(Material.BLACK_STAINED_GLASS_PANE, 1, "§4§l←", new ArrayList<String>()       {{
                add("§l§4Put your item left");
            }});

            inv.setItem(0,RightSide);
            inv.setItem(1,RightSide);
            inv.setItem(2,RightSide);
            inv.setItem(3,RightSide);

            inv.setItem(5,LeftSide);
            inv.setItem(6,LeftSide);
            inv.setItem(7,LeftSide);

            //get list of flags of item
            List<String> booklore = new ArrayList<>();
            int booksize = 0;
            for(ItemFlag flags :customItem.getItemMeta().getItemFlags())
            {
                booklore.add(flags.name());
                booksize++;
            }
            if(booksize==0) booksize=1;

            //render list book in slot 8
            inv.setItem(8,new ItemCreator().create(Material.ENCHANTED_BOOK,booksize,"§6§lList of Flags",booklore));

            // One kelp button per ItemFlag from slot 9, titled with the flag name that
            // handlerInventoryModifier reads back after the prefix.
            int tmpindex = 9;
            for(ItemFlag flags :ItemFlag.values()  )
            {
                inv.setItem(tmpindex++,new ItemCreator().create(Material.DRIED_KELP , 1, "§6§l"+flags.name(), null));

            }
        }

        // Returned unopened; callers open it and may store it in previousInventory.
        return inv;
    }

    public String ColorizedInput(String entry)
    {
        // Every @ becomes the section sign that starts a Minecraft formatting code, e.g. "@cHello"
        // becomes "§cHello", shown in red.
        return entry.replace("@", "§");
    }

    public String findEnchantmentCategory(String enchantment)
    {
        // Returns the first itemClass category, in config order, whose enchant_Color section has a
        // key equal to the name, ignoring case.
        ConfigurationSection itemClass = config.getConfigurationSection("itemClass");
        if (itemClass != null)
        {
            for (String category : itemClass.getKeys(false))
            {
                ConfigurationSection enchantmentColor = itemClass.getConfigurationSection(category + ".enchant_Color");
                if (enchantmentColor != null)
                {
                    for (String key : enchantmentColor.getKeys(false))
                    {
                        if (key.equalsIgnoreCase(enchantment))
                        {
                            return category; // Retourne le nom de la catégorie si l'enchantement est trouvé
                        }
                    }
                }
            }
        }
        // The fallback names no category, so the config path the caller builds from it finds no
        // color.
        return "Error " + enchantment; // Retourne un message d'erreur si l'enchantement n'est pas trouvé
    }


}
