// Stand-in for the Bukkit API's PluginManager: the loaded plugins by name, and the @EventHandler
// methods of the registered listeners, which callEvent hands each event to in the order registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PluginManager {
	private final Map<String, ? extends Plugin> plugins;
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public PluginManager(Map<String, ? extends Plugin> plugins) {
		this.plugins = plugins;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void callEvent(Object event) {
		handlers.forEach((method, listener) -> {
			if (method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof BlockBreakEvent breakEvent && breakEvent.isCancelled()) {
				return;
			}
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					Bukkit.getServer().print("Could not pass event to " + method.getName() + ": " + e.getCause());
				}
			}
		});
	}
}
