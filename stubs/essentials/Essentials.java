// Stand-in for the Essentials economy (no registry serves it): a Bukkit plugin named "Essentials" keeping
// each player's money, with the console command eco give|take NAME AMOUNT.
package essentials;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Essentials implements Plugin {

    private final Map<String, User> users = new HashMap<String, User>();

    @Override
    public String getName() {
        return "Essentials";
    }

    /** The player's account, at 0 when first asked. */
    public synchronized User getUser(String name) {
        User u = users.get(name.toLowerCase());
        if (u == null) {
            u = new User();
            users.put(name.toLowerCase(), u);
        }
        return u;
    }

    /** eco give adds; eco take takes away only when the balance covers it. */
    @Override
    public boolean onCommand(CommandSender sender, String label, String[] args) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(args[2]);
        } catch (RuntimeException e) {
            sender.sendMessage("usage: eco <give|take> <player> <amount>");
            return true;
        }
        User u = getUser(args[1]);
        if (args[0].equalsIgnoreCase("give")) {
            u.money = u.money.add(amount);
        } else if (args[0].equalsIgnoreCase("take") && u.money.compareTo(amount) >= 0) {
            u.money = u.money.subtract(amount);
        } else {
            sender.sendMessage(args[0].equalsIgnoreCase("take") ? args[1] + " does not have " + amount : "usage: eco <give|take> <player> <amount>");
            return true;
        }
        sender.sendMessage(args[1] + " now has " + u.money);
        return true;
    }

    public static class User {

        private BigDecimal money = BigDecimal.ZERO;

        public BigDecimal getMoney() {
            return money;
        }
    }
}
