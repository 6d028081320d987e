// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Chunk;

public class Block
{
    /** The chunk that holds it. */
    private final Chunk chunk;

    /** Makes a block in a chunk. */
    public Block( Chunk chunk )
    {
        this.chunk = chunk;
    }

    /** Returns the chunk that holds it. */
    public Chunk getChunk()
    {
        return chunk;
    }
}
