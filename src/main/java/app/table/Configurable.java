package app.table;

/** Holds one label configuration (ConfigEntry) and is told when ConfigRegistry applies one. */
public abstract class Configurable {
    /**
     * Null until a configuration has been applied.
     */
    ConfigEntry entry;

    /** The entry applied for the null configuration name; null means the built-in services. */
    protected ConfigEntry getDefault() {
        return null;
    }

    /**
     * These hooks are empty by default, so a subclass overrides only the ones it needs.
     */
    protected void onApplied() {
    }

    protected void onChanged() {
    }
}
