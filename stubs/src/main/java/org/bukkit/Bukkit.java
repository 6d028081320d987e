// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit
{
    /** The running server. */
    private static Server server;

    /** Sets the running server; the server does this when it starts. */
    public static void setServer( Server running )
    {
        server = running;
    }

    /** Sends a message to every player and the console. */
    public static void broadcastMessage( String message )
    {
        server.broadcastMessage( message );
    }

    /** Returns the console. */
    public static CommandSender getConsoleSender()
    {
        return server.getConsoleSender();
    }
}
