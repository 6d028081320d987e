// Stand-in for the Bukkit API.
package org.bukkit.configuration.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSerialization
{
    /** The key that names a stored object's class. */
    public static final String SERIALIZED_TYPE_KEY = "==";
    /** The registered classes by name. */
    private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<String, Class<? extends ConfigurationSerializable>>();

    static {
        registerClass( ItemStack.class );
    }

    /** Lets a configuration read objects of a class back. */
    public static void registerClass( Class<? extends ConfigurationSerializable> clazz )
    {
        classes.put( clazz.getName(), clazz );
    }

    /** Turns objects, in lists and maps too, into maps that name their class. */
    public static Object serialize( Object value )
    {
        if( value instanceof ConfigurationSerializable ) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put( SERIALIZED_TYPE_KEY, value.getClass().getName() );
            map.putAll( ( (ConfigurationSerializable)value ).serialize() );
            value = map;
        }
        return convert( value, false );
    }

    /** Turns maps that name a registered class into its objects, inner ones first. */
    public static Object deserialize( Object value )
    {
        value = convert( value, true );
        if( value instanceof Map && classes.containsKey( ( (Map<?, ?>)value ).get( SERIALIZED_TYPE_KEY ) ) ) {
            try {
                return classes.get( ( (Map<?, ?>)value ).get( SERIALIZED_TYPE_KEY ) ).getMethod( "deserialize", Map.class ).invoke( null, value );
            } catch( ReflectiveOperationException e ) {
                throw new IllegalArgumentException( "cannot read " + value, e );
            }
        }
        return value;
    }

    /** Copies a list or a map, with each value serialized or deserialized. */
    private static Object convert( Object value, boolean deserialize )
    {
        if( value instanceof List ) {
            List<Object> list = new ArrayList<Object>();
            for( Object element : (List<?>)value ) {
                list.add( deserialize ? deserialize( element ) : serialize( element ) );
            }
            return list;
        }
        if( value instanceof Map ) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for( Map.Entry<?, ?> entry : ( (Map<?, ?>)value ).entrySet() ) {
                map.put( entry.getKey().toString(), deserialize ? deserialize( entry.getValue() ) : serialize( entry.getValue() ) );
            }
            return map;
        }
        return value;
    }
}
