package phenotype;

import collection.ArrayBackedMap;

/**
 * The inner maps are held by reference, keyed by section and then by name.
 */
public class FileOverrides {
    private final ArrayBackedMap<String, ArrayBackedMap<String, String>> sections;

    public FileOverrides(ArrayBackedMap<String, ArrayBackedMap<String, String>> sections) {
        this.sections = sections;
    }

    // The value of name in section, or null when the file doesn't set it.
    public String get(String section, String name) {
        ArrayBackedMap<String, String> names = sections.getOrDefault(section, null);
        return names == null ? null : names.getOrDefault(name, null);
    }
}
