// Stand-in for the server API.
package org.bukkit;

public enum Material {
  AIR, WATER, LAVA, LADDER, SCAFFOLDING, POWDER_SNOW, STONE, OAK_FENCE, COBBLESTONE_WALL;

  // The blocks from STONE on are solid.
  public boolean isSolid() {
    return compareTo(STONE) >= 0;
  }
}
