// Stand-in for the server API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
  public static final List<BukkitRunnable> tasks = new ArrayList<>();
  long next, period;

  public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
    next = Bukkit.getCurrentTick() + delay;
    this.period = period;
    tasks.add(this);
  }

  // Runs the task when it is due at this tick.
  public void runIfDue(int tick) {
    if (tick < next) return;
    next = tick + period;
    run();
  }
}
