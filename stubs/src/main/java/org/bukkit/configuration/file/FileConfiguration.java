// Stand-in for the Bukkit API's FileConfiguration: a YAML file, read and written with SnakeYAML,
// where a dotted path such as "<uuid>.level" is nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, load and save throw UncheckedIOException, save does not create missing parent
 * folders, and set with null stores null instead of removing the key.
 */
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public int getInt(String path, int def) {
        Map<String, Object> section = section(path, false);
        Object value = section == null ? null : section.get(key(path));
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public void set(String path, Object value) {
        section(path, true).put(key(path), value);
    }

    public void load(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> data = new Yaml().load(in);
            root = data == null ? new LinkedHashMap<>() : data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /** The section holding the path's last key, made when create is true, else null if missing. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> section(String path, boolean create) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map) && create) {
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = next instanceof Map ? (Map<String, Object>) next : null;
        }
        return section;
    }
}
