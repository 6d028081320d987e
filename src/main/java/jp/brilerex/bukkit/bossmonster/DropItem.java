/*
 * Describes one configured boss drop that Bukkit's configuration API can save and reload;
 * serialize and deserialize map its four values to the keys amountMin, amountMax, rarity and item.
 * fire rolls rarity as a percentage and turns the amount range into a multiplier of the stored
 * stack size. It then caps the total at ten full stacks and spreads it over as few stacks as
 * possible, each thrown with a random velocity.
 */
package jp.brilerex.bukkit.bossmonster;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DropItem implements ConfigurationSerializable
{
    /** 1種の最大スタック数 */
    private static final int MAX_STACK_AMOUNT = 10; //1種の最大スタック数
    /** キー：最小量 */
    private static final String AMOUNT_MIN = "amountMin";
    /** キー：最大量 */
    private static final String AMOUNT_MAX = "amountMax";
    /** キー：レア度 */
    private static final String RARITY = "rarity";
    /** キー：アイテム */
    private static final String ITEM = "item";

    /** ドロップアイテムの最小量 */
    private double amountMin;
    /** ドロップアイテムの最大量 */
    private double amountMax;
    /** ドロップアイテムのレア度（出現確率） */
    private double rarity;
    /** ドロップアイテム本体 */
    private ItemStack item;

    /**
     * ドロップアイテムの最小量を設定する
     *
     * @param amountMin
     */
    public void setAmountMin( double amountMin )
    {
        this.amountMin = amountMin;
    }

    /**
     * ドロップアイテムの最大量を設定する
     *
     * @param amountMax
     */
    public void setAmountMax( double amountMax )
    {
        this.amountMax = amountMax;
    }

    /**
     * ドロップアイテムのレア度（出現確率）を設定する
     *
     * @param rarity
     */
    public void setRarity( double rarity )
    {
        this.rarity = rarity;
    }

    /**
     * ドロップアイテム本体を設定する
     *
     * @param item
     */
    public void setItem( ItemStack item )
    {
        this.item = item;
    }

    /* (非 Javadoc)
     * @see org.bukkit.configuration.serialization.ConfigurationSerializable#serialize()
     */
    @Override
    public Map<String, Object> serialize()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( AMOUNT_MIN, amountMin );
        map.put( AMOUNT_MAX, amountMax );
        map.put( RARITY, rarity );
        map.put( ITEM, item );
        return map;
    }

    /**
     * シリアライズ済みデータからDropItemクラスをデシリアライズする
     *  
     * @param map
     * 
     * @return DropItem クラス
     */
    public static DropItem deserialize( Map<String, Object> map )
    {
        DropItem dropItem = new DropItem();
        // Values pass through toString and parseDouble, so YAML integers, doubles and numeric
        // strings all load; all four keys must be present.
        dropItem.amountMin = Double.parseDouble( map.get( AMOUNT_MIN ).toString() );
        dropItem.amountMax = Double.parseDouble( map.get( AMOUNT_MAX ).toString() );
        dropItem.rarity = Double.parseDouble( map.get( RARITY ).toString() );
        dropItem.item = (ItemStack)map.get( ITEM );
        return dropItem;
    }

    /**
     * ドロップを行うメソッド
     *
     * @param loc   中心の座標
     */
    public void fire( Location loc )
    {
        // レア度（%）に応じてドロップするか判定する
        if( BossMonster.getRandom().nextInt( 101 ) > rarity ) {
            // The roll is 0..100 and the item drops when the roll is at most rarity. A rarity of
            // 100 always drops, 0 drops 1 time in 101 and 50 drops 51 times in 101.
            return;
        }

        // The multiplier is truncated from [amountMin, amountMax+1), so min 4 and max 16 give
        // 4..16, each equally likely; a result below 1 drops nothing.
        int amount = item.getAmount() * (int)( amountMin + BossMonster.getRandom().nextDouble() * ( amountMax + 1 - amountMin ) );
        if( amount < 1 ) {
            return;
        }
        // 最大スタック数を超える分は切り捨てる
        if( amount > item.getMaxStackSize() * MAX_STACK_AMOUNT ) {
            // The cap is ten full stacks, for example 640 for a maximum stack size of 64.
            amount = item.getMaxStackSize() * MAX_STACK_AMOUNT;
        }
        // Uses the fewest stacks and spreads the remainder over the first ones: 130 items with a
        // maximum stack of 64 give 3 stacks, basic 43 and fraction 1, so 44, 43 and 43.
        int stack = (int)Math.ceil( amount / (double)item.getMaxStackSize() ); //スタック数
        int basic = amount / stack; //1スタックあたりのアイテム量
        int fraction = amount % stack; //amountがstackで割り切れないときの余った量
        for( int i = 0; i < stack; i++ ) {
            ItemStack stackItem = item.clone();
            stackItem.setAmount( basic + ( i < fraction ? 1 : 0 ) );
            Item dropItem = loc.getWorld().dropItem( loc, stackItem );
            dropItem.setVelocity( Vector.getRandom().multiply( 0.3f ) ); //ドロップするアイテムにランダムな速度をかける
        }
    }
}
