// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity
{
    /** Where it is. */
    private Location location;
    /** Its velocity. */
    private Vector velocity = new Vector( 0, 0, 0 );
    /** How many more ticks it burns. */
    private int fireTicks;
    /** Whether it has left the world. */
    private boolean dead;

    /** Returns a copy of its place. */
    public Location getLocation()
    {
        return location.clone();
    }

    /** Returns its world. */
    public World getWorld()
    {
        return location.getWorld();
    }

    /** Returns its server. */
    public Server getServer()
    {
        return getWorld().getServer();
    }

    /** Returns its type. */
    public EntityType getType()
    {
        for( EntityType type : EntityType.values() ) {
            if( type.getEntityClass() == getClass() ) {
                return type;
            }
        }
        throw new IllegalStateException( getClass() + " has no type" );
    }

    /** Moves it to a place. */
    public boolean teleport( Location location )
    {
        this.location = location.clone();
        return true;
    }

    /** Takes it out of its world. */
    public void remove()
    {
        dead = true;
        getWorld().getEntities().remove( this );
    }

    /** Tells whether it has left the world. */
    public boolean isDead()
    {
        return dead;
    }

    /** Sets its velocity. */
    public void setVelocity( Vector velocity )
    {
        this.velocity = velocity;
    }

    /** Returns how many more ticks it burns. */
    public int getFireTicks()
    {
        return fireTicks;
    }

    /** Sets how many more ticks it burns. */
    public void setFireTicks( int ticks )
    {
        fireTicks = ticks;
    }
}
