// Stand-in for the Bukkit API; nothing in this world moves by itself.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World
{
    /** The server. */
    private final Server server;
    /** The entities in the world. */
    private final List<Entity> entities = new ArrayList<Entity>();

    /** Makes an empty world of a server. */
    public World( Server server )
    {
        this.server = server;
    }

    /** Returns the server. */
    public Server getServer()
    {
        return server;
    }

    /** Returns the entities in the world, which this list holds. */
    public List<Entity> getEntities()
    {
        return entities;
    }

    /** Makes an entity of a type at a place. */
    public Entity spawnEntity( Location location, EntityType type )
    {
        return spawn( location, type.getEntityClass() );
    }

    /** Makes an entity of a class at a place. */
    public <T extends Entity> T spawn( Location location, Class<T> clazz )
    {
        try {
            T entity = clazz.newInstance();
            entity.teleport( location );
            entities.add( entity );
            return entity;
        } catch( ReflectiveOperationException e ) {
            throw new IllegalArgumentException( e );
        }
    }

    /** Makes an arrow at a place that flies along a direction at a speed; there is no spread here. */
    public Arrow spawnArrow( Location location, Vector direction, float speed, float spread )
    {
        Arrow arrow = spawn( location, Arrow.class );
        arrow.setVelocity( new Vector( direction.getX(), direction.getY(), direction.getZ() ).multiply( speed ) );
        return arrow;
    }

    /** Drops an item stack at a place. */
    public Item dropItem( Location location, ItemStack item )
    {
        Item drop = spawn( location, Item.class );
        drop.setItemStack( item );
        return drop;
    }

    /** Plays a sound at a place. */
    public void playSound( Location location, Sound sound, float volume, float pitch )
    {
        server.print( "sound " + sound + " at " + location );
    }

    /** Plays an effect at a place. */
    public void playEffect( Location location, Effect effect, int data )
    {
        playEffect( location, effect, data, 64 );
    }

    /** Plays an effect at a place, seen within a radius. */
    public void playEffect( Location location, Effect effect, int data, int radius )
    {
        server.print( "effect " + effect + " at " + location );
    }
}
