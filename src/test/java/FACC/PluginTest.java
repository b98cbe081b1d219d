/*
 * Drives the plug-in through the stub server: each test starts from a stone block at (0, 64, 0)
 * and a newly enabled Plugin, logs players in and moves them, advances the scheduler with
 * Bukkit.tick, then checks PlayerInfoManager.infoes, the ban list and captured standard output.
 * Stub state and infoes are static and outlive each test instance, so start clears them first.
 */
package FACC;

import static org.junit.jupiter.api.Assertions.*;

import com.destroystokyo.paper.event.player.PlayerElytraBoostEvent;
import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import FACC.PlayerState.Action;

class PluginTest {

  World world = new World();
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  List<PlayerInfo> infoes = PlayerInfoManager.infoes;
  Plugin plugin = new Plugin();

  @BeforeEach
  void start() {
    // Disables what the previous test enabled, clearing listeners and tasks; plug-ins enabled with
    // a null jar are not loaded again.
    Bukkit.reload();
    Bukkit.entities.clear();
    infoes.clear();
    System.setOut(new PrintStream(out));
    // A player joined at x 0.5 and y 65 has the feet block just above this stone.
    world.setType(0, 64, 0, Material.STONE);
    Bukkit.enable(plugin, null);
  }

  // Logs in and reports a first move, which starts tracking.
  Player join(String name, double x, double y) {
    // z is fixed at 0.5, so x alone picks the block column; a refused login returns null and the
    // move then throws.
    Player player = Bukkit.login(name, new Location(world, x, y, 0.5));
    player.move(player.getLocation());
    return player;
  }

  BanEntry ban(Player player) {
    return Bukkit.getBanList(BanList.Type.NAME).getBanEntry(player.getUniqueId().toString());
  }

  @Test
  void enableKicksOnlinePlayersAndJoinsListenersAndTask() {
    Bukkit.reload();
    Player steve = Bukkit.login("Steve", new Location(world, 0.5, 65, 0.5));
    Bukkit.enable(new Plugin(), null);
    assertTrue(out.toString().contains("Steve kicked: Server is reloading!"));
    // The kick took Steve off the entity list, yet his move event still reaches the listeners.
    steve.move(steve.getLocation());
    Bukkit.tick(6);
    assertEquals(Action.onGround, infoes.get(0).state.serverAction);
  }

  @Test
  void survivalPlayersAreTrackedOnceUntilAnEventDropsThem() {
    Player steve = join("Steve", 0.5, 65);
    steve.move(steve.getLocation());
    assertEquals(1, infoes.size());
    steve.setGameMode(GameMode.CREATIVE);
    assertTrue(infoes.isEmpty());
    steve.move(steve.getLocation());
    assertTrue(infoes.isEmpty());
    steve.setGameMode(GameMode.ADVENTURE);
    for (Object event : List.of(new PlayerJoinEvent(steve), new PlayerQuitEvent(steve), new PlayerChangedWorldEvent(steve),
        new PlayerTeleportEvent(steve), new PlayerDeathEvent(steve), new PlayerRespawnEvent(steve),
        new PlayerBedEnterEvent(steve), new PlayerBedLeaveEvent(steve))) {
      steve.move(steve.getLocation());
      assertEquals(1, infoes.size());
      Bukkit.getPluginManager().callEvent(event);
      assertTrue(infoes.isEmpty(), event.getClass().getSimpleName());
    }
  }

  @Test
  void hangingInMidAirIsBannedOnTheSeventhMismatch() {
    Player alex = join("Alex", 0.5, 80);
    // With one update per tick, as the decay test shows, classification starts on tick 6, so ticks
    // 6 to 12 are the seven mismatches.
    Bukkit.tick(11);
    assertNull(ban(alex));
    Bukkit.tick(1);
    assertEquals("0.0. Action dismatch", ban(alex).getReason());
    assertFalse(Bukkit.getOnlinePlayers().contains(alex));
    assertTrue(out.toString().contains("[FACC] Alex has been banned!"));
  }

  @Test
  void fallingAfterStandingIsSetBackToTheGround() {
    Player steve = join("Steve", 0.5, 65);
    Bukkit.tick(6);
    steve.move(new Location(world, 0.5, 66.3, 0.5));
    // Non-zero so the assert of 0 below shows the setback reset it.
    steve.fallDistance = 3;
    Bukkit.tick(8);
    assertEquals(66.3, steve.getLocation().getY());
    Bukkit.tick(1);
    // The setback lands at 65, the last standing height; the empty list matches what a teleport
    // event does in the survival test.
    assertEquals(65, steve.getLocation().getY());
    assertEquals(0, steve.fallDistance);
    assertTrue(infoes.isEmpty());
    assertNull(ban(steve));
  }

