/*
 * Drives the BossMonster plug-in end to end: each test loads it through StandInServer from
 * target/classes with a fresh temporary data folder, feeds typed lines through run and checks the
 * UTF-8 text the server printed. Random skills and drops are made repeatable by seeding the
 * plug-in's shared generator in seeded, just before the lines that draw from it. Tests that edit
 * config.yml or check that it persists stop the server and call start again, so the plug-in reads
 * the data folder anew. fire works without the plug-in's commands, dropping one DropItem into a
 * bare world.
 */
package jp.brilerex.bukkit.bossmonster;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.brilerex.standin.StandInServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in as the stand-in server loads it, driven by typed lines.
 */
public class BossMonsterTest
{
    /** Seeds with which the next hit starts TornadoShot, MachinegunShot, ShowerShot or ThrowPotion. */
    private static final long TORNADO = 3, MACHINEGUN = 49, SHOWER = 28, POTION = 33;
    /** The config.yml in the jar. */
    private static final String DEFAULT_CONFIG = "dropExp:\n  amountMin: 10\n  amountMax: 20\ndropItem: []\n";

    /** This test's own data folder. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** What the server prints. */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** The server. */
    private StandInServer server;

    /** Starts the server with the plug-in's classes. */
    @Before
    public void start() throws Exception
    {
        // The classes and plugin.yml must already be built into target/classes, since the
        // constructor reads plugin.yml from there; the autoflushing UTF-8 stream matches the
        // decoding in run.
        server = new StandInServer( new File( "target/classes" ), folder.getRoot(), new PrintStream( out, true, "UTF-8" ) );
    }

    /** Runs typed lines and returns what the server printed for them. */
    private String run( String... lines ) throws Exception
    {
        // Clearing first makes the result hold only these lines' output, not what enabling or
        // earlier lines printed.
        out.reset();
        for( String line : lines ) {
            // A hit, shot, block or heal with no boss throws and fails the test; the false that
            // stop returns is ignored.
            server.handle( line );
        }
        return out.toString( "UTF-8" );
    }

    /** Seeds the plug-in's random numbers, then runs typed lines. */
    private String seeded( long seed, String... lines ) throws Exception
    {
        // Only the draws made after this call follow the seed, so any line that draws earlier in
        // the same call shifts what later lines get.
        BossMonster.getRandom().setSeed( seed );
        return run( lines );
    }

    /** Returns how often a part stands in a text. */
    private static int count( String text, String part )
    {
        // The limit of -1 keeps trailing empty pieces, so a part at the very end still counts:
        // "x§6y§6" split on "§6" gives x, y and an empty piece, so 2; quoting makes §, brackets
        // and dots literal.
        return text.split( Pattern.quote( part ), -1 ).length - 1;
    }

    /** Returns the data folder's config.yml. */
    private String config() throws Exception
    {
        return new String( Files.readAllBytes( new File( folder.getRoot(), "BossMonster/config.yml" ).toPath() ), UTF_8 );
    }

    /** Fires a drop once and returns the amounts of its stacks. */
    private static List<Integer> fire( Material type, double min, double max, double rarity )
    {
        // A new Server each call gives an empty world, so only this drop's entities are read back;
        // its constructor also makes it the server that Bukkit's static methods reach.
        World world = new Server( System.out ).getWorld();
        DropItem drop = new DropItem();
        drop.setItem( new ItemStack( type ) );
        drop.setAmountMin( min );
        drop.setAmountMax( max );
        drop.setRarity( rarity );
        drop.fire( new Location( world, 0, 0, 0 ) );
        List<Integer> amounts = new ArrayList<Integer>();
        for( Entity item : world.getEntities() ) {
            // Every entity is cast to Item, so the drop must spawn nothing else.
            amounts.add( ( (Item)item ).getItemStack().getAmount() );
        }
        return amounts;
    }

    @Test
    public void enableCopiesConfigIntoTheDataFolder() throws Exception
    {
        // onEnable already ran in start, so the default config must be in place before any line is
        // typed.
        assertEquals( DEFAULT_CONFIG, config() );
    }

