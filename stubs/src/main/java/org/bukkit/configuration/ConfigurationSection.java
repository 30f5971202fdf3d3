// Stand-in for the server's API (Bukkit): a section of a configuration, read with dotted paths.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    String getString(String path);

    ConfigurationSection getConfigurationSection(String path);
}
