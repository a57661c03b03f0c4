package app.table;

/**
 * A change that can be told when its element is added and when it is removed again.
 */
abstract class BaseListener {
    /**
     * Called when the element is added; onRemove is called when it is removed again.
     */
    public abstract void onAdd();

    public abstract void onRemove();
}
