// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Skeleton extends Creature
{
    /** The kinds of skeleton. */
    public enum SkeletonType
    {
        NORMAL, WITHER
    }

    /** Its kind. */
    private SkeletonType skeletonType = SkeletonType.NORMAL;

    /** Returns its kind. */
    public SkeletonType getSkeletonType()
    {
        return skeletonType;
    }

    /** Sets its kind. */
    public void setSkeletonType( SkeletonType type )
    {
        skeletonType = type;
    }
}
