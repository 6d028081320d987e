// Stand-in for the Bukkit API.
package org.bukkit.event;

public abstract class Event
{
    /** Whether a handler cancelled it. */
    private boolean cancelled;

    /** Tells whether a handler cancelled it. */
    public boolean isCancelled()
    {
        return cancelled;
    }

    /** Cancels it, or not. */
    public void setCancelled( boolean cancel )
    {
        cancelled = cancel;
    }
}
