// Stand-in for the Bukkit API.
package org.bukkit.command;

public class Command
{
    /** How to use it, with {@code <command>} for the label. */
    private final String usage;

    /** Makes a command with its usage. */
    public Command( String usage )
    {
        this.usage = usage;
    }

    /** Returns how to use it. */
    public String getUsage()
    {
        return usage;
    }
}
