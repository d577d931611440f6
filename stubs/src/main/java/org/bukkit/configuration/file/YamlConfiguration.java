// Stand-in for the Bukkit API (see README.md): a YAML file read and written with SnakeYAML. A dotted path
// names nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	public static class Optionen {
		private boolean copyDefaults;

		public Optionen copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	private Map<String, Object> werte = new LinkedHashMap<>();
	private final Map<String, Object> vorgaben = new LinkedHashMap<>();
	private final Optionen optionen = new Optionen();

	/** A missing or empty file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File datei) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (datei.isFile()) {
			try {
				Object inhalt = new Yaml().load(Files.readString(datei.toPath(), StandardCharsets.UTF_8));
				if (inhalt instanceof Map) {
					cfg.werte = (Map<String, Object>) inhalt;
				}
			} catch (IOException e) {
				// A read error is thrown here, whereas Bukkit's loadConfiguration logs it and
				// returns the empty configuration.
				throw new UncheckedIOException(e);
			}
		}
		return cfg;
	}

	/**
	 * Reads only loaded or set values and never consults the defaults from addDefault, whereas
	 * Bukkit falls back to them for an unset path.
	 */
	private Object get(String pfad) {
		Object wert = werte;
		for (String teil : pfad.split("\\.")) {
			if (!(wert instanceof Map)) {
				return null;
			}
			wert = ((Map<?, ?>) wert).get(teil);
		}
		return wert;
	}

	/** The value's toString, so a list reads as "[...]"; null when unset. */
	public String getString(String pfad) {
		Object wert = get(pfad);
		return wert == null ? null : wert.toString();
	}

	public List<String> getStringList(String pfad) {
		List<String> liste = new ArrayList<>();
		if (get(pfad) instanceof List<?> werte) {
			for (Object wert : werte) {
				liste.add(String.valueOf(wert));
			}
		}
		return liste;
	}

	public int getInt(String pfad) {
		return get(pfad) instanceof Number zahl ? zahl.intValue() : 0;
	}

	public double getDouble(String pfad) {
		return get(pfad) instanceof Number zahl ? zahl.doubleValue() : 0;
	}

	public boolean isSet(String pfad) {
		return get(pfad) != null;
	}

	/** null removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String pfad, Object wert) {
		String[] teile = pfad.split("\\.");
		Map<String, Object> abschnitt = werte;
		for (int i = 0; i < teile.length - 1; i++) {
			abschnitt = (Map<String, Object>) abschnitt.computeIfAbsent(teile[i], k -> new LinkedHashMap<String, Object>());
		}
		if (wert == null) {
			abschnitt.remove(teile[teile.length - 1]);
		} else {
			abschnitt.put(teile[teile.length - 1], wert);
		}
	}

	public void addDefault(String pfad, Object wert) {
		vorgaben.put(pfad, wert);
	}

	public Optionen options() {
		return optionen;
	}

	/** With copyDefaults, the defaults whose keys are missing are added first; set values stay. */
	public void save(File datei) throws IOException {
		if (optionen.copyDefaults) {
			vorgaben.forEach((pfad, wert) -> {
				if (!isSet(pfad)) {
					set(pfad, wert);
				}
			});
		}
		DumperOptions format = new DumperOptions();
		format.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		datei.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(datei.toPath(), new Yaml(format).dump(werte), StandardCharsets.UTF_8);
	}
}
