// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material
{
    AIR( 64 ), DIAMOND( 64 ), EMERALD( 64 ), ENDER_PEARL( 16 ), BOW( 1 ), POTION( 1 ),
    IRON_HELMET( 1 ), IRON_CHESTPLATE( 1 ), IRON_LEGGINGS( 1 ), IRON_BOOTS( 1 );

    /** How many of it one stack holds. */
    private final int maxStackSize;

    /** Makes a type that stacks to the size given. */
    Material( int maxStackSize )
    {
        this.maxStackSize = maxStackSize;
    }

    /** Returns how many of it one stack holds. */
    public int getMaxStackSize()
    {
        return maxStackSize;
    }
}
