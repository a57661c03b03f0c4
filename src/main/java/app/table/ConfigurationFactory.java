package app.table;

import java.util.Map;
import java.util.Set;

/** Registry of named node realizer configurations, as the GraphML reader sees it. */
public interface ConfigurationFactory {
    /**
     * The names registered through addConfiguration.
     */
    Set getConfigurations();

    void addConfiguration(String name, Map parts);

    /** A new part map with the default parts. */
    Map createDefaultConfiguration();
}
