// Stand-in for the server API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;

public class Player extends Entity {
  final String name;
  GameMode gameMode = GameMode.SURVIVAL;
  EntityDamageEvent lastDamageCause;
  public float fallDistance;
  // Set by the console or a test.
  public boolean gliding, riptiding, riding;

  public Player(String name, Location location) {
    super(EntityType.PLAYER, location);
    this.name = name;
  }

  // As on an offline-mode server.
  public UUID getUniqueId() {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  public Component displayName() {
    return Component.text(name);
  }

  public GameMode getGameMode() {
    return gameMode;
  }

  /**
   * Fires even when the mode is unchanged, and the event cannot be cancelled, unlike Bukkit.
   */
  public void setGameMode(GameMode mode) {
    Bukkit.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode));
    gameMode = mode;
  }

  // The client reports a move.
  public void move(Location to) {
    location = to;
    Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(this));
  }

  public void teleport(Location to) {
    location = to.clone();
    System.out.println(name + " teleported to " + to);
    Bukkit.getPluginManager().callEvent(new PlayerTeleportEvent(this));
  }

  public void kick(Component message) {
    System.out.println(name + " kicked: " + Bukkit.plain(message));
    quit();
  }

  public void quit() {
    Bukkit.entities.remove(this);
    Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
  }

  public void setFallDistance(float distance) {
    fallDistance = distance;
  }

  /**
   * Only records a damage cause; unlike Bukkit, no health is lost.
   */
  public void damage() {
    lastDamageCause = new EntityDamageEvent();
  }

  public EntityDamageEvent getLastDamageCause() {
    return lastDamageCause;
  }

  public boolean isRiptiding() {
    return riptiding;
  }

  public boolean isGliding() {
    return gliding;
  }

  public boolean isInsideVehicle() {
    return riding;
  }

  public boolean isClimbing() {
    return feet() == Material.LADDER;
  }
}