    @Test
    public void bossSummonsTheBossForAPlayerOnly() throws Exception
    {
        // Without the slash the line goes to the console sender, which gets only a warning, and
        // look prints no boss.
        assertEquals( "[WARNING] [BossMonster] このコマンドはゲームにログインしたキャラクターが実行してください。\narrows: 0 (0 burning)\n", run( "boss 5", "look" ) );
        assertEquals( "[Steve] §6難易度は数値で指定してください。\n[Steve] /boss [レベル(1-50)]\n", run( "/boss abc" ) );
        String summoned = run( "/boss 30", "look" );
        assertTrue( summoned.startsWith( "[Broadcast] §e邪悪な存在がこの地に舞い降りた…\nsound PORTAL_TRAVEL" ) );
        assertTrue( summoned.contains( "boss: NORMAL ゴルゴ・サーティワン §a||||||||||§4§r (name shown) health 3000.0/3000.0 (kept when far away) at (0.0, 64.0, 0.0)\n"
                + "  hand BOW x 1 {ARROW_DAMAGE=2}, armour [IRON_BOOTS x 1, IRON_LEGGINGS x 1, IRON_CHESTPLATE x 1, IRON_HELMET x 1]\n"
                + "  effects [SPEED 3 for 72000 ticks, INCREASE_DAMAGE 1 for 72000 ticks, REGENERATION 1 for 72000 ticks, DAMAGE_RESISTANCE 1 for 72000 ticks, FIRE_RESISTANCE 1 " ) );
        assertTrue( seeded( 1, "tick 100" ).contains( "effect MOBSPAWNER_FLAMES at (0.0, 64.0, 0.0)" ) );
    }

    @Test
    public void levelIsHeldToOneToFiftyAndEachLevelDropsAnOrbFromMinToBelowMax() throws Exception
    {
        // Health is 100 per level: 0 is raised to 1 for 100, 51 is held to 50 for 5000, and 30
        // gives the 3000 seen above; block 100 first kills the level-1 boss so the next command
        // summons a new one.
        assertTrue( run( "/boss 0", "look" ).contains( "health 100.0/100.0" ) );
        assertTrue( run( "block 100", "/boss 51", "look" ).contains( "health 5000.0/5000.0" ) );
        // The level-1 boss's orb is still lying in the world when the level-50 boss dies, hence
        // the count below.
        Matcher orbs = Pattern.compile( "experience orb (\\d+)" ).matcher( seeded( 1, "block 5000", "look" ) );
        List<Integer> exp = new ArrayList<Integer>();
        while( orbs.find() ) {
            exp.add( Integer.valueOf( orbs.group( 1 ) ) );
        }
        assertEquals( 1 + 50, exp.size() ); // the orb of level 1, then those of level 50
        // With the default 10 to 20, orbs reach 19 but never 20, so the top of the range is
        // excluded.
        assertEquals( Arrays.asList( 10, 19 ), Arrays.asList( Collections.min( exp ), Collections.max( exp ) ) );
    }

    @Test
    public void bossAgainMovesTheBossToThePlayer() throws Exception
    {
        String moved = run( "/boss", "tp 100 70 -5", "/boss", "look" );
        assertTrue( moved.contains( "[Steve] §6ボスをあなたの場所に移動させました。" ) );
        assertTrue( moved.contains( "at (100.0, 70.0, -5.0)" ) );
        assertEquals( 1, count( moved, "boss: " ) );
    }

    @Test
    public void bossdropStoresTheHotbarWhichIsReadBackAfterARestart() throws Exception
    {
        assertTrue( run( "/bossdrop" ).startsWith( "[Steve] §6ドロップアイテムを設定するには、" ) );
        assertEquals( DEFAULT_CONFIG, config() );
        String stored = run( "give 2 DIAMOND 16", "/bossdrop" );
        assertEquals( 2, count( stored, "§6" + new File( folder.getRoot(), "BossMonster/config.yml" ) + "\n" ) );
        // From one stack of 16 diamonds the stored range is 8 to 32 at rarity 100, and the stack
        // itself is saved with amount 1.
        for( String value : new String[] { "amountMin: 8.0", "amountMax: 32.0", "rarity: 100.0", "type: DIAMOND", "amount: 1\n" } ) {
            assertTrue( value, config().contains( value ) );
        }
        server.stop();
        // The new server reads the same data folder, so the drop below can only come from the
        // stored config.yml.
        start();
        assertTrue( run( "/boss", "block 100", "look" ).contains( "item DIAMOND x " ) );
    }

