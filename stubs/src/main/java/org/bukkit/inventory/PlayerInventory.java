// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory
{
    /** The slots; an empty one holds null. */
    private final ItemStack[] items = new ItemStack[9];

    /** Returns the stack in a slot. */
    public ItemStack getItem( int slot )
    {
        return items[slot];
    }

    /** Puts a stack into a slot. */
    public void setItem( int slot, ItemStack item )
    {
        items[slot] = item;
    }
}
