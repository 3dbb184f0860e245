/*
 * Bootstraps the plugin. On enable it writes the default config, binds each chat command to its
 * executor and registers a listener. It then looks up a Vault economy provider and logs a
 * configurable start message. The provider lands in the public static econ field, which command
 * executors such as Ddispens read when charging players. A missing economy only produces a severe
 * log entry and enabling carries on, so econ can stay null.
 */
package com.syrato.dispenserox;

import com.syrato.dispenserox.commands.Dclear;
import com.syrato.dispenserox.commands.Dconfig;
import com.syrato.dispenserox.commands.Ddispens;
import com.syrato.dispenserox.commands.Dfill;
import com.syrato.dispenserox.commands.Dhelp;
import com.syrato.dispenserox.commands.Dispenserox;
import com.syrato.dispenserox.commands.Dlist;
import com.syrato.dispenserox.commands.Dname;
import com.syrato.dispenserox.commands.Dreload;
import com.syrato.dispenserox.commands.Dremove;
import com.syrato.dispenserox.commands.Droclear;
import com.syrato.dispenserox.commands.Drodrop;
import com.syrato.dispenserox.commands.Drofill;
import com.syrato.dispenserox.commands.Droremove;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MainDox extends JavaPlugin {
	
	/**
	 * Set once by setupEconomy during onEnable and read statically by the commands; it stays null
	 * when Vault or an economy registration is absent.
	 */
	public static Economy econ = null;
	
	@Override
	public void onEnable() {
		Logger logger = this.getLogger();
      	

        // Runs first so the config file exists before the executors are built and before the
        // pluginEnable message is read below.
        registerConfig();
        registerCommands();
        registerEvents();

        if (!setupEconomy() ) {
            logger.severe(String.format("[%s] -  No Vault dependency found!", getDescription().getName()));
        }
         
        PluginDescriptionFile pdfFile = this.getDescription();
        
        logger.info(pdfFile.getName() + "(v. " + pdfFile.getVersion() + ") " + ChatColor.translateAlternateColorCodes('&', getConfig().getString("pluginEnable")));
	}
	
	@Override
	public void onDisable() {

        PluginDescriptionFile pdfFile = this.getDescription();
        Logger logger = this.getLogger();
		
		logger.info(pdfFile.getName() + "(v." + pdfFile.getVersion() + ") " + ChatColor.translateAlternateColorCodes('&', getConfig().getString("pluginDisable")));	
	}

	
    public void registerEvents() {
        PluginManager pm = this.getServer().getPluginManager();

        // This is a separate Dconfig instance from the one bound to /dconfig, so the listener and
        // the executor do not share non-static fields.
        pm.registerEvents(new Dconfig(this), this);
        
    }
    
    public void registerCommands() {

        // Every name here must be declared in the plugin's description file. Bukkit's getCommand
        // returns null for an undeclared name, and setExecutor would then throw.
        getCommand("dconfig").setExecutor(new Dconfig(this));
        getCommand("dfill").setExecutor(new Dfill(this));
        getCommand("dclear").setExecutor(new Dclear(this));
        getCommand("dispens").setExecutor(new Ddispens(this));
        getCommand("dlist").setExecutor(new Dlist(this));
        getCommand("dname").setExecutor(new Dname(this));
        getCommand("dremove").setExecutor(new Dremove(this));
        getCommand("dreload").setExecutor(new Dreload(this));
        getCommand("drofill").setExecutor(new Drofill(this));
        getCommand("droclear").setExecutor(new Droclear(this));
        getCommand("droremove").setExecutor(new Droremove(this));
        getCommand("drodrop").setExecutor(new Drodrop(this));
        getCommand("dispenserox").setExecutor(new Dispenserox(this));
        getCommand("dhelp").setExecutor(new Dhelp());
	}
    

    private void registerConfig() {
	    this.saveDefaultConfig();
    }
    
	private boolean setupEconomy() {
		// Returns true only when the Vault plugin is loaded, an Economy service is registered, and
		// that registration yields a non-null provider.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		
		if (econ != null) {
			return true;
		} else {
			return false;
		}
	}
    
}
