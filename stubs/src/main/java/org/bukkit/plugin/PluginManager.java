// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    /** Each handler with the listener that it is called on. */
    private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

    /** Registers the {@link EventHandler} methods of a listener. */
    public void registerEvents( Listener listener, JavaPlugin plugin )
    {
        for( Method method : listener.getClass().getMethods() ) {
            if( method.isAnnotationPresent( EventHandler.class ) ) {
                handlers.put( method, listener );
            }
        }
    }

    /** Calls every handler that takes the event, and returns the event. */
    public <T extends Event> T callEvent( T event )
    {
        for( Map.Entry<Method, Listener> handler : handlers.entrySet() ) {
            if( handler.getKey().getParameterTypes()[0].isInstance( event ) ) {
                try {
                    handler.getKey().invoke( handler.getValue(), event );
                } catch( ReflectiveOperationException e ) {
                    throw new IllegalStateException( "handler " + handler.getKey().getName() + " failed", e );
                }
            }
        }
        return event;
    }
}
