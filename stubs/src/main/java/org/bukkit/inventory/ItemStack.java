// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;

public class ItemStack implements ConfigurationSerializable
{
    /** The item type. */
    private final Material type;
    /** How many. */
    private int amount;
    /** Its durability, or a potion's kind. */
    private final short durability;
    /** Its enchantments with their levels. */
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    /** Makes one item of a type. */
    public ItemStack( Material type )
    {
        this( type, 1, (short)0 );
    }

    /** Makes a stack of a type, an amount and a durability. */
    public ItemStack( Material type, int amount, short durability )
    {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    /** Returns the item type. */
    public Material getType()
    {
        return type;
    }

    /** Returns how many. */
    public int getAmount()
    {
        return amount;
    }

    /** Sets how many. */
    public void setAmount( int amount )
    {
        this.amount = amount;
    }

    /** Returns how many of it one stack holds. */
    public int getMaxStackSize()
    {
        return type.getMaxStackSize();
    }

    /** Adds an enchantment at a level. */
    public void addEnchantment( Enchantment enchantment, int level )
    {
        enchantments.put( enchantment, level );
    }

    /** Returns its enchantments with their levels. */
    public Map<Enchantment, Integer> getEnchantments()
    {
        return enchantments;
    }

    @Override
    public ItemStack clone()
    {
        ItemStack copy = new ItemStack( type, amount, durability );
        copy.enchantments.putAll( enchantments );
        return copy;
    }

    @Override
    public Map<String, Object> serialize()
    {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put( "type", type.name() );
        map.put( "amount", amount );
        map.put( "durability", durability );
        map.put( "enchantments", enchantments );
        return map;
    }

    /** Reads a stack back from its map. */
    public static ItemStack deserialize( Map<String, Object> map )
    {
        ItemStack item = new ItemStack( Material.valueOf( map.get( "type" ).toString() ), ( (Number)map.get( "amount" ) ).intValue(), ( (Number)map.get( "durability" ) ).shortValue() );
        for( Map.Entry<?, ?> enchantment : ( (Map<?, ?>)map.get( "enchantments" ) ).entrySet() ) {
            item.addEnchantment( Enchantment.valueOf( enchantment.getKey().toString() ), ( (Number)enchantment.getValue() ).intValue() );
        }
        return item;
    }

    @Override
    public String toString()
    {
        return type + " x " + amount + ( durability != 0 ? " (" + durability + ")" : "" ) + ( enchantments.isEmpty() ? "" : " " + enchantments );
    }
}
