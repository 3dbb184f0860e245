/*
 * Runs an in-game menu editor for the plugin's config: onCommand fills and opens a select menu,
 * onClickEvent recognises each menu by its title, cancels clicks and moves between editors for
 * integer settings, the currency symbol, the allowed item list and chat messages, and getInput
 * takes a typed message. The chosen key travels between menus in optionClicked or messageClicked,
 * and integer settings are cached in configvals by updateValuesFromConfig. Every change is written
 * by set, saveConfig and reloadConfig before the menu is rebuilt. Menus and selections are single
 * fields, shared by every player using the same instance.
 */
package com.syrato.dispenserox.commands;

import com.syrato.dispenserox.MainDox;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The menus and the current selection live in instance fields rather than per player, so two
 * players editing at once through this object see and change the same state.
 */
public class Dconfig implements Listener, CommandExecutor{

    /**
     * Static, so each new instance replaces the plugin reference that every instance uses.
     */
    private static MainDox plugin;
    public Dconfig(MainDox pl){
        plugin = pl;
    }

    /**
     * Each title doubles as the menu's identity: onClickEvent compares the open inventory's name
     * to these titles ignoring case, so the titles must stay distinct from one another. Sizes are
     * whole rows of nine slots, for example 36 for four rows.
     */
    public Inventory configSelectGUI = Bukkit.createInventory(null, 9, ChatColor.YELLOW + " " + ChatColor.BOLD + "** Config select **");
    public Inventory basicSettings = Bukkit.createInventory(null, 36, ChatColor.YELLOW + " " + ChatColor.BOLD + "** Basic settings **");
    public Inventory customMessages = Bukkit.createInventory(null, 54, ChatColor.YELLOW + " " + ChatColor.BOLD + "** Custom messages **");
    public Inventory intChanger = Bukkit.createInventory(null, 27, ChatColor.YELLOW + " " + ChatColor.BOLD + "** number editor ***");
    public Inventory symbolChanger = Bukkit.createInventory(null, 18, ChatColor.YELLOW + " " + ChatColor.BOLD + "** symbol editor **");
    public Inventory listChanger = Bukkit.createInventory(null, 54, ChatColor.YELLOW + " " + ChatColor.BOLD + "**  list editor **");
    public Inventory stringChanger = Bukkit.createInventory(null, 18, ChatColor.YELLOW + " " + ChatColor.BOLD + "** messages editor **");

    /**
     * Set as a side effect of createTempValStack and shown in slot 4 of the number editor; each
     * plus or minus click reads its stripped name back to find which configvals entry to load into
     * value.
     */
    public ItemStack description;

