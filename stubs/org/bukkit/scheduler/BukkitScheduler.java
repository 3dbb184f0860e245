// Stand-in for the Bukkit API's BukkitScheduler: a task handed to it runs on the server thread at
// the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized void runTask(JavaPlugin plugin, Runnable task) {
        pending.add(task);
    }

    /** Hands over the tasks waiting for this tick and forgets them. */
    public synchronized List<Runnable> takePending() {
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        return tasks;
    }
}
