// Stand-in for the Bukkit API; a class that implements it also has a static deserialize( Map ).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable
{
    /** Returns the object's values by key. */
    Map<String, Object> serialize();
}
