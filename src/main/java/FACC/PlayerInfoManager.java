/*
 * Holds the shared list of tracked players that the plugin's tick task walks, and keeps it in step
 * with player events. A player is added on the first move while not in creative or spectator mode,
 * and removed on join, quit, world change, teleport, death, respawn, entering or leaving a bed, or
 * switching into those modes. Removal throws away the movement history, so the next move starts a
 * fresh PlayerInfo that needs several ticks before it is ready. Players are matched by object
 * reference.
 */
package FACC;

import com.destroystokyo.paper.event.player.PlayerElytraBoostEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

class PlayerInfoManager implements Listener {

  /**
   * Iterated by index in the tick task, which adjusts its index when entries vanish during a pass.
   */
  static List<PlayerInfo> infoes = new ArrayList<>();

  private static void remove(Player player) {
    // Removes only the first match; onPlayerMove never adds a second entry for one player, and a
    // player not in the list is left alone.
    for (int i = 0; i < infoes.size(); i++) {
      if (infoes.get(i).player != player) continue;
      infoes.remove(i);
      break;
    }
  }

  @EventHandler
  private void onPlayerElytraBoost(PlayerElytraBoostEvent e) {
    for (PlayerInfo info : infoes) {
      if (info.player != e.getPlayer()) continue;
      // The tick when the firework detonates, e.g. current tick 1000 plus 30 gives 1030; untracked
      // players are ignored.
      info.boostEnd = Bukkit.getCurrentTick() + e.getFirework().getTicksToDetonate();
      break;
    }
  }

  @EventHandler
  private void onPlayerMove(PlayerMoveEvent e) {
    // Creative and spectator players are never tracked.
    if (checkPlayerMode(e.getPlayer().getGameMode())) {
      return;
    }
    for (int i = 0; i < infoes.size(); i++) {
      // Already tracked players keep their existing history.
      if (infoes.get(i).player == e.getPlayer()) return;
    }
    infoes.add(new PlayerInfo(e.getPlayer()));
  }

  @EventHandler
  private void onPlayerGameModeChange(PlayerGameModeChangeEvent e) {
    // Leaving these modes removes nothing; the next move re-adds the player.
    if (checkPlayerMode(e.getNewGameMode())) {
      remove(e.getPlayer());
    }
  }

  private boolean checkPlayerMode(GameMode mode) {
    return mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
  }

  @EventHandler
  private void onPlayerJoin(PlayerJoinEvent e) {
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerQuit(PlayerQuitEvent e) {
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerTeleport(PlayerTeleportEvent e) {
    // Includes the teleport back made in PlayerInfo.update.
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerDeath(PlayerDeathEvent e) {
    remove(e.getEntity());
  }

  @EventHandler
  private void onPlayerRespawn(PlayerRespawnEvent e) {
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerBedEnter(PlayerBedEnterEvent e) {
    remove(e.getPlayer());
  }

  @EventHandler
  private void onPlayerBedLeave(PlayerBedLeaveEvent e) {
    remove(e.getPlayer());
  }

}
