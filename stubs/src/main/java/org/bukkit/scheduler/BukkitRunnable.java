// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
    /** Ticks left until it runs. */
    private long wait;
    /** Ticks between runs; 0 runs it once. */
    private long period;
    /** Whether it will run no more. */
    private boolean cancelled;

    /** Runs it every period after a delay. */
    public BukkitRunnable runTaskTimer( JavaPlugin plugin, long delay, long period )
    {
        this.period = period;
        return runTaskLater( plugin, delay );
    }

    /** Runs it once after a delay. */
    public BukkitRunnable runTaskLater( JavaPlugin plugin, long delay )
    {
        wait = delay;
        plugin.getServer().schedule( this );
        return this;
    }

    /** Stops it; it may be called again. */
    public void cancel()
    {
        cancelled = true;
    }

    /** Counts one tick down, runs it when it is due, and tells whether it stays scheduled. */
    public boolean tick()
    {
        if( !cancelled && --wait <= 0 ) {
            wait = period;
            cancelled = period <= 0;
            run();
        }
        return !cancelled;
    }
}
