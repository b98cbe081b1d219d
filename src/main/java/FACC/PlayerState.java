/*
 * Captures one tick of a player's motion: location, velocity as the difference from the previous
 * location, and acceleration as the difference of velocities, which stay null until one and two
 * earlier snapshots exist. The boolean and action fields are filled in later by PlayerInfo.
 */
package FACC;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class PlayerState {

  Location location;
  Location velocity = null;
  Location acceleration = null;
  double glideEnergy = Double.NaN;

  boolean nearGround;
  boolean damage;
  Action clientAction;
  Action serverAction;

  PlayerState(PlayerState state, Player player) {
    location = player.getLocation();
    if (state == null) return;
    // Per-tick movement; rising from y 64.0 to 64.42 gives a vertical velocity of 0.42.
    velocity = location.clone().subtract(state.location);
    if (state.velocity == null) return;
    acceleration = velocity.clone().subtract(state.velocity);

    if (player.isGliding()) {
      double vel = velocity.length();
      // Three times height plus forty times squared speed: at y 100 moving 1.0 per tick this is
      // 340.
      glideEnergy = location.getY() * 3 + vel * vel * 40;
    }
  }

  enum Action {
    onGround,
    jumping,
    damage,
    falling,
    swimming,
    climbing,
    gliding,
    riding,
    riptiding,
  }
}
