// Stand-in for the server API.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;

public class World {
  final Map<List<Integer>, Material> blocks = new HashMap<>();

  /**
   * Unlike Bukkit's live block, only a snapshot of the type.
   */
  public Block getBlockAt(int x, int y, int z) {
    return new Block(blocks.getOrDefault(List.of(x, y, z), Material.AIR));
  }

  public void setType(int x, int y, int z, Material type) {
    blocks.put(List.of(x, y, z), type);
  }
}
