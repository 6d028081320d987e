// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType
{
    SKELETON( Skeleton.class ), SPLASH_POTION( ThrownPotion.class );

    /** The class of its entities. */
    private final Class<? extends Entity> entityClass;

    /** Makes a type with its class. */
    EntityType( Class<? extends Entity> entityClass )
    {
        this.entityClass = entityClass;
    }

    /** Returns the class of its entities. */
    public Class<? extends Entity> getEntityClass()
    {
        return entityClass;
    }
}
