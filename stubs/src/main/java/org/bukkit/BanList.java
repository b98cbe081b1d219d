// Stand-in for the server API.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
  public enum Type { NAME }

  final Map<String, BanEntry> entries = new HashMap<>();

  /**
   * Ignores expiry and source, unlike Bukkit.
   */
  public void addBan(String target, String reason, Date expires, String source) {
    entries.put(target, new BanEntry(reason));
  }

  public BanEntry getBanEntry(String target) {
    return entries.get(target);
  }
}
