// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Firework extends Entity {
  /**
   * Unlike Bukkit, where Firework is an interface with no fields, this stub exposes the detonation
   * delay as a public field.
   */
  public int ticksToDetonate;

  public Firework(Location location) {
    super(EntityType.FIREWORK, location);
  }

  public int getTicksToDetonate() {
    return ticksToDetonate;
  }
}
