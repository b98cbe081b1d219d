// Stand-in for the server API.
package org.bukkit;

public class Location {
  public World world;
  public double x, y, z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Location clone() {
    return new Location(world, x, y, z);
  }

  /**
   * Unlike Bukkit, a location from another world is subtracted without an exception.
   */
  public Location subtract(Location other) {
    x -= other.x;
    y -= other.y;
    z -= other.z;
    return this;
  }

  public double getY() {
    return y;
  }

  public double length() {
    return Math.sqrt(x * x + y * y + z * z);
  }

  public String toString() {
    return x + " " + y + " " + z;
  }
}
