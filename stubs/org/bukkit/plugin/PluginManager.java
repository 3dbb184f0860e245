// Stand-in for the Bukkit API's PluginManager: the enabled plugins, their permissions and their
// event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    /** Null when no plugin of that name is enabled. */
    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    /** The default that a plugin.yml gives the permission (true, false, op or not op), or null. */
    public String getPermissionDefault(String permission) {
        for (JavaPlugin plugin : plugins.values()) {
            Map<String, Object> declared = plugin.getDescription().getPermissions().get(permission);
            if (declared != null && declared.get("default") != null) {
                return declared.get("default").toString();
            }
        }
        return null;
    }

    /** Each @EventHandler method of the listener receives the events of its parameter's type. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {listener, method, plugin});
            }
        }
    }

    /** An exception from a handler is printed, and the other handlers still run. */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    server.report("Could not pass event " + event.getClass().getSimpleName() + " to "
                            + ((JavaPlugin) handler[2]).getDescription().getName(), e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }
}
