// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor
{
    GOLD( '6' ), YELLOW( 'e' ), GREEN( 'a' ), DARK_RED( '4' ), RESET( 'r' );

    /** The colour's code. */
    private final char code;

    /** Makes a colour with its code. */
    ChatColor( char code )
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
