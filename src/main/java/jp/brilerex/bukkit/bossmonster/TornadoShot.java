/*
 * Spins the boss in place while it fires fans of arrows, one burst per tick after a 30-tick delay.
 * Each fire() advances the heading, turns the boss to face it, fires a column of arrows at rising
 * pitch along it, schedules their removal and counts down to cancelling.
 */
package jp.brilerex.bukkit.bossmonster;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class TornadoShot extends Skill{
	private int angle = 0;
	private int amount, angleInterval, shot;

	public TornadoShot(BossMonster plugin, int level) {
		super(plugin);
		angleInterval = level <= 10 ? 10 : 20;
		shot = level <= 20 ? 5 : 10;
		// For example, level 5 gives 36 bursts of 10 degrees (one full turn), and level 25 gives
		// 72 bursts of 20 degrees (four turns).
		amount = (1 + level / 20) * 36;
		getBoss().getServer().broadcastMessage(ChatColor.GOLD + "トルネードショット！");
		runTaskTimer(plugin, 30, 1);
	}
	@Override
	protected void fire() {
		ArrayList<Entity> arrows = new ArrayList<>();
		angle += angleInterval;
		Location loc = getBoss().getLocation();
		// The negative yaw makes the boss face the same (sin, cos) heading the arrows use.
		loc.setYaw(-angle);
		getBoss().teleport(loc);
		loc.add(0, 1.3f, 0);
		loc.getWorld().playEffect(loc, Effect.BOW_FIRE, 0, angle);
		for (int n = 0; n != shot; n++) {
			// With 5 shots, the raw vertical parts are 0 to 0.4 before normalizing.
			Vector v = new Vector(Math.sin(Math.toRadians(angle)), n / 10f, Math.cos(Math.toRadians(angle))).normalize();
			// add() changes loc itself, so each arrow spawns one unit further out than the one
			// before.
			Arrow arrow = getBoss().getWorld().spawnArrow(loc.add(v), v, 0.6f, 12f);
			arrow.setShooter(getBoss());
			arrows.add(arrow);
		}
		// arrows are removed after 140 ticks
		new RemoveEntities(arrows).runTaskLater(plugin, 140);
		amount--;
		if (amount == 0) {
			cancel();
		}
	}
}
