// Stand-in for Bukkit's FileConfiguration: a YAML file's top-level settings.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;

	/** Reads the file; a missing or empty file holds no settings. */
	public FileConfiguration(File file) {
		Map<String, Object> read = null;
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				read = new Yaml().load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		values = read == null ? Map.of() : read;
	}

	public Object get(String path) {
		return values.get(path);
	}
}
