// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender
{
    /** Its name. */
    private final String name;
    /** Its hotbar. */
    private final PlayerInventory inventory = new PlayerInventory();

    /** Makes a player with a name. */
    public Player( String name )
    {
        this.name = name;
    }

    /** Returns its hotbar. */
    public PlayerInventory getInventory()
    {
        return inventory;
    }

    @Override
    public void sendMessage( String message )
    {
        getServer().print( "[" + name + "] " + message );
    }
}