    /**
     * Entries 0 to 19 hold the integer settings in the order updateValuesFromConfig reads them;
     * updateValue, createTempValStack and the basic menu's lore use the same index for each key,
     * so all four must change together.
     */
    public int[] configvals = new int[22];
    /**
     * The array index equals the slot in basicSettings, which is what lets the click handler turn
     * a slot number into a configvals index.
     */
    public ItemStack[] basicInvItems = new ItemStack[36];
    public ItemStack[] customMsgItems = new ItemStack[54];
    public ItemStack[] intChangerInvItems = new ItemStack[27];
    /**
     * Number of the setting being edited; each step button writes value plus or minus the step to
     * the config, then value is reloaded from configvals through updateValue.
     */
    public int value;
    /**
     * Config key of the setting opened from the basic menu, taken from the stripped name of the
     * clicked crystal, for example "maxradius".
     */
    public String optionClicked;
    /**
     * Config key of the chat message being edited; getInput writes the typed text under this key.
     */
    public String messageClicked;
    /**
     * Cached copy of the currencyname setting for the symbol menu; it stays as last read until
     * updateValuesFromConfig runs again.
     */
    public String currencyname;
    /**
     * Cached item ids for the list menu; it is null until updateValuesFromConfig has run, and
     * prepareListChangerGui reads it directly.
     */
    public List<Integer> allowedtouse;
    /**
     * Set by a click on Change value and cleared by the first chat line from the player in
     * senderUUID, so only one line is taken per click.
     */
    public boolean waitingForInput = false;
    /**
     * Written on the chat thread and read by the task that getInput schedules on the server
     * thread.
     */
    public String playerInput = null;
    /**
     * UUID, as text, of the single player whose next chat line is awaited; a later click on Change
     * value by another player replaces it.
     */
    public String senderUUID = null;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Only players can open the config GUI
        if(!(sender instanceof Player)){
            // Message texts come from the config with & colour codes translated; returning false
            // makes Bukkit also show the command's usage text.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("notPlayer")));
            return false;
        }if(args.length > 1){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("tooManyArguments")));

            return false;
        }if(!sender.hasPermission("dispenserox.config")){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("noPerm")));

            return false;
        }
        Player p = (Player) sender;
        // The select menu is refilled before every opening, so its buttons carry the names the
        // click handler looks for.
        prepareConfigSelectGui();
        p.openInventory(configSelectGUI);
        return true;
    }
    @EventHandler
    public void getInput(AsyncPlayerChatEvent e){
        // Only the player who clicked "Change value" last is waited on. senderUUID and waitingForInput
        // are single fields on this listener and are not kept per player.
        if (e.getPlayer().getUniqueId().toString().equals(senderUUID)){
            // Cleared here before the task is scheduled, so a second line typed before the task
            // runs is not taken and goes to chat as usual.
            if(waitingForInput){
                playerInput = e.getMessage();
                // Cancelling keeps the typed text out of public chat.
                e.setCancelled(true);
                waitingForInput = false;
                // Chat arrives off the server thread, so the config and the editor are changed on
                // the server thread at its next tick.
                plugin.getServer().getScheduler().runTask(plugin, () -> {
                    // The text is stored raw with its & codes; onCommand translates & codes only
                    // when it sends a config message.
                    plugin.getConfig().set(messageClicked, playerInput);
                    e.getPlayer().sendMessage(ChatColor.GOLD + "New value is: " + ChatColor.GRAY + e.getMessage());
                    // Saving before reloading keeps the file and the in-memory config the same, so
                    // the rebuilt editor and later reads see the new text.
                    plugin.saveConfig();
                    plugin.reloadConfig();
                    // Rebuilding the string editor reads the config again, so its Current item
                    // shows the text just saved.
                    prepareStringChangerGui();
                    e.getPlayer().openInventory(stringChanger);
                });
            }
        }


    }
    @EventHandler

    //Every onClick event is checked and processed
    public void onClickEvent(InventoryClickEvent e){
        // Menus are recognised by title only, so each block below applies to any inventory whose
        // name equals that title ignoring case.
        if (e.getInventory().getName().equalsIgnoreCase(configSelectGUI.getName())){
            // A click on an empty slot or outside the window returns here before getItemMeta is
            // called on the item.
            if (!isNamed(e.getCurrentItem())){
                e.setCancelled(true);
                return;
            }
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Basic settings")){
                Player p = (Player) e.getWhoClicked();
                // configvals must be refreshed before prepareBasicGui, which writes each setting's
                // current value into its lore.
                updateValuesFromConfig();
                prepareBasicGui();
                e.setCancelled(true);
                p.openInventory(basicSettings);

            }if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Custom messages")){
                prepareCustomMessagesGui();
                e.getWhoClicked().openInventory(customMessages);
                e.setCancelled(true);
            }else{
                e.setCancelled(true);
            }
        }
        if (e.getInventory().getName().equalsIgnoreCase(stringChanger.getName())){
            // Slot 17 holds Return and slot 13 holds Change value, as placed by
            // prepareStringChangerGui.
            if(e.getRawSlot() == 17){
                prepareCustomMessagesGui();
                e.getWhoClicked().openInventory(customMessages);

                e.setCancelled(true);
            }if(e.getRawSlot() == 13){
                e.setCancelled(true);
                e.getWhoClicked().sendMessage(ChatColor.GOLD + "Pleas enter the sentence that you would like to safe to the config:");
                senderUUID = e.getWhoClicked().getUniqueId().toString();
                waitingForInput = true;
                e.getWhoClicked().closeInventory();
            }else{
                e.setCancelled(true);
            }
        }
        if (e.getInventory().getName().equalsIgnoreCase(customMessages.getName())){
            // Slot 53 holds Return and 52 holds Done; the panes in 48 to 51 fall to the final else
            // and are only cancelled.
            if(e.getRawSlot() == 53){
                e.setCancelled(true);
                prepareConfigSelectGui();
                e.getWhoClicked().openInventory(configSelectGUI);
            }if(e.getRawSlot() == 52){
                e.setCancelled(true);
                e.getWhoClicked().closeInventory();
            }if(e.getRawSlot() >= 0 && e.getRawSlot() < 48){
                // The stripped display name is the message's config key, for example "noPerm".
                // Slots 0 to 47 hold the 48 message items; a click outside the window is -999.
                messageClicked = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                e.setCancelled(true);
                // The string editor reads messageClicked from the config, so messageClicked is set
                // above before this rebuild.
                prepareStringChangerGui();
                e.getWhoClicked().openInventory(stringChanger);
            }else{
                e.setCancelled(true);
            }
        }
        if (e.getInventory().getName().equalsIgnoreCase(basicSettings.getName())){
            Player p = (Player) e.getWhoClicked();
            // Every click in the basic menu is cancelled before any test, so no item can be taken
            // from it.
            e.setCancelled(true);
            if (!isNamed(e.getCurrentItem())){
                return;
            }
            // Done sits in slot 32 and Return in slot 30; the filler panes named "-" match
            // neither.
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Done")){
                e.getWhoClicked().closeInventory();
            }
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Return")){
                prepareConfigSelectGui();
                e.getWhoClicked().openInventory(configSelectGUI);
            }if(e.getCurrentItem().getType().equals(Material.END_CRYSTAL)){
                // Slot 1, the currency symbol, is matched by name first, so it opens the symbol
                // menu instead of the number editor.
                if(e.getCurrentItem().getItemMeta().getDisplayName().contains("currencyname")){
                    optionClicked = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    prepareCurrencyChangerGui();
                    p.openInventory(symbolChanger);
                }else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("allowed to use")){
                    optionClicked = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    // allowedtouse must be refreshed before the list menu is filled from it.
                    updateValuesFromConfig();
                    prepareListChangerGui();
                    p.openInventory(listChanger);
                }else {
                    optionClicked = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    int sc = e.getRawSlot();
                    //Some index are taken by other items, this checks the the current config value for that option
                    if(sc == 25){value = configvals[18];}
                    if(sc == 26){value = configvals[19];}
                    // Subtracting two skips the non-number options in slots 0 and 1: slot 2 gives
                    // configvals[0], maxradius, and slot 19 gives configvals[17], drpricefill,
                    // while slots 25 and 26 map to 18 and 19 above.
                    if(sc < 20){value = configvals[sc - 2];}
                    // prepareIntChangerGui calls createTempValStack, which switches on
                    // optionClicked, so optionClicked must be set before this call, as it is
                    // above.
                    prepareIntChangerGui();
                    p.openInventory(intChanger);

                }
            }
        }
        if (e.getInventory().getName().equalsIgnoreCase(intChanger.getName())){

            e.setCancelled(true);
            // Slot 13 only shows the current value, whose name holds "-1" when that value is negative.
            if (!isNamed(e.getCurrentItem()) || e.getRawSlot() == 13){
                return;
            }
            //The temporary value that will be shown in the itemstack will be changed every time + or - is clicked
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Return")){
                updateValuesFromConfig();
                prepareBasicGui();
                e.getWhoClicked().openInventory(basicSettings);
            }
            // Each step button follows the same order: write value plus the step, save and reload,
            // refresh configvals, then pass the key from the description in slot 4 to updateValue
            // so value holds the saved number. From 5, +1 writes 6 and value becomes 6; slot 13 is
            // then rebuilt from the new configvals.
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("+1")){
                plugin.getConfig().set(optionClicked, value + 1);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                // Slot 4 holds description, whose stripped name is the option's key.
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                // Reopening the same menu shows the replaced slot 13 item.
                e.getWhoClicked().openInventory(intChanger);
            }
            // The +5 name contains neither "+1" nor "+10", so only this branch runs for it: from 5
            // it writes 10.
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("+5")){
                plugin.getConfig().set(optionClicked, value + 5);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                e.getWhoClicked().openInventory(intChanger);
            }
            //"+10" also matches "+1" above, so only 9 is added here
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("+10")){
                // Traced from 5: the +1 branch above writes 6 and reloads value as 6, then this
                // branch writes 6 + 9 = 15, a step of 10 in all.
                plugin.getConfig().set(optionClicked, value + 9);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                e.getWhoClicked().openInventory(intChanger);
            }
            // From 5 this writes 4; values below zero are written as they are, which is how slot
            // 13 can come to show -1.
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("-1")){
                plugin.getConfig().set(optionClicked, value - 1);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                e.getWhoClicked().openInventory(intChanger);
            }
            // The -5 name matches no other step name, so from 5 it writes 0.
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("-5")){
                plugin.getConfig().set(optionClicked, value - 5);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                e.getWhoClicked().openInventory(intChanger);
            }
            //"-10" also matches "-1" above, so only 9 is subtracted here
            if (e.getCurrentItem().getItemMeta().getDisplayName().contains("-10")){
                // Traced from 5: the -1 branch writes 4 and reloads value as 4, then this writes 4
                // - 9 = -5, a step of 10 in all.
                plugin.getConfig().set(optionClicked, value - 9);
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                ItemStack updatevalue = e.getInventory().getItem(4);
                String temp = ChatColor.stripColor(updatevalue.getItemMeta().getDisplayName());
                updateValue(temp);
                ItemStack tempval = createTempValStack();
                intChanger.setItem(13,tempval);
                e.getWhoClicked().openInventory(intChanger);
            }
        }

        if (e.getInventory().getName().equalsIgnoreCase(symbolChanger.getName())){
            // Slot 17 is Return and slots 9, 10 and 11 hold the three symbols placed by
            // prepareCurrencyChangerGui, so these slot numbers must match that layout.
            if(e.getRawSlot() == 17){
                e.setCancelled(true);
                updateValuesFromConfig();
                prepareBasicGui();
                e.getWhoClicked().openInventory(basicSettings);
            }if(e.getRawSlot() == 9){
                e.setCancelled(true);
                // Only these three symbols can be chosen here; the Info item tells players to edit
                // the config for any other.
                plugin.getConfig().set("currencyname", "€");
                plugin.saveConfig();
                plugin.reloadConfig();
                // currencyname must be refreshed before the menu is rebuilt, since its Current
                // Value item shows the cached field.
                updateValuesFromConfig();
                prepareCurrencyChangerGui();
                e.getWhoClicked().openInventory(symbolChanger);
            }if(e.getRawSlot() == 10){
                e.setCancelled(true);
                plugin.getConfig().set("currencyname", "$");
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                prepareCurrencyChangerGui();
                e.getWhoClicked().openInventory(symbolChanger);
            }if(e.getRawSlot() == 11){
                e.setCancelled(true);
                plugin.getConfig().set("currencyname", "£");
                plugin.saveConfig();
                plugin.reloadConfig();
                updateValuesFromConfig();
                prepareCurrencyChangerGui();
                e.getWhoClicked().openInventory(symbolChanger);
            }else{
                e.setCancelled(true);
            }
        }
        if (e.getInventory().getName().equalsIgnoreCase(listChanger.getName())) {
            // Only the top two rows are locked; slots 18 to 53 and the player's own inventory, raw
            // slots 54 and up, accept normal clicks so items can be moved into the list area.
            if (e.getRawSlot() < 18) {
                e.setCancelled(true);
            }
            // Clear list only empties the shown slots; the config keeps its list until Save list
            // is clicked.
            if (e.getRawSlot() == 1){
                Inventory inv = e.getClickedInventory();
                for (int i = 18; i < 54; i++){
                    inv.setItem(i,null);
                }
            }if(e.getRawSlot() == 2){
                // Each non-empty slot adds its numeric type id once whatever the stack size, and
                // duplicates are kept; with dirt in slot 18 and stone in slot 20 the saved list is
                // those two ids in slot order.
                List<Integer> savetoconfigids = new ArrayList<>();
                Inventory inv = e.getClickedInventory();
                for (int i = 18; i < 54; i++){
                    if (inv.getItem(i) != null){
                        int id = inv.getItem(i).getTypeId();
                        savetoconfigids.add(id);
                    }
                }
                //If the save list is completely empty it will not set the config value to and empty list
                if (savetoconfigids.size() != 0){
                    plugin.getConfig().set("allowed to use", savetoconfigids);
                    plugin.saveConfig();
                    plugin.reloadConfig();
                    updateValuesFromConfig();
                    // The menu is reopened without being rebuilt, so the items just placed stay
                    // where they are.
                    e.getWhoClicked().openInventory(listChanger);
                }else {
                    e.getWhoClicked().sendMessage(ChatColor.RED + "You cannot save an empty list");
                }

            }if(e.getRawSlot() == 8) {
                e.setCancelled(true);
                updateValuesFromConfig();
                prepareBasicGui();
                e.getWhoClicked().openInventory(basicSettings);
            }
        }


    }

    /**
     * False for an empty slot, a click outside the window and an item without a display name, none of
     * which is a button.
     */
    private static boolean isNamed(ItemStack item){
        return item != null && item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null;
    }

    //Methods for creating colored glass panes and concrete powder with a display name
    private ItemStack createItemGla(Byte bytec, String name){
        ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE,1,bytec);
        ItemMeta im = i.getItemMeta();
        im.setDisplayName(name);
        i.setItemMeta(im);
        return i;

    }private ItemStack createItemCon(Byte bytec, String name){
        ItemStack i = new ItemStack(Material.CONCRETE_POWDER,1,bytec);
        ItemMeta im = i.getItemMeta();
        im.setDisplayName(name);
        i.setItemMeta(im);
        return i;
    }
    //Method that does the same as above, but this can be used for every item with the original minecraft texture
    private ItemStack nameItem(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    } private ItemStack nameItem(Material item, String name) {

        return nameItem(new ItemStack(item),name);
    }
    /**
     * Replaces any existing lore with this one line, which is why prepareBasicGui's value lines
     * overwrite the description lore that prepareGui set.
     */
    private ItemStack setLore(ItemStack item ,String lore){
        ArrayList<String> lores = new ArrayList<>();
        ItemMeta meta = item.getItemMeta();
        lores.add(lore);
        meta.setLore(lores);
        item.setItemMeta(meta);
        return item;
    }
    // A good part of the itemstacks in this GUI's are going to look in a similar way, so it can be handled in a separate method
    private ItemStack prepareGui(String displayname, String lore){
        ItemStack itemstck = nameItem(Material.END_CRYSTAL, ChatColor.AQUA + displayname);
        setLore(itemstck, ChatColor.GRAY + lore);
        return itemstck;
    }

    /**
     * Maps a setting key to the configvals index that updateValuesFromConfig fills; for
     * "cooldownfill" value becomes configvals[8]. A key not listed here sets value to 9999.
     */
    public void updateValue(String temp) {
        // This method comes handy in the int changer GUI, it uses the name of the description item and sets the respective value from the config
        switch (temp) {
            case "maxradius":
                value = configvals[0];
                break;
            case "drmaxradius":
                value = configvals[1];
                break;
            case "maxradiusdispens":
                value = configvals[2];
                break;
            case "maxradiusdrop":
                value = configvals[3];
                break;
            case "maxfill":
                value = configvals[4];
                break;
            case "drmaxfill":
                value = configvals[5];
                break;
            case "maxtimesdispens":
                value = configvals[6];
                break;
            case "maxtimesdrop":
                value = configvals[7];
                break;
            case "cooldownfill":
                value = configvals[8];
                break;
            case "cooldowndispens":
                value = configvals[9];
                break;
            case "cooldownremove":
                value = configvals[10];
                break;
            case "pricefill":
                value = configvals[11];
                break;
            case "priceremove":
                value = configvals[12];
                break;
            case "pricedispens":
                value = configvals[13];
                break;
            case "drcooldownfill":
                value = configvals[14];
                break;
            case "drcooldowndrop":
                value = configvals[15];
                break;
            case "drcooldownremove":
                value = configvals[16];
                break;
            case "drpricefill":
                value = configvals[17];
                break;
            case "drpriceremove":
                value = configvals[18];
                break;
            case "drpricedrop":
                value = configvals[19];
                break;
            default:
                value = 9999;
                break;
        }
    }

    /**
     * getInt gives 0 and getString null for a missing key unless the config supplies a default,
     * and getIntegerList gives an empty list, so a missing setting shows as 0 rather than failing.
     */
    public void updateValuesFromConfig() {
        //Updates the config variables, this will be called a lot since data can change very often
        FileConfiguration f = plugin.getConfig();
        currencyname = f.getString("currencyname");
        allowedtouse = f.getIntegerList("allowed to use");
        configvals[0] = f.getInt("maxradius");
        configvals[1] = f.getInt("drmaxradius");
        configvals[2] = f.getInt("maxradiusdispens");
        configvals[3] = f.getInt("maxradiusdrop");
        configvals[4] = f.getInt("maxfill");
        configvals[5] = f.getInt("drmaxfill");
        configvals[6] = f.getInt("maxtimesdispens");
        configvals[7] = f.getInt("maxtimesdrop");
        configvals[8] = f.getInt("cooldownfill");
        configvals[9] = f.getInt("cooldowndispens");
        configvals[10] = f.getInt("cooldownremove");
        configvals[11] = f.getInt("pricefill");
        configvals[12] = f.getInt("priceremove");
        configvals[13] = f.getInt("pricedispens");
        configvals[14] = f.getInt("drcooldownfill");
        configvals[15] = f.getInt("drcooldowndrop");
        configvals[16] = f.getInt("drcooldownremove");
        configvals[17] = f.getInt("drpricefill");
        configvals[18] = f.getInt("drpriceremove");
        configvals[19] = f.getInt("drpricedrop");
    }

    /**
     * Rebuilds all 36 slots from configvals, so updateValuesFromConfig must run first or the shown
     * values are the last ones read.
     */
    public void prepareBasicGui() {
        ItemStack nothing = createItemGla((byte) 0,ChatColor.DARK_GREEN + "-");
        ItemStack done = createItemCon((byte) 5, ChatColor.GREEN + "Done");
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");

        // The click handler's slot arithmetic depends on these positions: moving a setting to
        // another slot changes which configvals entry a click on it edits.
        basicInvItems[0] = prepareGui("allowed to use", "The items a player is allowed to use for /dfill");
        basicInvItems[1] = prepareGui("currencyname", "Set the currency symbol you would like to use");
        basicInvItems[2] = prepareGui("maxradius", "The max radius for the fill / remove / clear (Dispenser)");
        basicInvItems[3] = prepareGui("drmaxradius", "The max radius for the fill / remove / clear (Dropper)");
        basicInvItems[4] = prepareGui("maxradiusdispens", "The maximum radius for /dispens (higher then 20 will not work)");
        basicInvItems[5] = prepareGui("maxradiusdrop", "The maximum radius for /drop(higher then 20 will not work)");
        basicInvItems[6] = prepareGui("maxfill", "The maxiumum amount they can fill a dispenser with per command");
        basicInvItems[7] = prepareGui("drmaxfill", "The maxiumum amount they can fill a dropper with per command");
        basicInvItems[8] = prepareGui("maxtimesdispens", "The maximum times a player can let the dispenser fire at once");
        basicInvItems[9] = prepareGui("maxtimesdrop", "The maximum times a player can let the dropper fire at once");
        basicInvItems[10] = prepareGui("cooldownfill", "The cooldown time in seconds for /dfill");
        basicInvItems[11] = prepareGui("cooldowndispens", "the cooldown time in seconds for /dispens");
        basicInvItems[12] = prepareGui("cooldownremove", "the cooldown time in seconds for /dremove");
        basicInvItems[13] = prepareGui("pricefill", "Price for using the command /dfill");
        basicInvItems[14] = prepareGui("priceremove", "Price for using the command /dremove");
        basicInvItems[15] = prepareGui("pricedispens", "Price for using the command /dispens");
        basicInvItems[16] = prepareGui("drcooldownfill","the cooldown time in seconds for /drofill");
        basicInvItems[17] = prepareGui("drcooldowndrop", "the cooldown time in seconds for /drodrop");
        basicInvItems[18] = prepareGui("drcooldownremove", "the cooldown time in seconds for /droremove");
        basicInvItems[19] = prepareGui("drpricefill", "Price for using the command /drofill");
        // Filler panes are not end crystals, so clicks on them reach no setting branch in the
        // click handler.
        basicInvItems[20] = nothing;
        basicInvItems[21] = nothing;
        basicInvItems[22] = nothing;
        basicInvItems[23] = nothing;
        basicInvItems[24] = nothing;
        basicInvItems[25] = prepareGui("drpriceremove", "Price for using the command /droremove");
        basicInvItems[26] = prepareGui("drpricedrop", "Price for using the command /drodrop");
        basicInvItems[27] = nothing;
        basicInvItems[28] = nothing;
        basicInvItems[29] = nothing;
        // Return in slot 30 and Done in slot 32 are matched by name in the click handler, not by
        // slot.
        basicInvItems[30] = returnn;
        basicInvItems[31] = nothing;
        basicInvItems[32] = done;
        basicInvItems[33] = nothing;
        basicInvItems[34] = nothing;
        basicInvItems[35] = nothing;

        //Sets the current value lore of every integer option, configvals holds every integer config value
        //The loop starts at 2 and reads configvals[i - 2] because index 0 and 1 in the items array are not integer options
        //(allowed to use and currencyname)
        for (int i = 2; i < 20; i++) {
            // For i = 2 the lore shows configvals[0], maxradius; for i = 19 it shows
            // configvals[17], drpricefill.
            setLore(basicInvItems[i], ChatColor.GRAY + "Current value: " + ChatColor.GOLD + configvals[i - 2]);
        }
        //drpriceremove and drpricedrop sit in slots 25 and 26, outside the loop above
        setLore(basicInvItems[25], ChatColor.GRAY + "Current value: " + ChatColor.GOLD + configvals[18]);
        setLore(basicInvItems[26], ChatColor.GRAY + "Current value: " + ChatColor.GOLD + configvals[19]);
        for (int i = 0; i < 36; i++) {
            basicSettings.setItem(i, basicInvItems[i]);
        }
    }

    /**
     * Layout: minus 10, 5 and 1 in slots 9 to 11, the value in 13, plus 1, 5 and 10 in 15 to 17,
     * the description in 4 and Return in 22.
     */
    public void prepareIntChangerGui() {
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");
        ItemStack other = createItemGla((byte) 0, ChatColor.DARK_GREEN + "-");
        ItemStack increment1 = createItemGla((byte) 5, ChatColor.GREEN + "" + ChatColor.BOLD + "+1");
        ItemStack increment5 = createItemGla((byte) 5, ChatColor.GREEN + "" + ChatColor.BOLD + "+5");
        ItemStack increment10 = createItemGla((byte) 5, ChatColor.GREEN + "" + ChatColor.BOLD + "+10");
        ItemStack decrement1 = createItemGla((byte) 14, ChatColor.RED + "" + ChatColor.BOLD + "-1");
        ItemStack decrement5 = createItemGla((byte) 14, ChatColor.RED + "" + ChatColor.BOLD + "-5");
        ItemStack decrement10 = createItemGla((byte) 14, ChatColor.RED + "" + ChatColor.BOLD + "-10");
        // createTempValStack must run before slot 4 is set, since it is what assigns description
        // for the current optionClicked.
        ItemStack tempval = createTempValStack();

        intChanger.setItem(0,other);
        intChanger.setItem(1,other);
        intChanger.setItem(2,other);
        intChanger.setItem(3,other);
        intChanger.setItem(4,description);
        intChanger.setItem(5,other);
        intChanger.setItem(6,other);
        intChanger.setItem(7,other);
        intChanger.setItem(8,other);
        intChanger.setItem(9,decrement10);
        intChanger.setItem(10,decrement5);
        intChanger.setItem(11,decrement1);
        intChanger.setItem(12,other);
        intChanger.setItem(13,tempval);
        intChanger.setItem(14,other);
        intChanger.setItem(15,increment1);
        intChanger.setItem(16,increment5);
        intChanger.setItem(17,increment10);
        intChanger.setItem(18,other);
        intChanger.setItem(19,other);
        intChanger.setItem(20,other);
        intChanger.setItem(21,other);
        intChanger.setItem(22,returnn);
        intChanger.setItem(23,other);
        intChanger.setItem(24,other);
        intChanger.setItem(25,other);
        intChanger.setItem(26,other);

    }

    /**
     * Shows the cached currencyname, so updateValuesFromConfig must run before this for the
     * Current Value item to match the config.
     */
    public void prepareCurrencyChangerGui() {
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");
        ItemStack other = createItemGla((byte) 0, ChatColor.DARK_GREEN + "-");
        ItemStack info = createItemCon((byte) 6, ChatColor.GOLD + "Info");
        setLore(info, ChatColor.LIGHT_PURPLE + "If your symbol is not listed here chance it manually in the config");
        ItemStack desc = prepareGui("currencyname", "Set the currency symbol you would like to use");
        ItemStack currentval = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + currencyname);
        // These three must stay in slots 9, 10 and 11, since the click handler writes the symbol
        // by slot number, not by the item's name.
        ItemStack opt1 = createItemCon((byte) 11, ChatColor.AQUA + "€");
        ItemStack opt2 = createItemCon((byte) 11, ChatColor.AQUA + "$");
        ItemStack opt3 = createItemCon((byte) 11, ChatColor.AQUA + "£");

        symbolChanger.setItem(0,other);
        symbolChanger.setItem(1,other);
        symbolChanger.setItem(2,other);
        symbolChanger.setItem(3,info);
        symbolChanger.setItem(4,desc);
        symbolChanger.setItem(5,currentval);
        symbolChanger.setItem(6,other);
        symbolChanger.setItem(7,other);
        symbolChanger.setItem(8,other);
        symbolChanger.setItem(9,opt1);
        symbolChanger.setItem(10,opt2);
        symbolChanger.setItem(11,opt3);
        symbolChanger.setItem(12,other);
        symbolChanger.setItem(13,other);
        symbolChanger.setItem(14,other);
        symbolChanger.setItem(15,other);
        symbolChanger.setItem(16,other);
        symbolChanger.setItem(17,returnn);

    }

    /**
     * This reads the current text for messageClicked straight from the config, so messageClicked
     * must be set before this runs.
     */
    public void prepareStringChangerGui() {
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");
        ItemStack info = createItemCon((byte) 6, ChatColor.GOLD + "Info");
        ArrayList<String> lores = new ArrayList<>();
        ItemMeta im = info.getItemMeta();
        lores.add(ChatColor.WHITE + "When inputting the new value you can use & for color codes");
        lores.add(ChatColor.WHITE + "Please remember that some sentences are build up out of more then 1 strings");
        im.setLore(lores);
        info.setItemMeta(im);

        // messageClicked gets an AQUA prefix here and prepareGui adds another, which only affects
        // colour.
        ItemStack desc = prepareGui(ChatColor.AQUA + messageClicked, ChatColor.GRAY + "Here you can chance the current set message");
        // A key missing from the config reads as null and is shown as the text null.
        ItemStack tempvalerino = createItemCon((byte) 4, ChatColor.GRAY + "Current: " + ChatColor.GOLD + plugin.getConfig().getString(messageClicked));
        ItemStack changeCurrent = createItemCon((byte) 11, ChatColor.BLUE + "Change value");
        ItemStack other = createItemGla((byte) 0, ChatColor.GREEN + "-");

        stringChanger.setItem(0, info);
        stringChanger.setItem(1, other);
        stringChanger.setItem(2, other);
        stringChanger.setItem(3, other);
        stringChanger.setItem(4, desc);
        stringChanger.setItem(5, other);
        stringChanger.setItem(6, other);
        stringChanger.setItem(7, other);
        stringChanger.setItem(8, tempvalerino);
        stringChanger.setItem(9, other);
        stringChanger.setItem(10, other);
        stringChanger.setItem(11, other);
        stringChanger.setItem(12, other);
        stringChanger.setItem(13, changeCurrent);
        stringChanger.setItem(14, other);
        stringChanger.setItem(15, other);
        stringChanger.setItem(16, other);
        stringChanger.setItem(17, returnn);


    }


    /**
     * Fills the list menu from allowedtouse, which is null until updateValuesFromConfig has run,
     * so callers refresh it first.
     */
    public void prepareListChangerGui() {
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");
        ItemStack other = createItemGla((byte) 0, ChatColor.DARK_GREEN + "-");
        ItemStack info = createItemCon((byte) 6, ChatColor.GOLD + "Info");
        ArrayList<String> lores = new ArrayList<>();
        ItemMeta im = info.getItemMeta();
        lores.add(ChatColor.GOLD + "Save list: " + ChatColor.WHITE +  "Will save all the items that are currently in the list to the config.");
        lores.add(ChatColor.GOLD + "Clear list: " + ChatColor.WHITE + "Will clear the whole list from items currently in it.");
        im.setLore(lores);
        info.setItemMeta(im);

        ItemStack savelist = createItemCon((byte) 5, ChatColor.GOLD + "Save list");
        ItemStack clearlist = createItemCon((byte) 15, ChatColor.GOLD + "Clear list");
        ItemStack[] itemstomake = new ItemStack[allowedtouse.size()];
        ItemStack descriptiona = prepareGui("allowed to use", "The items a player is allowed to use for /dfill");

        for (int i = 0; i < allowedtouse.size(); i++) {
            // Each id becomes a single item of that numeric type, so stack sizes are not kept in
            // the list.
            itemstomake[i] = new ItemStack(allowedtouse.get(i));
        }
        listChanger.setItem(0,info);
        listChanger.setItem(1,clearlist);
        listChanger.setItem(2,savelist);
        listChanger.setItem(3,other);
        listChanger.setItem(4,descriptiona);
        listChanger.setItem(5,other);
        listChanger.setItem(6,other);
        listChanger.setItem(7,other);
        listChanger.setItem(8,returnn);
        listChanger.setItem(9,other);
        listChanger.setItem(10,other);
        listChanger.setItem(11,other);
        listChanger.setItem(12,other);
        listChanger.setItem(13,other);
        listChanger.setItem(14,other);
        listChanger.setItem(15,other);
        listChanger.setItem(16,other);
        listChanger.setItem(17,other);
        // Rows 18 to 53 are emptied first, so items left there unsaved are not shown as the list.
        for (int i = 18; i < 54; i++) {
            listChanger.setItem(i, null);
        }
        // The item for the i-th id goes to slot 18 + i, so the first id lands in slot 18 and the
        // thirty-sixth in slot 53.
        for (int i = 0; i < allowedtouse.size() ; i++) {
            listChanger.setItem(18 + i, itemstomake[i]);
        }

    }

    /**
     * Each display name is a message key that the click handler turns back into messageClicked, so
     * the names must match the config keys exactly.
     */
    public void prepareCustomMessagesGui() {
        //See method prepareBasicGUI()
        ItemStack n = createItemGla((byte) 0, ChatColor.DARK_GREEN + "-");
        ItemStack done = createItemCon((byte) 5, ChatColor.GREEN + "Done");
        ItemStack returnn = nameItem(Material.ARROW,ChatColor.YELLOW + "Return");

        // prepareGui is given empty lore, so each message button gets only a blank grey lore line.
        customMsgItems[0] = prepareGui("pluginEnable","");
        customMsgItems[1] = prepareGui("pluginDisable","");
        customMsgItems[2] = prepareGui("notPlayer","");
        customMsgItems[3] = prepareGui("noPerm","");
        customMsgItems[4] = prepareGui("tooManyArguments","");
        customMsgItems[5] = prepareGui("notEnoughArguments","");
        customMsgItems[6] = prepareGui("example","");
        customMsgItems[7] = prepareGui("onlyLet","");
        customMsgItems[8] = prepareGui("onlyNum","");
        customMsgItems[9] = prepareGui("notFound","");
        customMsgItems[10] = prepareGui("allowedToUse","");
        customMsgItems[11] = prepareGui("useUnderscoreInstead","");
        customMsgItems[12] = prepareGui("itemNotAllowed","");
        customMsgItems[13] = prepareGui("radiusTooHigh","");
        customMsgItems[14] = prepareGui("radiusTooLow","");
        customMsgItems[15] = prepareGui("tooManyItemsAtOnce","");
        customMsgItems[16] = prepareGui("tooLessItems","");
        customMsgItems[17] = prepareGui("notEnoughMoney","");
        customMsgItems[18] = prepareGui("moneyRemoved","");
        customMsgItems[19] = prepareGui("notEnoughItems1","");
        customMsgItems[20] = prepareGui("noRoom1","");
        customMsgItems[21] = prepareGui("notEnoughItems2","");
        customMsgItems[22] = prepareGui("noRoom2","");
        customMsgItems[23] = prepareGui("maxRadTooHigh1","");
        customMsgItems[24] = prepareGui("maxRadTooHigh2","");
        customMsgItems[25] = prepareGui("notEnoughInvSpace","");
        customMsgItems[26] = prepareGui("noDisFound","");
        customMsgItems[27] = prepareGui("noDroFound","");
        customMsgItems[28] = prepareGui("forInfo","");
        customMsgItems[29] = prepareGui("notHolding","");
        customMsgItems[30] = prepareGui("nameHolding","");
        customMsgItems[31] = prepareGui("disFired","");
        customMsgItems[32] = prepareGui("droFired","");
        customMsgItems[33] = prepareGui("cantFireMore1","");
        customMsgItems[34] = prepareGui("cantFireMore2","");
        customMsgItems[35] = prepareGui("cantUse1","");
        customMsgItems[36] = prepareGui("cantUse2","");
        customMsgItems[37] = prepareGui("itemsRemoved1","");
        customMsgItems[38] = prepareGui("itemsRemoved2","");
        customMsgItems[39] = prepareGui("itemsRemoved3","");
        customMsgItems[40] = prepareGui("beenFilled1","");
        customMsgItems[41] = prepareGui("beenFilled2","");
        customMsgItems[42] = prepareGui("beenFilled3","");
        customMsgItems[43] = prepareGui("beenFilled4","");
        customMsgItems[44] = prepareGui("beenRemoved1","");
        customMsgItems[45] = prepareGui("beenRemoved2","");
        customMsgItems[46] = prepareGui("beenRemoved3","");
        customMsgItems[47] = prepareGui("beenRemoved4","");

        // Slots 0 to 47 receive the 48 message buttons, which is the range the click handler
        // treats as messages.
        for (int i = 0; i < 48; i++) {
            customMessages.setItem(i,customMsgItems[i]);
        }
        // Panes in 48 to 51, Done in 52 and Return in 53 match the slots the click handler tests.
        customMessages.setItem(48,n);
        customMessages.setItem(49,n);
        customMessages.setItem(50,n);
        customMessages.setItem(51,n);
        customMessages.setItem(52,done);
        customMessages.setItem(53,returnn);
    }

    /**
     * The click handler finds these buttons by the text Basic settings and Custom messages in
     * their names; the filler name contains neither.
     */
    public void prepareConfigSelectGui() {
        //Same method as prepareBasicGUI()
        ItemStack basic = createItemCon((byte) 3, ChatColor.AQUA + "Basic settings");
        ItemStack customMSG = createItemCon((byte) 4, ChatColor.GOLD + "Custom messages");
        ItemStack other = createItemGla((byte) 0, ChatColor.DARK_RED + "###");

        configSelectGUI.setItem(0, other);
        configSelectGUI.setItem(1, other);
        configSelectGUI.setItem(2, basic);
        configSelectGUI.setItem(3, other);
        configSelectGUI.setItem(4, other);
        configSelectGUI.setItem(5, other);
        configSelectGUI.setItem(6, customMSG);
        configSelectGUI.setItem(7, other);
        configSelectGUI.setItem(8, other);
    }

    /**
     * Switching on a null String throws NullPointerException, so optionClicked must be set first;
     * the basic menu sets it before opening the number editor.
     */
    public ItemStack createTempValStack() {
        //Sets the right itemstack being shown in the int changer inventory gui
        //Every time its called os sets the description globally, so in the prepareIntChangerGui() the item does not have to be saved in a variable
        switch (optionClicked) {
            case "maxradius":
                // "maxradius" reads configvals[0], the same index updateValue uses, and
                // description gets the same key as its name so updateValue can resolve it on the
                // next step click.
                ItemStack maxradiusItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[0]);
                description = prepareGui("maxradius", "The max radius for the fill / remove / clear (Dispenser)");
                return maxradiusItem;
            case "drmaxradius":
                ItemStack drmaxradiusItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[1]);
                description = prepareGui("drmaxradius", "The max radius for the fill / remove / clear (Dropper)");
                return drmaxradiusItem;
            case "maxradiusdispens":
                ItemStack maxradiusdispensItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[2]);
                description = prepareGui("maxradiusdispens", "The maximum radius for /dispens (higher then 20 will not work)");
                return maxradiusdispensItem;
            case "maxradiusdrop":
                ItemStack maxradiusdropItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[3]);
                description = prepareGui("maxradiusdrop", "The maximum radius for /drop(higher then 20 will not work)");
                return maxradiusdropItem;
            case "maxfill":
                ItemStack maxfillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[4]);
                description = prepareGui("maxfill", "The maxiumum amount they can fill a dispenser with per command");
                return maxfillItem;
            case "drmaxfill":
                ItemStack drmaxfillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[5]);
                description = prepareGui("drmaxfill", "The maxiumum amount they can fill a dropper with per command");
                return drmaxfillItem;
            case "maxtimesdispens":
                ItemStack maxtimesdispensItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[6]);
                description = prepareGui("maxtimesdispens", "The maximum times a player can let the dispenser fire at once");
                return maxtimesdispensItem;
            case "maxtimesdrop":
                ItemStack maxtimesdropItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[7]);
                description = prepareGui("maxtimesdrop", "The maximum times a player can let the dropper fire at once");
                return maxtimesdropItem;
            case "cooldownfill":
                ItemStack cooldownfillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[8]);
                description = prepareGui("cooldownfill", "The cooldown time in seconds for /dfill");
                return cooldownfillItem;
            case "cooldowndispens":
                ItemStack cooldowndispensItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[9]);
                description = prepareGui("cooldowndispens", "the cooldown time in seconds for /dispens");
                return cooldowndispensItem;
            case "cooldownremove":
                ItemStack cooldownremoveItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[10]);
                description = prepareGui("cooldownremove", "the cooldown time in seconds for /dremove");
                return cooldownremoveItem;
            case "pricefill":
                ItemStack pricefillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[11]);
                description = prepareGui("pricefill", "Price for using the command /dfill");
                return pricefillItem;
            case "priceremove":
                ItemStack priceremoveItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[12]);
                description = prepareGui("priceremove", "Price for using the command /dremove");
                return priceremoveItem;
            case "pricedispens":
                ItemStack pricedispensItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[13]);
                description = prepareGui("pricedispens", "Price for using the command /dispens");
                return pricedispensItem;
            case "drcooldownfill":
                ItemStack drcooldownfillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[14]);
                description = prepareGui("drcooldownfill", "the cooldown time in seconds for /drofill");
                return drcooldownfillItem;
            case "drcooldowndrop":
                ItemStack drcooldowndropItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[15]);
                description = prepareGui("drcooldowndrop", "the cooldown time in seconds for /drodrop");
                return drcooldowndropItem;
            case "drcooldownremove":
                ItemStack drcooldownremoveItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[16]);
                description = prepareGui("drcooldownremove", "the cooldown time in seconds for /droremove");
                return drcooldownremoveItem;
            case "drpricefill":
                ItemStack drpricefillItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[17]);
                description = prepareGui("drpricefill", "Price for using the command /drofill");
                return drpricefillItem;
            case "drpriceremove":
                ItemStack drpriceremoveItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[18]);
                description = prepareGui("drpriceremove", "Price for using the command /droremove");
                return drpriceremoveItem;
            case "drpricedrop":
                ItemStack drpricedropItem = createItemCon((byte) 4, ChatColor.GRAY + "Current Value: " + ChatColor.GOLD + configvals[19]);
                description = prepareGui("drpricedrop", "Price for using the command /drodrop");
                return drpricedropItem;

        }
        // A key not matched above ends here; the error description's name is not a setting key, so
        // updateValue would set value to 9999 from it.
        ItemStack i = createItemCon((byte) 1, ChatColor.RED + "Error loading current value");
        description = createItemCon((byte) 14, ChatColor.RED + "Error Itemstack not found");
        return i;

    }

}
