// Stand-in for the Bukkit API (see README.md): registers the @EventHandler methods of listeners and fires events at them.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method methode) {}

	private final List<Handler> handler = new ArrayList<>();
	private final PrintStream aus;

	public PluginManager(PrintStream aus) {
		this.aus = aus;
	}

	/** A listener's handlers are called in the order of their names. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		Method[] methoden = listener.getClass().getMethods();
		Arrays.sort(methoden, Comparator.comparing(Method::getName));
		for (Method methode : methoden) {
			if (methode.isAnnotationPresent(EventHandler.class) && methode.getParameterCount() == 1) {
				handler.add(new Handler(listener, methode));
			}
		}
	}

	/** Calls every handler that takes the event; one that throws is printed and the rest go on. */
	public void callEvent(Event event) {
		for (Handler h : handler) {
			if (h.methode().getParameterTypes()[0].isInstance(event)) {
				try {
					h.methode().invoke(h.listener(), event);
				} catch (ReflectiveOperationException e) {
					(e.getCause() == null ? e : e.getCause()).printStackTrace(aus);
				}
			}
		}
	}
}
