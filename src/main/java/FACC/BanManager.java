/*
 * Turns reported violations into a growing per-player point score and, once the score is high
 * enough, bans the player by UUID string, kicks them and broadcasts the ban with its reason. Bans
 * are added to the NAME ban list under the UUID string, and the pre-login handler looks up that
 * same string, so a banned player is refused before joining again. The kick screen and the login
 * refusal share one message builder.
 */
package FACC;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

class BanManager implements Listener {

  /**
   * Points under 40 grow by 10; at 40 or more the player is banned instead. Because
   * PlayerInfo.update removes 3 points each tick, bans need violations close together: from 0 with
   * no decay, calls one to four reach 40 and the fifth bans.
   */
  static void punish(PlayerInfo info, String reason) {
    if (info.points < 40) {
      info.points += 10;
    } else {
      // A null expiry makes the ban permanent; the last argument is the source recorded on the
      // entry.
      Bukkit.getBanList(BanList.Type.NAME).addBan(info.player.getUniqueId().toString(), reason, null, "FireAntiCheatControl");
      // Kicking ends the session, so the quit handler in PlayerInfoManager drops this info from
      // the tracked list.
      info.player.kick(buildReason(reason));
      Bukkit.broadcast(Component.text("[FACC] ", NamedTextColor.GOLD)
          .append(info.player.displayName().color(NamedTextColor.DARK_RED))
          .append(Component.text(" has been banned!\n", NamedTextColor.RED))
          .append(Component.text("[FACC] ", NamedTextColor.GOLD))
          .append(Component.text("Reason: ", NamedTextColor.RED))
          .append(Component.text(reason, NamedTextColor.DARK_PURPLE))
          .append(Component.text(".", NamedTextColor.RED))
      );
    }
  }

  /**
   * Used for both the kick and the login refusal, so a banned player sees the same text each time.
   */
  private static Component buildReason(String reason) {
    return Component.text("FACC-Banned!\n\n", NamedTextColor.GOLD)
        .append(Component.text("FireAntiCheatControl ", NamedTextColor.DARK_RED))
        .append(Component.text("banned you!\nReason: ", NamedTextColor.RED))
        .append(Component.text(reason, NamedTextColor.DARK_PURPLE))
        .append(Component.text(".", NamedTextColor.RED))
    ;
  }

  @EventHandler
  private void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
    // check player ban
    BanEntry ban = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(e.getUniqueId().toString());
    // No entry means the UUID string is not on the ban list and the login goes ahead.
    if (ban != null) {
      e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, buildReason(ban.getReason()));
    }
  }

}
