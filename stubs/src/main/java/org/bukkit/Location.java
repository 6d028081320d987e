// Stand-in for the Bukkit API; the pitch is always level here.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location
{
    /** The world. */
    private final World world;
    /** X. */
    private double x;
    /** Y. */
    private double y;
    /** Z. */
    private double z;
    /** The turn in degrees; 0 faces +z. */
    private float yaw;

    /** Makes a place in a world. */
    public Location( World world, double x, double y, double z )
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Returns the world. */
    public World getWorld()
    {
        return world;
    }

    /** Sets y. */
    public void setY( double y )
    {
        this.y = y;
    }

    /** Sets the turn in degrees. */
    public void setYaw( float yaw )
    {
        this.yaw = yaw;
    }

    /** Moves this place and returns it. */
    public Location add( double x, double y, double z )
    {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /** Moves this place by a vector and returns it. */
    public Location add( Vector vector )
    {
        return add( vector.getX(), vector.getY(), vector.getZ() );
    }

    /** Returns the unit vector that this place faces. */
    public Vector getDirection()
    {
        double radians = Math.toRadians( yaw );
        return new Vector( -Math.sin( radians ), 0, Math.cos( radians ) );
    }

    /** Returns the block at this place. */
    public Block getBlock()
    {
        return new Block( new Chunk( world, (int)Math.floor( x ) >> 4, (int)Math.floor( z ) >> 4 ) );
    }

    @Override
    public Location clone()
    {
        Location copy = new Location( world, x, y, z );
        copy.yaw = yaw;
        return copy;
    }

    @Override
    public String toString()
    {
        return String.format( Locale.ROOT, "(%.1f, %.1f, %.1f)", x, y, z );
    }
}
