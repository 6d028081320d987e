// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event
{
    /** The entity. */
    private final Entity entity;

    /** Makes an event of an entity. */
    protected EntityEvent( Entity entity )
    {
        this.entity = entity;
    }

    /** Returns the entity. */
    public Entity getEntity()
    {
        return entity;
    }
}
