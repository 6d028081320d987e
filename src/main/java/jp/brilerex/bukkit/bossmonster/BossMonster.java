/*
 * Holds a single boss skeleton and drives it through plugin commands and event listeners. The boss
 * command spawns the skeleton with level-scaled health, armour and effects, or moves an existing
 * boss to the player; bossdrop stores the player's hotbar as DropItem entries in the config.
 * Damage events redraw the name-tag health gauge one tick later, roll for a new Skill when none is
 * running and may transform the boss. Death cancels the running skill, drops the configured items
 * and experience, and clears the boss field so another boss can be summoned. Skill subclasses
 * reach the boss through getBoss and receive level in their constructors.
 */
package jp.brilerex.bukkit.bossmonster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * ボスモンスタープラグインメイン
 *
 */
public class BossMonster extends JavaPlugin implements Listener
{
    /** Randomクラス */
    private static Random rand = new Random();
    /** ボスの体力表示ゲージ */
    private static final String HEALTHGAUGE = "||||||||||";

    /** コンフィグ：ドロップアイテム */
    private static final String CONF_DROPITEM = "dropItem";

    /** ボス */
    private Creature boss = null;

    /** ボスの技 */
    private Skill skill = null;

    /** ボスのレベル */
    private int level;

    /** ログ */
    private Logger log;

    /** コンフィグ */
    private Configuration conf;

    /* (非 Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
     */
    @Override
    public void onEnable()
    {
        log = getLogger();
        // Registered before getConfig loads config.yml, so stored dropItem entries are rebuilt as
        // DropItem objects through their static deserialize.
        ConfigurationSerialization.registerClass( DropItem.class );
        // Writes the bundled config.yml only when none exists yet, so drop settings saved by
        // bossdrop are kept across restarts.
        saveDefaultConfig();
        conf = getConfig();
        // Registers this class's @EventHandler methods; without it no gauge updates, skills, drops
        // or chunk pinning happen.
        getServer().getPluginManager().registerEvents( this, this );
    }

    /* (非 Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onDisable()
     */
    @Override
    public void onDisable()
    {
        // Only a living boss is removed and announced; after death the field is already null.
        if( boss != null && !boss.isDead() ) {
            Bukkit.broadcastMessage( ChatColor.GOLD + "邪悪な存在は姿を消した…" );
            boss.remove();
            boss = null;
        }
    }

