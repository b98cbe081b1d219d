// Stand-in server console: loads a plug-in jar, then runs commands from standard input.
package org.bukkit;

import com.destroystokyo.paper.event.player.PlayerElytraBoostEvent;
import java.io.*;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;

public class Console {
  public static void main(String[] args) throws IOException {
    World world = new World();
    Map<String, Player> players = new HashMap<>();
    Bukkit.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+");
      if (w[0].isEmpty() || w[0].startsWith("#")) continue;
      try {
        Player p = players.get(w.length > 1 ? w[1] : "");
        switch (w[0]) {
          case "block" -> world.setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4]));
          case "boat" -> Bukkit.entities.add(new Entity(EntityType.BOAT, at(world, w, 1)));
          case "login" -> players.put(w[1], Bukkit.login(w[1], at(world, w, 2)));
          case "move" -> p.move(at(p.getWorld(), w, 2));
          case "tick" -> Bukkit.tick(Integer.parseInt(w[1]));
          case "mode" -> p.setGameMode(GameMode.valueOf(w[2]));
          case "glide" -> p.gliding = Boolean.parseBoolean(w[2]);
          case "riptide" -> p.riptiding = Boolean.parseBoolean(w[2]);
          case "ride" -> p.riding = Boolean.parseBoolean(w[2]);
          case "damage" -> p.damage();
          case "boost" -> {
            Firework firework = new Firework(p.getLocation());
            firework.ticksToDetonate = Integer.parseInt(w[2]);
            call(new PlayerElytraBoostEvent(p, firework));
          }
          case "quit" -> p.quit();
          case "die" -> call(new PlayerDeathEvent(p));
          case "respawn" -> call(new PlayerRespawnEvent(p));
          case "bed" -> call(new PlayerBedEnterEvent(p));
          case "wake" -> call(new PlayerBedLeaveEvent(p));
          case "world" -> {
            p.location.world = new World();
            call(new PlayerChangedWorldEvent(p));
          }
          case "tp" -> p.teleport(at(p.getWorld(), w, 2));
          case "reload" -> Bukkit.reload();
          case "stop" -> {
            Bukkit.stop();
            return;
          }
          default -> throw new IllegalArgumentException("unknown command");
        }
      } catch (RuntimeException e) {
        System.out.println("Cannot run: " + line + " (" + e + ")");
      }
    }
  }

  static Location at(World world, String[] w, int from) {
    return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
  }

  static void call(Object event) {
    Bukkit.getPluginManager().callEvent(event);
  }
}