    @Test
    public void hitsStartASkillWhoseArrowsFlyFromTick30AndAreRemovedLater() throws Exception
    {
        run( "/boss" );
        // An arrow the boss shot itself starts nothing and prints nothing.
        assertEquals( "", run( "shot 50" ) );
        assertTrue( seeded( TORNADO, "hit 40" ).contains( "[Broadcast] §6トルネードショット！" ) );
        assertTrue( run( "tick 29", "look" ).contains( "arrows: 0 " ) );
        String fired = run( "tick 35", "hit 1", "tick 1", "look" );
        // Health is 100 - 40 - 1 = 59, and the gauge shows 5 green of 10 bars.
        assertTrue( fired.contains( "§a|||||§4|||||§r (name shown) health 59.0/100.0" ) );
        assertTrue( fired.contains( "arrows: 180 " ) );
        assertTrue( run( "tick 139", "look" ).contains( "arrows: 5 " ) );
        assertTrue( run( "tick 1", "look" ).contains( "arrows: 0 " ) );
    }

    @Test
    public void skillsFireTheirCountsOneAtATimeAndPotionsOnlyUnderHalfHealth() throws Exception
    {
        run( "/boss 50" );
        assertFalse( seeded( POTION, "hit 1" ).contains( "ヒールポーション！" ) );
        assertTrue( seeded( MACHINEGUN, "hit 1" ).contains( "マシンガンショット！" ) );
        assertFalse( seeded( SHOWER, "hit 1" ).contains( "シャワーショット！" ) );
        assertEquals( 130, count( run( "tick 300" ), "effect BOW_FIRE" ) );
        assertTrue( seeded( SHOWER, "hit 1" ).contains( "シャワーショット！" ) );
        String shower = run( "tick 90", "look" );
        assertEquals( 13, count( shower, "effect BOW_FIRE" ) );
        assertTrue( shower.matches( "(?s).*arrows: 468 \\([1-9]\\d* burning\\).*" ) );
        // Block 2600 takes 5000 down to 2400, under half, so the same seed that did nothing at
        // full health now starts the potion skill.
        assertTrue( seeded( POTION, "block 2600", "hit 1" ).contains( "ヒールポーション！" ) );
        assertEquals( 13, count( run( "tick 300", "look" ), "thrown potion POTION x 1 (16492) at (0.0, 67.0, 0.0)" ) );
    }

    @Test
    public void theBossTurnsWitherOnceFromLevel30UnderThirtyPercent() throws Exception
    {
        // A level-29 boss left at 799 of 2900 is under 30% yet does not turn.
        assertFalse( run( "/boss 29", "block 2100", "hit 1" ).contains( "正体" ) );
        // The level-30 boss at 3000 - 2000 - 1 = 999 is still above 900, 30% of its health.
        assertFalse( run( "block 1000", "/boss 30", "block 2000", "hit 1" ).contains( "正体" ) );
        // 999 - 200 - 1 = 798 is under 900, so it turns; the second hit must not announce it
        // again.
        String turned = run( "block 200", "hit 1", "hit 1", "look" );
        assertEquals( 1, count( turned, "[Broadcast] §e邪悪な存在はその正体を現した！\nsound ZOMBIE_REMEDY" ) );
        assertTrue( turned.contains( "boss: WITHER" ) );
    }

    @Test
    public void blockDamageAndHealingUpdateTheGauge() throws Exception
    {
        run( "/boss", "block 50" );
        // 50 + 20 = 70 shows 7 green bars; 69 shows 6, so green bars are health times 10 over
        // maximum, rounded down.
        assertTrue( run( "heal 20", "tick 1", "look" ).contains( "§a|||||||§4|||§r (name shown) health 70.0/100.0" ) );
        assertTrue( run( "block 1", "tick 1", "look" ).contains( "§a||||||§4||||§r (name shown)" ) );
    }

