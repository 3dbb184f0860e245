// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file, read and
// written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** An absent file gives an empty configuration. */
    public static FileConfiguration load(File file) throws IOException {
        FileConfiguration config = new FileConfiguration();
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                config.values.putAll(read(in));
            }
        }
        return config;
    }

    public static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }

    /** Null when the key is absent. */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    /** 0 when the key is absent or not a number. */
    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The whole numbers of a list; empty when the key is absent. */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        Object value = values.get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof Number) {
                    list.add(((Number) o).intValue());
                }
            }
        }
        return list;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
