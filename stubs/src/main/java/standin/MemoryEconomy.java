// Stand-in for an economy plug-in's provider: balances kept in memory, by player name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public EconomyResponse depositPlayer(Player player, double amount) {
		double balance = getBalance(player);
		if (amount < 0) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot deposit a negative amount");
		}
		balances.put(player.getName(), balance + amount);
		return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
	}

	@Override
	public double getBalance(Player player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}
}
