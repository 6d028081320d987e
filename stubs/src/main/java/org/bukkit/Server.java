// Stand-in for the Bukkit API: the server, which prints chat, logs, sounds and effects.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server
{
    /** Where chat, logs, sounds and effects are printed. */
    private final PrintStream out;
    /** The one world. */
    private final World world = new World( this );
    /** The one player. */
    private final Player player = new Player( "Steve" );
    /** The plug-ins' event handlers. */
    private final PluginManager pluginManager = new PluginManager();
    /** The console. */
    private final CommandSender console = message -> print( "[Console] " + message );
    /** The scheduled tasks. */
    private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();

    /** Starts a server that prints to a stream. */
    public Server( PrintStream out )
    {
        this.out = out;
        player.teleport( new Location( world, 0, 64, 0 ) );
        Bukkit.setServer( this );
    }

    /** Prints a line. */
    public void print( String line )
    {
        out.println( line );
    }

    /** Sends a message to every player and the console. */
    public void broadcastMessage( String message )
    {
        print( "[Broadcast] " + message );
    }

    /** Returns the world. */
    public World getWorld()
    {
        return world;
    }

    /** Returns the player. */
    public Player getPlayer()
    {
        return player;
    }

    /** Returns the plug-in manager. */
    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    /** Returns the console. */
    public CommandSender getConsoleSender()
    {
        return console;
    }

    /** Schedules a task. */
    public void schedule( BukkitRunnable task )
    {
        tasks.add( task );
    }

    /** Runs a number of ticks: each tick runs the tasks that are due. */
    public void tick( int ticks )
    {
        for( int i = 0; i < ticks; i++ ) {
            for( BukkitRunnable task : new ArrayList<BukkitRunnable>( tasks ) ) {
                if( !task.tick() ) {
                    tasks.remove( task );
                }
            }
        }
    }

    /** Cancels every task. */
    public void cancelTasks()
    {
        for( BukkitRunnable task : tasks ) {
            task.cancel();
        }
        tasks.clear();
    }
}
