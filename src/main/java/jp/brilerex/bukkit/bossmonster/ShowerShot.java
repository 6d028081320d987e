/*
 * Launches rings of arrows almost straight up from above the boss's head. It is a Skill that
 * schedules itself on construction and cancels after a level-based number of volleys.
 */
package jp.brilerex.bukkit.bossmonster;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * シャワーショットクラス
 *
 */
public class ShowerShot extends Skill
{
    /** 設定：残り発射数 */
    private int amount;

    /**
     * コンストラクタ
     *
     * @param plugin
     * @param level
     */
    public ShowerShot( BossMonster plugin, int level )
    {
        super( plugin );
        // Level 1 gives 3 volleys 10 ticks apart and level 25 gives 8 volleys 5 ticks apart,
        // starting after 30 ticks.
        amount = 3 + level / 5;
        int interval = level <= 10 ? 10 : 5;
        getBoss().getServer().broadcastMessage( ChatColor.GOLD + "シャワーショット！" );
        runTaskTimer( plugin, 30L, interval );
    }

    /* (非 Javadoc)
     * @see jp.brilerex.bukkit.bossmonster.Skill#fire()
     */
    @Override
    protected void fire()
    {
        ArrayList<Entity> arrows = new ArrayList<Entity>();
        Location loc = getBoss().getLocation().add( 0, 2.5, 0 );
        loc.getWorld().playEffect( loc, Effect.BOW_FIRE, 0 );
        for( int angle = 0; angle != 360; angle += 10 ) {
            // Each volley has 36 arrows, one every 10 degrees. The horizontal part is only 1/50 of
            // the vertical, so the arrows leave nearly vertically and spread slightly outward.
            Vector v = new Vector( Math.sin( Math.toRadians( angle ) ) / 50, 1, Math.cos( Math.toRadians( angle ) ) / 50 ).normalize();
            Arrow arrow = getBoss().getWorld().spawnArrow( loc, v, 2.0f, 12.0f );
            arrows.add( arrow );
            arrow.setShooter( getBoss() );
            if( BossMonster.getRandom().nextInt( 10 ) == 0 ) {
                // About 1 arrow in 10 is set burning for 200 ticks.
                arrow.setFireTicks( 200 );
            }
        }
        //8秒後に弾を消す
        new RemoveEntities( arrows ).runTaskLater( plugin, 8 * 20 );
        amount--;
        if( amount == 0 ) {
            cancel();
        }
    }
}