  @Test
  void bannedPlayersAreRefusedBeforeJoining() {
    UUID id = UUID.randomUUID();
    Bukkit.getBanList(BanList.Type.NAME).addBan(id.toString(), "flying", null, null);
    AsyncPlayerPreLoginEvent banned = new AsyncPlayerPreLoginEvent(id);
    AsyncPlayerPreLoginEvent other = new AsyncPlayerPreLoginEvent(UUID.randomUUID());
    Bukkit.getPluginManager().callEvent(banned);
    Bukkit.getPluginManager().callEvent(other);
    assertEquals(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, banned.result);
    assertTrue(Bukkit.plain(banned.message).contains("Reason: flying."));
    assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, other.result);
  }

  @Test
  void elytraBoostRecordsTheTickItEnds() {
    Player steve = join("Steve", 0.5, 65);
    Bukkit.tick(3);
    Firework firework = new Firework(steve.getLocation());
    firework.ticksToDetonate = 20;
    Bukkit.getPluginManager().callEvent(new PlayerElytraBoostEvent(steve, firework));
    // The tick counter is static and never reset between tests, so the expectation is relative: 20
    // ticks to detonate means boostEnd is now plus 20.
    assertEquals(Bukkit.getCurrentTick() + 20, infoes.get(0).boostEnd);
  }

  @Test
  void disableReloadsTheServerUnlessItStops() {
    // Called directly, so the listeners stay registered; if onDisable reloads, as the name says,
    // the stub's reload clears them and skips this plug-in, whose jar is null.
    plugin.onDisable();
    join("Steve", 0.5, 65);
    assertTrue(infoes.isEmpty());
    // A jar lets a reload load the plug-in again from target/classes; stop sets stopping first, so
    // the empty list shows no reload ran.
    Bukkit.enable(new Plugin(), new File("target/classes"));
    Bukkit.stop();
    join("Alex", 0.5, 65);
    assertTrue(infoes.isEmpty());
  }

  @Test
  void clientAndServerAgreeInSpecialStates() {
    // Placed at y 80, the feet height, because the stub's isInWater and isClimbing read the block
    // at the floored position.
    world.setType(40, 80, 0, Material.WATER);
    world.setType(50, 80, 0, Material.LADDER);
    join("Glider", 10.5, 80).gliding = true;
    join("Riptider", 20.5, 80).riptiding = true;
    join("Rider", 30.5, 80).riding = true;
    join("Swimmer", 40.5, 80);
    join("Climber", 50.5, 80);
    Player hurt = join("Hurt", 60.5, 80);
    for (int i = 0; i < 8; i++) {
      hurt.damage();
      Bukkit.tick(1);
    }
    for (PlayerInfo info : infoes) assertEquals(0, info.points);
  }

  @Test
  void pointsDecayByThreeAndNothingIsClassifiedBeforeTheSixthUpdate() {
    Player bert = join("Bert", 0.5, 80);
    Bukkit.tick(5);
    PlayerInfo info = infoes.get(0);
    assertNull(info.state.clientAction);
    Bukkit.tick(1);
    assertEquals(10, info.points);
    bert.move(new Location(world, 0.5, 65, 0.5));
    Bukkit.tick(1);
    assertEquals(7, info.points);
    // Three decays of 3 take 7 to 4, 1 and then 0, not -2, so points stop at zero.
    Bukkit.tick(3);
    assertEquals(0, info.points);
  }

  @Test
  void solidBlocksBoatsFencesAndWallsCountAsStanding() {
    world.setType(20, 64, 0, Material.OAK_FENCE);
    world.setType(30, 64, 0, Material.COBBLESTONE_WALL);
    // Negative heights check rounding down: floor of -9.5 is -10, so DeepFence sits 1.5 above its
    // fence at -11 just as Fence does over 64.
    world.setType(50, -10, 0, Material.STONE);
    world.setType(60, -11, 0, Material.OAK_FENCE);
    Bukkit.entities.add(new Entity(EntityType.BOAT, new Location(world, 10.5, 79.5, 0.5)));
    join("Stone", 0.5, 65);
    join("Boat", 10.5, 80);
    join("Fence", 20.5, 65.5);
    join("Wall", 30.5, 65.5);
    join("Deep", 50.5, -9);
    join("DeepFence", 60.5, -9.5);
    join("Air", 40.5, 80);
    Bukkit.tick(6);
    List<Action> actions = infoes.stream().map(info -> info.state.serverAction).toList();
    assertEquals(Collections.nCopies(6, Action.onGround), actions.subList(0, 6));
    assertEquals(Action.falling, actions.get(6));
  }
}
