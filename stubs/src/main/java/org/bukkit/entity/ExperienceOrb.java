// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class ExperienceOrb extends Entity
{
    /** Its experience. */
    private int experience;

    /** Returns its experience. */
    public int getExperience()
    {
        return experience;
    }

    /** Sets its experience. */
    public void setExperience( int experience )
    {
        this.experience = experience;
    }
}
