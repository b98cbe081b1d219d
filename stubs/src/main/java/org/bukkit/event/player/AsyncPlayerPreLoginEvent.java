// Stand-in for the server API.
package org.bukkit.event.player;

import java.util.UUID;
import net.kyori.adventure.text.Component;

public class AsyncPlayerPreLoginEvent {
  /**
   * Bukkit also has full, whitelist and other kick results.
   */
  public enum Result { ALLOWED, KICK_BANNED }

  final UUID uniqueId;
  public Result result = Result.ALLOWED;
  public Component message;

  public AsyncPlayerPreLoginEvent(UUID uniqueId) {
    this.uniqueId = uniqueId;
  }

  public UUID getUniqueId() {
    return uniqueId;
  }

  public void disallow(Result result, Component message) {
    this.result = result;
    this.message = message;
  }
}
