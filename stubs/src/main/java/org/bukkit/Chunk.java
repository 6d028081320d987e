// Stand-in for the Bukkit API.
package org.bukkit;

public class Chunk
{
    /** The world. */
    private final World world;
    /** The column's x, in chunks. */
    private final int x;
    /** The column's z, in chunks. */
    private final int z;

    /** Makes the chunk of a world at a column. */
    public Chunk( World world, int x, int z )
    {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals( Object other )
    {
        return other instanceof Chunk && ( (Chunk)other ).world == world && ( (Chunk)other ).x == x && ( (Chunk)other ).z == z;
    }

    @Override
    public int hashCode()
    {
        return 31 * x + z;
    }

    @Override
    public String toString()
    {
        return "chunk " + x + "," + z;
    }
}
