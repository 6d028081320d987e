// Stand-in for the Bukkit API.
package org.bukkit.command;

public interface CommandSender
{
    /** Sends a message to this sender. */
    void sendMessage( String message );
}
