package app.table.tree;

import app.geom.Insets;

/** A group realizer with border insets around its content (never null). */
public interface BorderedRealizer {
    /**
     * Must never return null, as the type's contract states.
     */
    Insets getBorderInsets();
}
