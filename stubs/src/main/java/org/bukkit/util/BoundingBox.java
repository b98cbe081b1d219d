// Stand-in for the server API.
package org.bukkit.util;

public record BoundingBox(double getMinX, double getMinZ, double getMaxX, double getMaxZ) {}
