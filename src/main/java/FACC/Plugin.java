package FACC;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Plugin extends JavaPlugin {
  @Override
  public void onEnable() {
    // kick all players for safety reloads
    for (Player player : Bukkit.getOnlinePlayers()) {
      player.kick(Component.text("Server is reloading!"));
    }

    Bukkit.getPluginManager().registerEvents(new PlayerInfoManager(), this);
    Bukkit.getPluginManager().registerEvents(new BanManager(), this);

    new Core().runTaskTimer(this, 0, 1);
  }

  @Override
  public void onDisable() {
    // A stopping server disables every plug-in; a reload then would start them again.
    if (!Bukkit.isStopping()) Bukkit.reload();
  }

  private class Core extends BukkitRunnable {

    @Override
    public void run() {
      for (int i = 0; i < PlayerInfoManager.infoes.size(); i++) {
        PlayerInfo info = PlayerInfoManager.infoes.get(i);

        // update info; the teleport removes the info from the list
        if (info.update()) {
          // The removed entry shifted the next one into index i.
          i--;
          continue;
        }

        if (!info.isReady()) continue;

        // run anti-cheats
        if (info.state.clientAction != info.state.serverAction) {
          // Each mismatching tick adds points; enough in a row leads to a ban.
          BanManager.punish(info, "0.0. Action dismatch");
          // The kick of a banned player removes the info, too.
          if (!PlayerInfoManager.infoes.contains(info)) i--;
        }
      }
    }

  }
}
