// Stand-in for the server API.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Bukkit {
  // Online players and other entities of every world.
  public static final List<Entity> entities = new ArrayList<>();
  // Enabled plug-ins and the jars they came from (null when enabled in place).
  static final Map<JavaPlugin, File> plugins = new LinkedHashMap<>();
  static final PluginManager pluginManager = new PluginManager();
  static final BanList banList = new BanList();
  static int currentTick;
  // Set while a reload runs.
  static boolean busy;
  static boolean stopping;

  public static List<Player> getOnlinePlayers() {
    return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
  }

  public static PluginManager getPluginManager() {
    return pluginManager;
  }

  /**
   * Every type gives this one list, whereas Bukkit keeps name and IP bans apart.
   */
  public static BanList getBanList(BanList.Type type) {
    return banList;
  }

  public static boolean isStopping() {
    return stopping;
  }

  public static int getCurrentTick() {
    return currentTick;
  }

  public static String plain(Component message) {
    return PlainTextComponentSerializer.plainText().serialize(message);
  }

  /**
   * Only prints; Bukkit also sends the message to online players.
   */
  public static void broadcast(Component message) {
    System.out.println(plain(message));
  }

  // Pre-login first; a player who is not refused joins.
  public static Player login(String name, Location at) {
    Player player = new Player(name, at);
    AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(player.getUniqueId());
    pluginManager.callEvent(login);
    if (login.result != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
      System.out.println(name + " refused: " + plain(login.message));
      return null;
    }
    entities.add(player);
    pluginManager.callEvent(new PlayerJoinEvent(player));
    return player;
  }

  public static void tick(int count) {
    for (int i = 0; i < count; i++) {
      currentTick++;
      for (BukkitRunnable task : new ArrayList<>(BukkitRunnable.tasks)) task.runIfDue(currentTick);
    }
  }

  public static void enable(JavaPlugin plugin, File jar) {
    plugins.put(plugin, jar);
    plugin.onEnable();
  }

  // Loads the class that plugin.yml names as main from the jar, in a class loader of its own.
  static void load(File jar) {
    try {
      URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Bukkit.class.getClassLoader());
      String yml = new String(loader.findResource("plugin.yml").openStream().readAllBytes());
      String main = yml.replaceAll("(?s).*main:\\s*(\\S+).*", "$1");
      enable((JavaPlugin) loader.loadClass(main).getConstructor().newInstance(), jar);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static void disable() {
    pluginManager.listeners.clear();
    BukkitRunnable.tasks.clear();
    for (JavaPlugin plugin : plugins.keySet()) plugin.onDisable();
    plugins.clear();
  }

  public static void stop() {
    stopping = true;
    disable();
  }

  public static void reload() {
    if (busy) return;
    List<File> jars = new ArrayList<>(plugins.values());
    busy = true;
    disable();
    for (File jar : jars) {
      if (jar != null) load(jar);
    }
    busy = false;
  }
}
