// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public abstract class JavaPlugin
{
    /** The server. */
    private Server server;
    /** The plug-in's logger. */
    private Logger logger;
    /** The plug-in's data folder. */
    private File dataFolder;
    /** The data folder's config.yml, once read. */
    private Configuration config;

    /** Hands the plug-in what the server gives it before onEnable. */
    public final void init( Server server, Logger logger, File dataFolder )
    {
        this.server = server;
        this.logger = logger;
        this.dataFolder = dataFolder;
    }

    /** Called when the plug-in starts. */
    public abstract void onEnable();

    /** Called when the plug-in stops. */
    public abstract void onDisable();

    /** Runs one of the plug-in's commands; false makes the server show its usage. */
    public abstract boolean onCommand( CommandSender sender, Command cmd, String commandLabel, String[] args );

    /** Returns the server. */
    public Server getServer()
    {
        return server;
    }

    /** Returns the plug-in's logger. */
    public Logger getLogger()
    {
        return logger;
    }

    /** Returns the plug-in's data folder. */
    public File getDataFolder()
    {
        return dataFolder;
    }

    /** Copies config.yml out of the plug-in's jar unless the data folder has one. */
    public void saveDefaultConfig()
    {
        File file = new File( dataFolder, "config.yml" );
        if( !file.exists() ) {
            try( InputStream in = getClass().getClassLoader().getResourceAsStream( "config.yml" ) ) {
                dataFolder.mkdirs();
                Files.copy( in, file.toPath() );
            } catch( IOException e ) {
                throw new UncheckedIOException( e );
            }
        }
    }

    /** Returns the data folder's config.yml, read the first time. */
    public Configuration getConfig()
    {
        if( config == null ) {
            try {
                config = new Configuration( new File( dataFolder, "config.yml" ) );
            } catch( IOException e ) {
                throw new UncheckedIOException( e );
            }
        }
        return config;
    }

    /** Writes config.yml into the data folder. */
    public void saveConfig()
    {
        try {
            getConfig().save( new File( dataFolder, "config.yml" ) );
        } catch( IOException e ) {
            throw new UncheckedIOException( e );
        }
    }
}
