// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffect
{
    /** Its kind. */
    private final PotionEffectType type;
    /** How many ticks it lasts. */
    private final int duration;
    /** Its strength, from 0. */
    private final int amplifier;

    /** Makes an effect; whether it is ambient makes no difference here. */
    public PotionEffect( PotionEffectType type, int duration, int amplifier, boolean ambient )
    {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString()
    {
        return type + " " + amplifier + " for " + duration + " ticks";
    }
}
