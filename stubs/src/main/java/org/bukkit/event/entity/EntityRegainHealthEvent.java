// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent
{
    /** Makes the event of an entity that heals. */
    public EntityRegainHealthEvent( Entity entity )
    {
        super( entity );
    }
}