    /* (非 Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
     */
    @Override
    public boolean onCommand( CommandSender sender, Command cmd, String commandLabel, String[] args )
    {
        // Non-player senders only get a console warning, and returning true keeps Bukkit from
        // printing the usage text.
        if( !( sender instanceof Player ) ) {
            log.warning( "このコマンドはゲームにログインしたキャラクターが実行してください。" );
            return true;
        }

        if( commandLabel.equalsIgnoreCase( "boss" ) ) {
            // Only one boss exists at a time: a second boss command moves the current one to the
            // sender instead of spawning, and level is left unchanged.
            if( boss != null ) {
                // ボスを呼び出し済み
                boss.teleport( ( (Player)sender ).getLocation() );
                boss.getWorld().playSound( boss.getLocation(), Sound.PORTAL, 100, 1 );
                sender.sendMessage( ChatColor.GOLD + "ボスをあなたの場所に移動させました。" );
                return true;
            }

            // Level defaults to 1 and is clamped to 1..50, so an argument of 80 gives 50 and 0
            // gives 1; with more than one argument the value stays 1.
            level = 1;
            if( args.length == 1 ) {
                try {
                    level = Integer.parseInt( args[0] );
                } catch( NumberFormatException e ) {
                    sender.sendMessage( ChatColor.GOLD + "難易度は数値で指定してください。" );
                    // Returning false makes Bukkit show the command's usage text; no boss is
                    // spawned and the field stays null.
                    return false;
                }
                if( level < 1 ) level = 1;
                else if( level > 50 ) level = 50;
            }

            // The sender was already checked to be a Player, so casting it to Entity gives the
            // world and location to spawn at.
            boss = (Creature)( (Entity)sender ).getWorld().spawnEntity( ( (Entity)sender ).getLocation(), EntityType.SKELETON );

            if( boss.getType() == EntityType.SKELETON ) {
                ( (Skeleton)boss ).setSkeletonType( Skeleton.SkeletonType.NORMAL );
            }
            ItemStack weapon = new ItemStack( Material.BOW );
            weapon.addEnchantment( Enchantment.ARROW_DAMAGE, 2 );
            boss.getEquipment().setItemInHand( weapon );
            boss.getEquipment().setHelmet( new ItemStack( Material.IRON_HELMET ) );
            boss.getEquipment().setChestplate( new ItemStack( Material.IRON_CHESTPLATE ) );
            boss.getEquipment().setLeggings( new ItemStack( Material.IRON_LEGGINGS ) );
            boss.getEquipment().setBoots( new ItemStack( Material.IRON_BOOTS ) );
            // Draws the first gauge; after this, damage and healing redraw it one tick after each
            // event.
            updateBossHealthGauge();
            boss.setCustomNameVisible( true );
            // Health scales linearly: level 1 gives 100, level 30 gives 3000 and level 50 gives
            // 5000.
            boss.setMaxHealth( 100 * level ); //ボスの基本体力
            boss.setHealth( boss.getMaxHealth() );
            // The speed amplifier is 2 up to level 20 and 3 above it; every effect lasts 20*60*60
            // = 72000 ticks, which is one hour at 20 ticks per second.
            int speed = level <= 20 ? 2 : 3; //ボス移動速度
            boss.addPotionEffect( new PotionEffect( PotionEffectType.SPEED, 20 * 60 * 60, speed, false ) );
            boss.addPotionEffect( new PotionEffect( PotionEffectType.INCREASE_DAMAGE, 20 * 60 * 60, 1, false ) );
            boss.addPotionEffect( new PotionEffect( PotionEffectType.REGENERATION, 20 * 60 * 60, 1, false ) );
            boss.addPotionEffect( new PotionEffect( PotionEffectType.DAMAGE_RESISTANCE, 20 * 60 * 60, 1, false ) );
            boss.addPotionEffect( new PotionEffect( PotionEffectType.FIRE_RESISTANCE, 20 * 60 * 60, 1, false ) );
            // Keeps the boss from despawning when players move away; onChunkUnloadEvent also keeps
            // its chunk loaded.
            boss.setRemoveWhenFarAway( false );

            getServer().broadcastMessage( ChatColor.YELLOW + "邪悪な存在がこの地に舞い降りた…" );
            boss.getWorld().playSound( boss.getLocation(), Sound.PORTAL_TRAVEL, 100, 1 );
            // パーティクルエフェクトを開始
            new BossEffect( boss ).runTaskTimer( this, 0, 5L );
            return true;
        } else if( commandLabel.equalsIgnoreCase( "bossdrop" ) ) {
            // Builds one DropItem per non-empty slot among hotbar slots 0 to 8.
            List<DropItem> items = new ArrayList<DropItem>();
            PlayerInventory inventory = ( (Player)sender ).getInventory();
            for( int i = 0; i < 9; i++ ) {
                if( inventory.getItem( i ) != null && inventory.getItem( i ).getType() != Material.AIR ) {
                    // The stack is cloned so that setting its amount to 1 below leaves the
                    // player's own stack untouched.
                    ItemStack item = inventory.getItem( i ).clone();
                    DropItem drop = new DropItem();
                    // Stack size becomes a multiplier range: a stack of 8 gives min 4.0 and max
                    // 16. The item is then saved with amount 1, so DropItem.fire multiplies 1 by
                    // the rolled value.
                    drop.setAmountMin( item.getAmount() / 2.0 );
                    drop.setAmountMax( item.getAmount() * 2 );
                    drop.setRarity( 100.0 ); //ドロップ率
                    item.setAmount( 1 );
                    drop.setItem( item );
                    items.add( drop );
                }
            }
            // With an empty hotbar the stored list is left unchanged and the player is only told
            // how to use the command.
            if( items.isEmpty() ) {
                sender.sendMessage( ChatColor.GOLD + "ドロップアイテムを設定するには、あなたのホットバーにドロップしたいアイテムを配置し、このコマンドをもう一度実行してください。" );
                return true;
            }

            // Replaces any earlier list; saveConfig then writes it to config.yml, where amounts
            // and rarity can be edited by hand.
            conf.set( CONF_DROPITEM, items );
            sender.sendMessage( ChatColor.GOLD + "ドロップアイテムを設定しました。ドロップの数量や確率を調整するには、以下のファイルを直接編集して下さい。" );
            sender.sendMessage( ChatColor.GOLD + getDataFolder().getAbsolutePath() + File.separator + "config.yml" );
            Bukkit.getConsoleSender().sendMessage( ChatColor.GOLD + "ドロップアイテムを設定しました。ドロップの数量や確率を調整するには、以下のファイルを直接編集して下さい。" );
            Bukkit.getConsoleSender().sendMessage( ChatColor.GOLD + getDataFolder().getAbsolutePath() + File.separator + "config.yml" );
            saveConfig();
            return true;
        }
        // Any other label is not handled here, so returning false lets Bukkit show the usage text.
        return false;
    }

