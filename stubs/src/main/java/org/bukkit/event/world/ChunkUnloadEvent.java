// Stand-in for the Bukkit API.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Event;

public class ChunkUnloadEvent extends Event
{
    /** The chunk. */
    private final Chunk chunk;

    /** Makes the event of a chunk's unload. */
    public ChunkUnloadEvent( Chunk chunk )
    {
        this.chunk = chunk;
    }

    /** Returns the chunk. */
    public Chunk getChunk()
    {
        return chunk;
    }
}
