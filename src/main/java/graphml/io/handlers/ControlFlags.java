package graphml.io.handlers;

/** Control flag of the hidden-strings machinery; stays 0 (normal path). */
final class ControlFlags {
    /**
     * Static, so every reader in the package shares one value.
     */
    static int flag;

    private ControlFlags() {
    }
}