    /**
     * EntityDamageByEntityEventイベントリスナー
     * ボスがダメージを受けたときに体力ゲージを更新し、ランダムな攻撃を選択してボスの攻撃を行う
     *
     * @param e
     */
    @EventHandler
    public void onEntityDamageByEntityEvent( EntityDamageByEntityEvent e )
    {
        // Only events against the current boss count; when the field is null, equals simply
        // returns false.
        if( e.getEntity().equals( boss ) ) {
            // Arrows whose shooter is the boss, including those the skills fire, are cancelled, so
            // the boss's own volleys never damage it.
            if( e.getDamager() instanceof Arrow && boss.equals( ( (Arrow)e.getDamager() ).getShooter() ) ) {
                e.setCancelled( true );
                return;
            }

            // ランダムサウンドを再生 ユーザーにボスの存在をアピール
            if( rand.nextInt( 3 ) == 0 ) {
                boss.getWorld().playSound( boss.getLocation(), Sound.WITHER_SHOOT, 100, (float)( 0.5 + rand.nextFloat() ) );
            }
            // Redraws the gauge on every accepted hit, even when no sound plays and no skill
            // starts.
            updateBossHealthGaugeLater();

            // 現在スキルを使っていたら新たなスキルを選ばない
            if( skill == null || !skill.isRunning() ) {
                // ランダムに選んでボスの攻撃を実行
                switch( rand.nextInt( 20 ) ) {
                    // Each hit with no skill running rolls 0..19. Rolls 0 to 2 start an arrow
                    // skill, 3 starts ThrowPotion only below half health, and 4 to 19 (16 in 20)
                    // start nothing. A new Skill schedules itself in its constructor, so assigning
                    // it here is enough.
                    case 0:
                        skill = new TornadoShot( this, level );
                        break;
                    case 1:
                        skill = new MachinegunShot( this, level );
                        break;
                    case 2:
                        skill = new ShowerShot( this, level );
                        break;
                    case 3:
                        if( boss.getHealth() / boss.getMaxHealth() < 0.5 ) { //ボスの体力が50%未満のとき
                            skill = new ThrowPotion( this, level );
                        }
                        break;
                }
            }

            // Can happen only once per boss, because it requires the NORMAL type that it then
            // changes. At level 30 (max 3000) it triggers once health, still read before this hit
            // is applied, is below 900.
            if( boss.getType() == EntityType.SKELETON && ( (Skeleton)boss ).getSkeletonType() == Skeleton.SkeletonType.NORMAL &&
                    level >= 30 && boss.getHealth() / boss.getMaxHealth() < 0.3f ) { //ボスの体力が30%未満かつレベル30以上のとき
                getServer().broadcastMessage( ChatColor.YELLOW + "邪悪な存在はその正体を現した！" );
                ( (Skeleton)boss ).setSkeletonType( Skeleton.SkeletonType.WITHER );
                boss.getWorld().playSound( boss.getLocation(), Sound.ZOMBIE_REMEDY, 100, 0.5f );
            }
        }
    }

    /**
     * EntityDamageByBlockEventイベントリスナー
     * ボスがブロックからダメージを受けたときに体力ゲージを更新する
     *
     * @param e 
     */
    @EventHandler
    public void onEntityDamageByBlockEvent( EntityDamageByBlockEvent e )
    {
        if( e.getEntity().equals( boss ) ) {
            updateBossHealthGaugeLater();
        }
    }

    /**
     * EntityRegainHealthEventイベントリスナー
     * ボスが回復したときに体力ゲージを更新する
     *
     * @param e 
     */
    @EventHandler
    public void onEntityRegainHealthEvent( EntityRegainHealthEvent e )
    {
        if( e.getEntity().equals( boss ) ) {
            updateBossHealthGaugeLater();
        }
    }

    /**
     * 次のティックにボスの体力ゲージを表示するメソッド
     * Damage and heal events fire before the health changes.
     */
    private void updateBossHealthGaugeLater()
    {
        // Waits one tick so the changed health is read; the null check covers a boss that died and
        // was cleared in the meantime.
        new BukkitRunnable() {
            @Override
            public void run()
            {
                if( boss != null ) {
                    updateBossHealthGauge();
                }
            }
        }.runTaskLater( this, 1 );
    }

    /** 
     * ボスの体力ゲージを表示するメソッド
     */
    private void updateBossHealthGauge()
    {
        // Truncates the health fraction to whole bars: 150 of 500 gives 0.3*10 = 3 green bars and
        // 7 dark red. Full health gives 10 green, and any health below a tenth gives 0.
        int remaining = (int)( boss.getHealth() / boss.getMaxHealth() * HEALTHGAUGE.length() ); //赤ゲージと緑ゲージの境目
        //ボスの体力に対応したゲージを表示
        boss.setCustomName( "ゴルゴ・サーティワン " + ChatColor.GREEN + HEALTHGAUGE.substring( 0, remaining ) + ChatColor.DARK_RED + HEALTHGAUGE.substring( remaining ) + ChatColor.RESET );
    }

