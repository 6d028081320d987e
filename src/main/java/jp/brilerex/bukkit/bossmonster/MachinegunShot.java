/*
 * Fires a rapid stream of arrows from just above the boss along its facing direction. It is a
 * Skill that schedules itself on construction and counts down its remaining arrows.
 */
package jp.brilerex.bukkit.bossmonster;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;

/**
 * マシンガンショットクラス
 *
 */
public class MachinegunShot extends Skill
{
    /** 設定：一度のショットに発射する数 */
    private int shot;
    /** 設定：残り発射数 */
    private int amount;

    /**
     * コンストラクタ
     *
     * @param plugin
     * @param level
     */
    public MachinegunShot( BossMonster plugin, int level )
    {
        super( plugin );
        // Level 1 gives 15 arrows, 1 per run every 2 ticks; level 40 gives 210 arrows, 2 per run
        // every tick. Firing starts after 30 ticks.
        amount = 10 + 5 * level;
        shot = level <= 20 ? 1 : 1 + ( level - 20 ) / 20;
        int interval = level <= 10 ? 2 : 1;
        getBoss().getServer().broadcastMessage( ChatColor.GOLD + "マシンガンショット！" );
        runTaskTimer( plugin, 30L, interval );
    }

    /* (非 Javadoc)
     * @see jp.brilerex.bukkit.bossmonster.Skill#fire()
     */
    @Override
    protected void fire()
    {
        ArrayList<Entity> arrows = new ArrayList<Entity>();
        Location loc = getBoss().getLocation().add( 0, 1, 0 );
        for( int n = 0; n != shot; n++ ) {
            // loc.add moves loc itself, so each extra arrow in one run spawns one block further
            // ahead than the last.
            Arrow arrow = loc.getWorld().spawnArrow( loc.add( loc.getDirection() ), loc.getDirection(), 1.0f, 30.0f );
            arrows.add( arrow );
            arrow.setShooter( getBoss() ); //自弾で自爆させない
            amount--;
            if( amount <= 0 ) {
                cancel();
            }
        }
        getBoss().getWorld().playEffect( getBoss().getLocation(), Effect.BOW_FIRE, 0 );
        //5秒後に弾を消す
        new RemoveEntities( arrows ).runTaskLater( plugin, 5 * 20 );
    }
}
