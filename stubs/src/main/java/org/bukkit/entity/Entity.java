// Stand-in for the server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;

public class Entity {
  final EntityType type;
  public Location location;

  public Entity(EntityType type, Location location) {
    this.type = type;
    this.location = location;
  }

  public EntityType getType() {
    return type;
  }

  public Location getLocation() {
    return location.clone();
  }

  public World getWorld() {
    return location.world;
  }

  // 0.6 wide around the position.
  public BoundingBox getBoundingBox() {
    // Unlike Bukkit, the box has no Y extent and every entity type gets the same width.
    return new BoundingBox(location.x - 0.3, location.z - 0.3, location.x + 0.3, location.z + 0.3);
  }

  // The other entities of this world within the given distance on each axis.
  public List<Entity> getNearbyEntities(double x, double y, double z) {
    List<Entity> near = new ArrayList<>();
    for (Entity e : Bukkit.entities) {
      Location at = e.location;
      if (e != this && at.world == location.world && Math.abs(at.x - location.x) <= x
          && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) near.add(e);
    }
    return near;
  }

  // The block at the feet.
  Material feet() {
    return getWorld().getBlockAt((int) Math.floor(location.x), (int) Math.floor(location.y), (int) Math.floor(location.z)).getType();
  }

  public boolean isInWater() {
    return feet() == Material.WATER;
  }

  public boolean isInLava() {
    return feet() == Material.LAVA;
  }
}
