// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound
{
    PORTAL, PORTAL_TRAVEL, WITHER_SHOOT, WITHER_DEATH, ZOMBIE_REMEDY, BLAZE_BREATH
}
