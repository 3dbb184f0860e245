// Stand-in for the Bukkit API's Command: a command with the usage that plugin.yml gives it.
package org.bukkit.command;

public class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
