package app.table;

/**
 * A drawable with its own bounds; the same thing as {@link Edge}.
 */
public interface Figure extends Edge {
}
