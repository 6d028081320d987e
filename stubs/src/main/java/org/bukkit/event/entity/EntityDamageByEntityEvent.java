// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent
{
    /** Who does the damage. */
    private final Entity damager;

    /** Makes the event of an entity hurt by a damager. */
    public EntityDamageByEntityEvent( Entity damager, Entity entity )
    {
        super( entity );
        this.damager = damager;
    }

    /** Returns who does the damage. */
    public Entity getDamager()
    {
        return damager;
    }
}
