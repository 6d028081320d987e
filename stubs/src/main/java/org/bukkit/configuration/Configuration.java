// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration
{
    /** The values. */
    private final Map<String, Object> root;

    /** Reads a YAML file; a file that is not there gives an empty configuration. */
    @SuppressWarnings( "unchecked" )
    public Configuration( File file ) throws IOException
    {
        Object values = file.exists() ? new Yaml().load( new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 ) ) : null;
        root = values == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>)ConfigurationSerialization.deserialize( values );
    }

    /** Writes the values to a YAML file in UTF-8. */
    public void save( File file ) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
        Files.write( file.toPath(), new Yaml( options ).dump( ConfigurationSerialization.serialize( root ) ).getBytes( StandardCharsets.UTF_8 ) );
    }

    /** Returns the value at a dotted path, or null. */
    public Object get( String path )
    {
        Object value = root;
        for( String key : path.split( "\\." ) ) {
            value = value instanceof Map ? ( (Map<?, ?>)value ).get( key ) : null;
        }
        return value;
    }

    /** Returns the whole number at a dotted path, or 0. */
    public int getInt( String path )
    {
        Object value = get( path );
        return value instanceof Number ? ( (Number)value ).intValue() : 0;
    }

    /** Returns the list at a dotted path, or null. */
    public List<?> getList( String path )
    {
        Object value = get( path );
        return value instanceof List ? (List<?>)value : null;
    }

    /** Sets the value at a dotted path. */
    @SuppressWarnings( "unchecked" )
    public void set( String path, Object value )
    {
        String[] keys = path.split( "\\." );
        Map<String, Object> map = root;
        for( int i = 0; i < keys.length - 1; i++ ) {
            if( !( map.get( keys[i] ) instanceof Map ) ) {
                map.put( keys[i], new LinkedHashMap<String, Object>() );
            }
            map = (Map<String, Object>)map.get( keys[i] );
        }
        map.put( keys[keys.length - 1], value );
    }
}
