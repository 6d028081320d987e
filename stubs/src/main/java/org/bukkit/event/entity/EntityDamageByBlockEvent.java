// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityEvent
{
    /** Makes the event of an entity hurt by a block. */
    public EntityDamageByBlockEvent( Entity entity )
    {
        super( entity );
    }
}
