// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class ThrownPotion extends Projectile
{
    /** The potion item. */
    private ItemStack item;

    /** Returns the potion item. */
    public ItemStack getItem()
    {
        return item;
    }

    /** Sets the potion item. */
    public void setItem( ItemStack item )
    {
        this.item = item;
    }
}
