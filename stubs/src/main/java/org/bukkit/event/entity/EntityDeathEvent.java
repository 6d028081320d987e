// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent extends EntityEvent
{
    /** The experience to drop. */
    private int droppedExp;

    /** Makes the event of a death that drops experience. */
    public EntityDeathEvent( LivingEntity entity, int droppedExp )
    {
        super( entity );
        this.droppedExp = droppedExp;
    }

    /** Returns the experience to drop. */
    public int getDroppedExp()
    {
        return droppedExp;
    }

    /** Sets the experience to drop. */
    public void setDroppedExp( int exp )
    {
        droppedExp = exp;
    }
}
