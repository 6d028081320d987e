/*
 * Base for boss skills run as repeating scheduler tasks. run fires one step per timer tick until
 * the boss is dead or the subclass cancels, and isRunning tells BossMonster whether a new skill
 * may be chosen.
 */
package jp.brilerex.bukkit.bossmonster;

import org.bukkit.entity.Creature;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * ボスのスキルクラス
 *
 */
public abstract class Skill extends BukkitRunnable
{
    /** BossMonster のインスタンス  */
    protected BossMonster plugin;
    /** 現在ランナブルな状態か */
    private boolean isRunning = true;

    /**
     * コンストラクタ
     */
    public Skill( BossMonster plugin )
    {
        this.plugin = plugin;
    }

    /**
    * ボス攻撃のための標準メソッド
    * 
    */
    @Override
    public void run()
    {
        if( getBoss().isDead() ) {
            cancel();
        } else {
            fire();
        }
    }

    /**
     * スキルの攻撃を1回分実行する
     */
    abstract protected void fire();

    /**
     * Bossのインスタンスを取得する
     *  
     * @return Bossのインスタンス
     */
    protected Creature getBoss()
    {
        return plugin.getBoss();
    }

    @Override
    public void cancel()
    {
        super.cancel();
        // Cleared here, so each cancel, including the one for a dead boss, reports the skill as no
        // longer running.
        isRunning = false;
    }

    public boolean isRunning()
    {
        return isRunning;
    }
}
