// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Projectile extends Entity
{
    /** Who shot it. */
    private LivingEntity shooter;

    /** Returns who shot it. */
    public LivingEntity getShooter()
    {
        return shooter;
    }

    /** Sets who shot it. */
    public void setShooter( LivingEntity shooter )
    {
        this.shooter = shooter;
    }
}
