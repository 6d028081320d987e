// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType
{
    SPEED, INCREASE_DAMAGE, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE
}
