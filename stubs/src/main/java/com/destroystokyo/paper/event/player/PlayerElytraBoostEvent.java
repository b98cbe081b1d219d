// Stand-in for the server API.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Unlike Paper's event, this one cannot be cancelled.
 */
public class PlayerElytraBoostEvent extends PlayerEvent {
  final Firework firework;

  public PlayerElytraBoostEvent(Player player, Firework firework) {
    super(player);
    this.firework = firework;
  }

  public Firework getFirework() {
    return firework;
  }
}
