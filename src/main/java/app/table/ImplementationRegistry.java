package app.table;

import java.util.Map;
import java.util.Set;

/** Facade of the single NodeRealizerRegistry (NodeRealizer.getRegistry()). */
public class ImplementationRegistry implements ConfigurationFactory {
    /**
     * Created eagerly. Every method only delegates to the registry, so this object holds no state
     * of its own.
     */
    private static final ImplementationRegistry INSTANCE = new ImplementationRegistry();

    public static ImplementationRegistry getInstance() {
        return INSTANCE;
    }

    /** The part of the given type in the named configuration; null when unknown. */
    public Object getImplementation(String configuration, Class partType) {
        return NodeRealizer.getRegistry().getByType(configuration, partType);
    }

    public Set getConfigurations() {
        return NodeRealizer.getRegistry().getConfigurationNames();
    }

    /**
     * Registers parts under name in the shared registry, where every caller of getConfigurations
     * sees it.
     */
    public void addConfiguration(String name, Map parts) {
        NodeRealizer.getRegistry().addConfiguration(name, parts);
    }

    public Map createDefaultConfiguration() {
        return NodeRealizer.getRegistry().createMap();
    }
}
