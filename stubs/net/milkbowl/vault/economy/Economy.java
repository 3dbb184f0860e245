// Stand-in for Vault's Economy API: the account calls the plugin makes, and the deposit that the
// stand-in server makes to give a player money.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    double getBalance(Player player);

    EconomyResponse withdrawPlayer(Player player, double amount);

    EconomyResponse depositPlayer(Player player, double amount);
}
