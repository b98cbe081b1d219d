// Stand-in for the server API.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's event, this one cannot be cancelled.
 */
public class PlayerGameModeChangeEvent extends PlayerEvent {
  final GameMode newGameMode;

  public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
    super(player);
    this.newGameMode = newGameMode;
  }

  public GameMode getNewGameMode() {
    return newGameMode;
  }
}
