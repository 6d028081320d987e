// Stand-in for the Bukkit API.
package org.bukkit.util;

public class Vector
{
    /** X. */
    private double x;
    /** Y. */
    private double y;
    /** Z. */
    private double z;

    /** Makes a vector. */
    public Vector( double x, double y, double z )
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Returns a vector with each part from 0 to 1. */
    public static Vector getRandom()
    {
        return new Vector( Math.random(), Math.random(), Math.random() );
    }

    /** Returns x. */
    public double getX()
    {
        return x;
    }

    /** Returns y. */
    public double getY()
    {
        return y;
    }

    /** Returns z. */
    public double getZ()
    {
        return z;
    }

    /** Scales this vector and returns it. */
    public Vector multiply( double factor )
    {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    /** Scales this vector to length 1 and returns it. */
    public Vector normalize()
    {
        return multiply( 1 / Math.sqrt( x * x + y * y + z * z ) );
    }
}
