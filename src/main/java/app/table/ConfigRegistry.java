/*
 * Keeps named configuration entries, each built from a supplied map plus the shared defaults, and
 * applies them to Configurable targets. Entries live in a HashMap keyed by name. getNames exposes
 * a read-only live view of those keys, and lookup returns single parts of an entry chosen by the
 * requested class.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {
    private final Map defaults;
    Map configs = new HashMap();
    Set configNames;
    private static final long hashSeed;

    ConfigRegistry(Map defaults) {
        // Wraps the map's key set, so later register and unregister calls show through it while
        // callers cannot change it.
        this.configNames = Collections.unmodifiableSet(configs.keySet());
        this.defaults = defaults;
    }

    public Map getDefaults() {
        // Returns a copy, so callers cannot alter the defaults passed to every entry.
        Map result = new HashMap();
        result.putAll(defaults);
        return result;
    }

    public void register(String name, Map config) {
        if (name == null) {
            throw new NullPointerException("description");
        }
        ConfigEntry entry = new ConfigEntry(config, defaults, name);
        // A repeated name replaces the earlier entry.
        configs.put(name, entry);
    }

    public void apply(Configurable target, String name) {
        if (name == null) {
            // A null name falls back to the target's own default. Both paths then fire onApplied
            // and onChanged, even when the entry was already set.
            target.entry = target.getDefault();
        } else {
            ConfigEntry entry = (ConfigEntry) configs.get(name);
            if (entry != null) {
                if (target.entry != entry) {
                    target.entry = entry;
                }
            } else {
                throw new IllegalArgumentException("Unregistered configuration: " + name);
            }
        }

        target.onApplied();
        target.onChanged();
    }

    public Set getNames() {
        return configNames;
    }

    public void unregister(String name) {
        configs.remove(name);
    }

    public Object lookup(String name, Class type) {
        ConfigEntry entry = (ConfigEntry) configs.get(name);
        if (entry == null) return null;

        if (type == a.f.bO.class) {
            return entry.sizer;
        }

        if (type == a.f.j7.class) {
            return entry.painter;
        }

        if (type == a.f.dq.class) {
            return entry.modePart;
        }

        if (type == a.f.iF.class) {
            return entry.secondaryPart;
        }

        if (type == a.f.fJ.class) {
            return entry.stylePart;
        }

        return null;
    }

    static {
        hashSeed = Fingerprint.combine(1591689897525121035L, 1056716228965851250L, null).advance(101802779276826L);
    }
}
