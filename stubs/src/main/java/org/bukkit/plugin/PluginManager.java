// Stand-in for the Bukkit server API: loads, enables and disables plug-ins and passes events to
// their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new LinkedHashSet<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Reads plugin.yml from a jar or a folder of classes and builds its main class. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			// The plug-in's own classes come first, so each load has its own statics even where
			// the same classes are on the server's class path, as in the tests.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null && findResource(name.replace('.', '/') + ".class") != null) {
						c = findClass(name);
					}
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(file.getParentFile(), description.getName()));
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		enabled.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
			handlers.removeIf(h -> h.plugin == plugin);
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : new ArrayList<>(enabled)) {
			disablePlugin(plugin);
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
		// Lowest priority first; the sort is stable, so equal priorities keep their registration order.
		handlers.sort(Comparator.comparing(h -> h.method.getAnnotation(EventHandler.class).priority()));
	}

	/** Calls the listeners in handlers' order, and skips those that ignore a cancelled event. */
	public void callEvent(Object event) {
		for (Handler h : new ArrayList<>(handlers)) {
			boolean skip = h.method.getAnnotation(EventHandler.class).ignoreCancelled()
					&& event instanceof Cancellable && ((Cancellable) event).isCancelled();
			if (!skip && h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (ReflectiveOperationException e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					Logger.getLogger("Minecraft").severe("Could not pass event " + event.getClass().getSimpleName()
							+ " to " + h.plugin.getDescription().getName() + ": " + cause);
				}
			}
		}
	}

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
