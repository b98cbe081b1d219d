// Stand-in for the server API.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerElytraBoostEvent extends PlayerEvent {
  final Entity firework;

  public PlayerElytraBoostEvent(Player player, Entity firework) {
    super(player);
    this.firework = firework;
  }

  public Entity getFirework() {
    return firework;
  }
}