    /**
     * EntityDeathEventイベントリスナー
     * ボスが死んだ時のアイテムドロップや経験値ドロップ
     * 
     * @param e
     */
    @EventHandler
    public void onEntityDeathEvent( EntityDeathEvent e )
    {
        if( e.getEntity().equals( boss ) ) {
            boss.getWorld().playSound( boss.getLocation(), Sound.WITHER_DEATH, 100, 1 );
            // Stops a skill mid-volley; Skill.cancel also clears its isRunning flag.
            if( skill != null && skill.isRunning() ) {
                skill.cancel();
            }
            getServer().broadcastMessage( ChatColor.YELLOW + "邪悪な存在は勇者により討伐された…" );

            int dropExpMin;
            int dropExpMax;
            List<DropItem> dropItems;
            // Any exception while reading the drop settings falls back to no experience and no
            // items.
            try {
                dropExpMin = conf.getInt( "dropExp.amountMin" );
                dropExpMax = conf.getInt( "dropExp.amountMax" );
                dropItems = (List<DropItem>)conf.getList( CONF_DROPITEM );
            } catch( Exception ex ) {
                log.warning( "[ボスモンスタープラグイン] ボス討伐時のドロップ経験値とアイテムの設定を読み込めません。" );
                dropExpMin = 0;
                dropExpMax = 0;
                dropItems = new ArrayList<DropItem>();
            }

            Location bossLoc = boss.getLocation();
            // レベルに応じてアイテムドロップ量を増やし、全てのドロップアイテムを落とす
            for( int i = 0; i < level; i++ ) {
                for( DropItem dropItem : dropItems ) {
                    dropItem.fire( getCircumferenceLocation( bossLoc, 5 ) );
                }
            }
            Location spawnLoc = bossLoc.clone();
            spawnLoc.setY( -1 );
            // レベルに応じて経験値ドロップ量を増やす
            for( int i = 0; i < level; i++ ) {
                // Each of the level orbs gets min plus a draw from 0 to max-min-1, so min 10 and
                // max 20 give 10..19. If max is not above min, every orb gets exactly min, and a
                // result of 0 spawns no orb.
                int exp = dropExpMin + ( dropExpMax > dropExpMin ? rand.nextInt( dropExpMax - dropExpMin ) : 0 );
                if( exp != 0 ) {
                    ExperienceOrb orb = spawnLoc.getWorld().spawn( spawnLoc, ExperienceOrb.class );
                    orb.setExperience( orb.getExperience() + exp );
                    orb.teleport( bossLoc );
                    orb.setVelocity( Vector.getRandom().multiply( 0.3f ) );
                }
            }

            // Zeroing the normal experience leaves only the orbs above. Clearing boss lets a new
            // boss be summoned and makes the other listeners ignore this entity.
            e.setDroppedExp( 0 );
            boss = null;
        }
    }

    /**
     * 中心の座標から幅の範囲内でランダムにずらした座標のコピーを返すメソッド
     * 
     * @param loc
     * @param width
     * 
     * @return Location
     */
    public Location getCircumferenceLocation( Location loc, int width )
    {
        // Works on a clone so the caller's location is not moved.
        Location cirLoc = loc.clone();
        // x and z each shift by a uniform value in [-width, width), which covers a square around
        // loc rather than a circle; width 5 with a draw of 0.25 gives 0.25*10-5 = -2.5. Y is
        // unchanged.
        cirLoc.add( rand.nextDouble() * width * 2 - width, 0, rand.nextDouble() * width * 2 - width );
        return cirLoc;
    }

    /**
     * ChunkUnloadEventイベントリスナー
     * ボスがロード対象のチャンクにいる限りチャンクがアンロードされないようにする
     *
     * @param e 
     */
    @EventHandler
    public void onChunkUnloadEvent( ChunkUnloadEvent e )
    {
        // Compares against the chunk under the boss's current position, so the pinned chunk
        // follows the boss as it moves; a dead or absent boss pins nothing.
        if( boss != null && !boss.isDead() && e.getChunk().equals( boss.getLocation().getBlock().getChunk() ) ) {
            e.setCancelled( true ); //ボスのいるチャンクのアンロードをキャンセルする
        }
    }

    /**
     * Randomインスタンスを返すメソッド
     * 
     * @return Random
     */
    public static Random getRandom()
    {
        // This one Random instance is shared with the plugin's other classes.
        return rand;
    }

    /**
     * Bossのインスタンスを取得する
     *  
     * @return Bossのインスタンス
     */
    public Creature getBoss()
    {
        // Null before the boss command runs and after the boss dies; Skill calls this on each run
        // rather than keeping its own reference.
        return boss;
    }
}
