// Stand-in for a Bukkit server's start: loads a plug-in jar and runs typed lines, printing in UTF-8.
package jp.brilerex.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
    /** The server. */
    private final Server server;
    /** The plug-in. */
    private final JavaPlugin plugin;
    /** The commands of plugin.yml. */
    private final Map<String, Map<String, Object>> commands;

    /** Loads and enables the plug-in of a jar (or folder), with its data folder in a folder. */
    @SuppressWarnings( "unchecked" )
    public StandInServer( File jar, File folder, PrintStream out ) throws Exception
    {
        server = new Server( out );
        URLClassLoader loader = new URLClassLoader( new URL[] { jar.toURI().toURL() }, getClass().getClassLoader() );
        Map<String, Object> description;
        try( InputStream in = loader.findResource( "plugin.yml" ).openStream() ) {
            description = new Yaml().load( in );
        }
        commands = (Map<String, Map<String, Object>>)description.get( "commands" );
        String name = description.get( "name" ).toString();
        Logger logger = new Logger( name, null ) {
            @Override
            public void log( LogRecord record )
            {
                server.print( "[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage() );
            }
        };
        plugin = (JavaPlugin)loader.loadClass( description.get( "main" ).toString() ).newInstance();
        plugin.init( server, logger, new File( folder, name ) );
        plugin.onEnable();
    }

    /** Runs one typed line, and tells whether the server goes on. */
    public boolean handle( String line )
    {
        String[] words = line.trim().split( "\\s+" );
        World world = server.getWorld();
        Player player = server.getPlayer();
        Skeleton boss = null;
        for( Entity entity : world.getEntities() ) {
            boss = boss == null && entity instanceof Skeleton ? (Skeleton)entity : boss;
        }
        if( boss == null && words[0].matches( "hit|shot|block|heal" ) ) {
            throw new IllegalStateException( "no boss to " + words[0] );
        }
        switch( words[0] ) {
            case "give":
                player.getInventory().setItem( Integer.parseInt( words[1] ), new ItemStack( Material.valueOf( words[2] ), Integer.parseInt( words[3] ), (short)0 ) );
                break;
            case "tp":
                player.teleport( new Location( world, Double.parseDouble( words[1] ), Double.parseDouble( words[2] ), Double.parseDouble( words[3] ) ) );
                break;
            case "hit":
                // Bukkit applies the damage held in the event after its listeners run; here the
                // typed amount is applied and only cancellation is read back from the event.
                damage( boss, new EntityDamageByEntityEvent( player, boss ), Double.parseDouble( words[1] ) );
                break;
            case "shot":
                Arrow arrow = new Arrow();
                arrow.setShooter( boss );
                damage( boss, new EntityDamageByEntityEvent( arrow, boss ), Double.parseDouble( words[1] ) );
                break;
            case "block":
                damage( boss, new EntityDamageByBlockEvent( boss ), Double.parseDouble( words[1] ) );
                break;
            case "heal":
                if( !server.getPluginManager().callEvent( new EntityRegainHealthEvent( boss ) ).isCancelled() ) {
                    // As with damage, the typed amount is applied here, capped at the maximum,
                    // rather than an amount taken from the event.
                    boss.setHealth( Math.min( boss.getMaxHealth(), boss.getHealth() + Double.parseDouble( words[1] ) ) );
                }
                break;
            case "unload":
                Chunk chunk = new Location( world, Double.parseDouble( words[1] ), 0, Double.parseDouble( words[2] ) ).getBlock().getChunk();
                server.print( chunk + ( server.getPluginManager().callEvent( new ChunkUnloadEvent( chunk ) ).isCancelled() ? " is kept loaded" : " is unloaded" ) );
                break;
            case "tick":
                server.tick( Integer.parseInt( words[1] ) );
                break;
            case "look":
                look( boss );
                break;
            case "stop":
                stop();
                return false;
            default:
                command( words[0].startsWith( "/" ) ? player : server.getConsoleSender(), words );
        }
        return true;
    }

    /** Fires a damage event; unless it is cancelled, hurts the boss, which dies at 0. */
    private void damage( Skeleton boss, EntityEvent event, double amount )
    {
        if( server.getPluginManager().callEvent( event ).isCancelled() ) {
            return;
        }
        boss.setHealth( Math.max( 0, boss.getHealth() - amount ) );
        if( boss.getHealth() == 0 ) {
            int exp = server.getPluginManager().callEvent( new EntityDeathEvent( boss, 5 ) ).getDroppedExp(); // a skeleton drops 5 by itself
            if( exp > 0 ) {
                // All the experience goes into one orb here, whereas the game splits larger
                // amounts over several orbs.
                server.getWorld().spawn( boss.getLocation(), ExperienceOrb.class ).setExperience( exp );
            }
            // The boss is removed at once, while in the game a dead mob stays for its death
            // animation before it goes.
            boss.remove();
        }
    }

    /** Runs a command for a sender, and shows its usage when it returns false. */
    private void command( CommandSender sender, String[] words )
    {
        String label = words[0].replaceFirst( "^/", "" ).toLowerCase();
        if( !commands.containsKey( label ) ) {
            throw new IllegalArgumentException( "unknown command " + label );
        }
        Command command = new Command( String.valueOf( commands.get( label ).get( "usage" ) ) );
        if( !plugin.onCommand( sender, command, label, Arrays.copyOfRange( words, 1, words.length ) ) ) {
            sender.sendMessage( command.getUsage().replace( "<command>", label ) );
        }
    }

    /** Prints the boss and the other entities by kind. */
    private void look( Skeleton boss )
    {
        if( boss != null ) {
            server.print( "boss: " + boss.getSkeletonType() + " " + boss );
        }
        int arrows = 0;
        int burning = 0;
        for( Entity entity : server.getWorld().getEntities() ) {
            if( entity instanceof Arrow ) {
                arrows++;
                burning += entity.getFireTicks() > 0 ? 1 : 0;
            } else if( entity instanceof ThrownPotion ) {
                server.print( "thrown potion " + ( (ThrownPotion)entity ).getItem() + " at " + entity.getLocation() );
            } else if( entity instanceof Item ) {
                server.print( "item " + ( (Item)entity ).getItemStack() + " at " + entity.getLocation() );
            } else if( entity instanceof ExperienceOrb ) {
                server.print( "experience orb " + ( (ExperienceOrb)entity ).getExperience() + " at " + entity.getLocation() );
            }
        }
        server.print( "arrows: " + arrows + " (" + burning + " burning)" );
    }

    /** Disables the plug-in and cancels its tasks. */
    public void stop()
    {
        plugin.onDisable();
        server.cancelTasks();
    }

    /** Starts the plug-in of the jar given, then runs typed lines until stop or the end of input. */
    public static void main( String[] args ) throws Exception
    {
        PrintStream out = new PrintStream( new FileOutputStream( FileDescriptor.out ), true, "UTF-8" );
        File jar = new File( args[0] ).getAbsoluteFile();
        StandInServer standIn = new StandInServer( jar, jar.getParentFile(), out );
        BufferedReader in = new BufferedReader( new InputStreamReader( System.in, StandardCharsets.UTF_8 ) );
        for( String line = in.readLine(); line != null; line = in.readLine() ) {
            try {
                if( !line.trim().isEmpty() && !standIn.handle( line ) ) {
                    return;
                }
            } catch( RuntimeException e ) {
                out.println( "Error: " + e );
            }
        }
        standIn.stop();
    }
}
