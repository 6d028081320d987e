/*
 * A scheduler task that, when run, calls remove on each entity in the list it was given; the list
 * is kept by reference, so entities added to it before the run are removed too.
 */
package jp.brilerex.bukkit.bossmonster;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * エンティティ消去クラス
 *
 */
public class RemoveEntities extends BukkitRunnable
{
    /** 消去するエンティティ */
    private List<Entity> entities = null;

    /**
     * コンストラクタ
     *
     * @param entities
     */
    public RemoveEntities( List<Entity> entities )
    {
        this.entities = entities;
    }

    /* (非 Javadoc)
     * @see org.bukkit.scheduler.BukkitRunnable#run()
     */
    @Override
    public void run()
    {
        for( Entity entity : entities ) {
            entity.remove();
        }
    }
}