    @Test
    public void deathCancelsTheSkillAndDropsTheEditedLootAndExperienceLevelTimes() throws Exception
    {
        // amountMin 7 lies above amountMax 5, and the emerald drop is fixed at 2 with rarity 100.
        Files.write( new File( folder.getRoot(), "BossMonster/config.yml" ).toPath(), ( "dropExp: {amountMin: 7, amountMax: 5}\ndropItem:\n"
                + "- {==: jp.brilerex.bukkit.bossmonster.DropItem, amountMin: 2, amountMax: 2, rarity: 100, item: {==: org.bukkit.inventory.ItemStack,\n"
                + "   type: EMERALD, amount: 1, durability: 0, enchantments: {}}}\n" ).getBytes( UTF_8 ) );
        server.stop();
        start();
        seeded( TORNADO, "/boss 3", "hit 1" );
        // Hit 300 kills the level-3 boss, which has 300 health.
        String death = run( "hit 300", "tick 100", "look" );
        assertTrue( death.contains( "sound WITHER_DEATH at (0.0, 64.0, 0.0)\n[Broadcast] §e邪悪な存在は勇者により討伐された…" ) );
        assertEquals( 3, count( death, "item EMERALD x 2 " ) );
        assertEquals( 3, count( death, "experience orb 7 " ) );
        // Exactly three orbs means the death event's dropped experience was set to 0, since
        // otherwise damage would spawn a fourth orb.
        assertEquals( 3, count( death, "experience orb " ) );
        assertFalse( death.contains( "BOW_FIRE" ) );
        assertTrue( run( "/boss" ).contains( "邪悪な存在がこの地に舞い降りた…" ) );
    }

    @Test
    public void dropsFollowRarityAndRangeInEvenStacksOfAtMostTen() throws Exception
    {
        // 130 diamonds need ceil(130 / 64) = 3 stacks, and 130 / 3 = 43 remainder 1 makes one of
        // them 44.
        assertEquals( Arrays.asList( 44, 43, 43 ), fire( Material.DIAMOND, 130, 130, 100 ) );
        // 1000 pearls would fill 63 stacks of 16, but only 10 are dropped.
        assertEquals( Collections.nCopies( 10, 16 ), fire( Material.ENDER_PEARL, 1000, 1000, 100 ) );
        assertEquals( Collections.emptyList(), fire( Material.DIAMOND, 0, 0, 100 ) );
        BossMonster.getRandom().setSeed( 1 );
        List<Integer> amounts = new ArrayList<Integer>();
        for( int i = 0; i < 1000; i++ ) {
            amounts.addAll( fire( Material.DIAMOND, 8, 32, 30 ) );
        }
        // At rarity 30 about 300 of the 1000 fires should drop, each range of 8 to 32 fitting one
        // stack.
        assertTrue( amounts.size() > 250 && amounts.size() < 360 );
        // Unlike experience, both 8 and 32 are reached, so this range includes its top.
        assertEquals( Arrays.asList( 8, 32 ), Arrays.asList( Collections.min( amounts ), Collections.max( amounts ) ) );
    }

    @Test
    public void theBossChunkStaysLoadedWhileItLives() throws Exception
    {
        run( "/boss" );
        // Block 15,15 lies in chunk 0,0 (15 >> 4 = 0), the boss's chunk; z of -1 floors into chunk
        // 0,-1.
        assertEquals( "chunk 0,0 is kept loaded\nchunk 0,-1 is unloaded\n", run( "unload 15 15", "unload 0 -1" ) );
        run( "block 100" );
        // Once the boss has died, its chunk no longer holds the server back.
        assertEquals( "chunk 0,0 is unloaded\n", run( "unload 0 0" ) );
    }

    @Test
    public void stopTakesTheBossAway() throws Exception
    {
        run( "/boss" );
        assertEquals( "[Broadcast] §6邪悪な存在は姿を消した…\narrows: 0 (0 burning)\n", run( "stop", "look" ) );
    }
}
