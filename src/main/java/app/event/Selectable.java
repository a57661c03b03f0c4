package app.event;

/**
 * An element that may be selected.
 */
public interface Selectable {
    boolean isSelectable();

    boolean isSelected();
}
