package app.table;

/**
 * An interaction surface whose user input can be switched off, e.g. while a gesture is replayed.
 */
public interface InteractionPanel {
    /**
     * False switches user input off; true switches it back on.
     */
    void setInteractive(boolean on);

    /** Drops any half-done interaction. */
    void resetInteraction();
}
