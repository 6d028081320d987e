// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class EntityEquipment
{
    /** The hand item. */
    private ItemStack itemInHand;
    /** The armour: boots, leggings, chestplate and helmet. */
    private final ItemStack[] armor = new ItemStack[4];

    /** Sets the hand item. */
    public void setItemInHand( ItemStack item )
    {
        itemInHand = item;
    }

    /** Sets the boots. */
    public void setBoots( ItemStack item )
    {
        armor[0] = item;
    }

    /** Sets the leggings. */
    public void setLeggings( ItemStack item )
    {
        armor[1] = item;
    }

    /** Sets the chestplate. */
    public void setChestplate( ItemStack item )
    {
        armor[2] = item;
    }

    /** Sets the helmet. */
    public void setHelmet( ItemStack item )
    {
        armor[3] = item;
    }

    @Override
    public String toString()
    {
        return "hand " + itemInHand + ", armour " + Arrays.toString( armor );
    }
}
