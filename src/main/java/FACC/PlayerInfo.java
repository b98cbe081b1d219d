/*
 * Tracks one player's movement tick by tick and decides whether the motion the client reports
 * agrees with what the surrounding blocks allow. Each update shifts a four-slot history, builds a
 * new snapshot from the previous one, then classifies a client action and a server action; a
 * mismatch is punished by the caller. The order matters: damage feeds both actions, the server
 * action reads the client action, and nearGround reads the server action and is later read by
 * canJump on the next three ticks. It also remembers the last agreed ground location and, when
 * points are high, teleports a player back there.
 */
package FACC;

import FACC.PlayerState.Action;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

class PlayerInfo {

  Player player;
  /**
   * Index 0 is the newest snapshot and index 3 the oldest.
   */
  PlayerState[] states = new PlayerState[4];
  PlayerState state;

  Location ground;
  double glideEnergy = Double.NaN;
  /**
   * Set by PlayerInfoManager to the tick at which an elytra boost firework detonates.
   */
  int boostEnd = 0;

  /**
   * Compared by reference, so any new damage cause object counts as fresh damage.
   */
  EntityDamageEvent lastDamage;

  /**
   * Raised by BanManager.punish and decayed here each update.
   */
  int points = 0;

  PlayerInfo(Player player) {
    this.player = player;
  }

  // returns true when the player was teleported back to the last ground location
  boolean update() {
    // Decay of 3 per tick, floored at zero: 10 becomes 7, 2 becomes 0.
    points -= 3;
    if (points < 0) points = 0;

    // update player state
    for (int i = 3; i > 0; i--) {
      // The oldest snapshot falls off the end.
      states[i] = states[i - 1];
    }
    // Velocity and acceleration come from the previous snapshot in states[1].
    states[0] = new PlayerState(states[1], player);
    state = states[0];

    // Readiness needs acceleration in the oldest slot, which first happens on the sixth update;
    // from then on states[1] to states[3] and the current velocity and acceleration are never
    // null.
    if (!isReady()) return false;

    // player conditions
    state.damage = calculateDamage();
    state.clientAction = calculateClientAction();
    state.serverAction = calculateServerAction();
    state.nearGround = calculateNearGround();

    if (state.clientAction == Action.onGround) {
      if (state.serverAction == Action.falling && points >= 30 && ground != null) {
        // Cleared so the teleport back does not deal fall damage.
        player.setFallDistance(0f);
        // The teleport fires PlayerTeleportEvent, whose handler removes this info; the true result
        // tells the caller the list shrank.
        player.teleport(ground);
        return true;
      }
      // Ground is only recorded when client and server both agree the player stands.
      if (state.serverAction == Action.onGround) {
        ground = state.location;
      }
    }

    return false;
  }

  private boolean calculateDamage() {
    if (player.getLastDamageCause() != lastDamage) {
      lastDamage = player.getLastDamageCause();
      return true;
    }
    return false;
  }

  private Action calculateClientAction() {
    if (player.isRiptiding()) return Action.riptiding;
    if (player.isGliding()) return Action.gliding;
    if (player.isInsideVehicle()) return Action.riding;
    if (checkSwim(player)) return Action.swimming;
    if (player.isClimbing()) return Action.climbing;
    if (state.damage) return Action.damage;
    // Client ground means a height on the 1/16 grid, or zero vertical velocity with non-negative
    // vertical acceleration; it is rejected when the player was near ground recently, is not
    // moving vertically and has no support below, which catches hovering.
    if ((checkHeightStand(player) || (state.velocity.getY() == 0 && state.acceleration.getY() >= 0)) && !(canJump() && state.velocity.getY() == 0 && !checkStand(player)))
      return Action.onGround;
    if (checkJump()) {
      return Action.jumping;
    }
    return Action.falling;
  }


  private Action calculateServerAction() {
    if (player.isRiptiding()) return Action.riptiding;
    if (player.isGliding()) return Action.gliding;
    if (player.isInsideVehicle()) return Action.riding;
    if (checkSwim(player)) return Action.swimming;
    if (player.isClimbing()) return Action.climbing;
    if (state.damage) return Action.damage;
    // Server ground needs grid height plus real support, or a recent near-ground tick while the
    // client claims ground.
    if ((checkHeightStand(player) && checkStand(player)) || (canJump() && state.clientAction == Action.onGround)) return Action.onGround;
    // Jumping only counts when the player was near ground in one of the last three ticks.
    if (checkJump() && canJump()) return Action.jumping;
    return Action.falling;
  }

  private boolean calculateNearGround() {
    // Stored for canJump on the following three updates.
    return state.serverAction == Action.swimming || state.serverAction == Action.climbing || checkStand(player);
  }

  private boolean checkSwim(Entity entity) {
    return entity.isInWater() || entity.isInLava();
  }

  private boolean checkJump() {
    return state.acceleration.getY() >= 0 && state.velocity.getY() >= 0;
  }

  private boolean canJump() {
    return states[1].nearGround || states[2].nearGround || states[3].nearGround;
  }

  private boolean checkHeightStand(Entity entity) {
    // Exact multiples of 0.0625 pass: 64.0 and 64.5 do, 64.03 does not.
    return entity.getLocation().getY() % 0.0625 == 0;
  }

  private boolean checkStand(Entity entity) {
    // Scans the block layer from 0.375 to 0.1875 below the feet across the bounding box columns;
    // at y 64.0 both bounds give 63, and a box from x 10.2 to 10.8 gives only column 10.
    int sy = (int) Math.floor(entity.getLocation().getY() - 0.375);
    int ey = (int) Math.floor(entity.getLocation().getY() - 0.1875);
    int sx = (int) Math.floor(entity.getBoundingBox().getMinX());
    int sz = (int) Math.floor(entity.getBoundingBox().getMinZ());
    int ex = (int) Math.ceil(entity.getBoundingBox().getMaxX()) - 1;
    int ez = (int) Math.ceil(entity.getBoundingBox().getMaxZ()) - 1;
    for (int x = sx; x <= ex; x++) {
      for (int y = sy; y <= ey; y++) {
        for (int z = sz; z <= ez; z++) {
          // A boat within range counts as support regardless of the block being checked.
          for (Entity nearby : entity.getNearbyEntities(1.0, 1.5, 1.0)) {
            if (nearby.getType() == EntityType.BOAT) {
              return true;
            }
          }
          Material material = entity.getWorld().getBlockAt(x, y, z).getType();
          if (material.isSolid() || material == Material.LADDER || material == Material.SCAFFOLDING || material == Material.POWDER_SNOW)
            return true;
        }
      }
    }
    // Since sy and ey are whole numbers, subtracting 0.5 and flooring lowers each by one, e.g. 63
    // to 62, to find fences and walls that are taller than a full block.
    sy = (int) Math.floor(sy - 0.5);
    ey = (int) Math.floor(ey - 0.5);
    for (int x = sx; x <= ex; x++) {
      for (int y = sy; y <= ey; y++) {
        for (int z = sz; z <= ez; z++) {
          String material = entity.getWorld().getBlockAt(x, y, z).getType().toString();
          if (material.contains("FENCE") || material.contains("WALL"))
            return true;
        }
      }
    }
    return false;
  }

  boolean isReady() {
    return states[3] != null && states[3].acceleration != null;
  }

}
