package app.util;

/**
 * In-place list sort; same as {@link ListSorter}.
 */
public final class Sorting extends ListSorter {
    /**
     * Private, so the class is only reached through the inherited static sort.
     */
    private Sorting() {
    }
}
