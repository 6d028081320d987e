/*
 * Adds ambient flames and breath sounds around one boss on a repeating scheduler task. BossMonster
 * starts it every 5 ticks, and the task cancels itself once that boss is dead.
 */
package jp.brilerex.bukkit.bossmonster;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Creature;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * ボスエフェクトクラス
 *
 */
public class BossEffect extends BukkitRunnable
{
    /** ボス */
    private Creature boss = null;

    /**
     * コンストラクタ
     *
     * @param creature
     */
    public BossEffect( Creature creature )
    {
        boss = creature;
    }

    /* (非 Javadoc)
     * @see org.bukkit.scheduler.BukkitRunnable#run()
     */
    @Override
    public void run()
    {
        if( boss.isDead() ) {
            cancel();
        } else {
            // Each run rolls separately: flames appear on about 1 run in 3 and the breath sound
            // plays on about 1 in 10.
            if( BossMonster.getRandom().nextInt( 3 ) == 0 ) {
                boss.getWorld().playEffect( boss.getLocation(), Effect.MOBSPAWNER_FLAMES, 0 );
            }
            if( BossMonster.getRandom().nextInt( 10 ) == 0 ) {
                boss.getWorld().playSound( boss.getLocation(), Sound.BLAZE_BREATH, 100, 0.5f );
            }
        }
    }
}
