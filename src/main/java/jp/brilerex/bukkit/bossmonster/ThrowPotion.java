/*
 * Makes the boss throw splash potions straight up from three blocks above its head, after a
 * broadcast announcing the skill. The constructor sets the potion data, count and spacing from the
 * level and starts a timer with a 30-tick delay. Each fire() spawns one potion and lowers the
 * count, and the timer is cancelled when the count reaches zero.
 */
package jp.brilerex.bukkit.bossmonster;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ThrowPotion extends Skill{
	private int amount, potionType;

	public ThrowPotion(BossMonster plugin, int level) {
		super(plugin);
		// potion damage values used as item data
		potionType = level <= 10 ? 16476 : 16492;
		// For example, level 7 gives 7 / 5 + 3 = 4 potions.
		amount = level / 5 + 3;
		// Ticks between throws: 10 up to level 15, then 5.
		int interval = level <= 15 ? 10 : 5;
		getBoss().getServer().broadcastMessage(ChatColor.GOLD + "ヒールポーション！");
		runTaskTimer(plugin, 30, interval);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void fire() {
		ThrownPotion potion = (ThrownPotion) getBoss().getWorld().spawnEntity(getBoss().getLocation().add(0, 3, 0), EntityType.SPLASH_POTION);
		potion.setItem(new ItemStack(Material.POTION, 1, (short) potionType));
		potion.setShooter(getBoss());
		potion.setVelocity(new Vector(0, 0.6, 0));
		amount--;
		if (amount == 0) {
			cancel();
		}
	}
}
