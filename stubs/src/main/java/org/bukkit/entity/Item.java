// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity
{
    /** The stack. */
    private ItemStack itemStack;

    /** Returns the stack. */
    public ItemStack getItemStack()
    {
        return itemStack;
    }

    /** Sets the stack. */
    public void setItemStack( ItemStack stack )
    {
        itemStack = stack;
    }
}
