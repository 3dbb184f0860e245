// Stand-in for the Vault plugin with an economy plugin behind it: on enabling, it registers an
// economy that keeps each player's balance in memory.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultStandIn extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy());
    }

    static class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(Player player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        /** A withdrawal larger than the balance fails and leaves it as it was. */
        @Override
        public EconomyResponse withdrawPlayer(Player player, double amount) {
            double balance = getBalance(player);
            if (amount > balance) {
                return new EconomyResponse(false);
            }
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(true);
        }

        @Override
        public EconomyResponse depositPlayer(Player player, double amount) {
            balances.put(player.getUniqueId(), getBalance(player) + amount);
            return new EconomyResponse(true);
        }
    }
}
