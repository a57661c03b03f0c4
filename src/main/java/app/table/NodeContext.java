package app.table;

/**
 * The realizer context a handle belongs to, kept by RealizerBase.
 */
public interface NodeContext {
}
