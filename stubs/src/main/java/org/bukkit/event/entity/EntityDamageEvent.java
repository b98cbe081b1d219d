// Stand-in for the server API.
package org.bukkit.event.entity;

public class EntityDamageEvent {}
