// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity
{
    /** Its health. */
    private double health = 20;
    /** Its max health. */
    private double maxHealth = 20;
    /** What it holds and wears. */
    private final EntityEquipment equipment = new EntityEquipment();
    /** Its potion effects. */
    private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
    /** Its custom name. */
    private String customName;
    /** Whether its custom name shows. */
    private boolean customNameVisible;
    /** Whether it leaves the world when no player is near. */
    private boolean removeWhenFarAway = true;

    /** Returns its health. */
    public double getHealth()
    {
        return health;
    }

    /** Sets its health. */
    public void setHealth( double health )
    {
        this.health = health;
    }

    /** Returns its max health. */
    public double getMaxHealth()
    {
        return maxHealth;
    }

    /** Sets its max health. */
    public void setMaxHealth( double health )
    {
        maxHealth = health;
    }

    /** Returns what it holds and wears. */
    public EntityEquipment getEquipment()
    {
        return equipment;
    }

    /** Adds a potion effect. */
    public boolean addPotionEffect( PotionEffect effect )
    {
        return effects.add( effect );
    }

    /** Sets its custom name. */
    public void setCustomName( String name )
    {
        customName = name;
    }

    /** Sets whether its custom name shows. */
    public void setCustomNameVisible( boolean visible )
    {
        customNameVisible = visible;
    }

    /** Sets whether it leaves the world when no player is near. */
    public void setRemoveWhenFarAway( boolean remove )
    {
        removeWhenFarAway = remove;
    }

    @Override
    public String toString()
    {
        return customName + ( customNameVisible ? " (name shown)" : "" ) + " health " + health + "/" + maxHealth
                + ( removeWhenFarAway ? "" : " (kept when far away)" ) + " at " + getLocation() + "\n  " + equipment + "\n  effects " + effects;
    }
}
