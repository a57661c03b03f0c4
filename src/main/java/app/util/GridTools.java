package app.util;

import app.reflect.DataProvider;

/**
 * Wraps a grid as a provider so it can be registered at a graph.
 */
public final class GridTools {
    private GridTools() {
    }

    public static DataProvider wrap(Object grid) {
        // The same grid comes back for every key.
        return DataProviders.constant(grid);
    }
}
