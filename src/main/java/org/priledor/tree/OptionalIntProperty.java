package org.priledor.tree;

/** An int property that may be absent. */
public interface OptionalIntProperty extends IntProperty {
    /**
     * Tells whether the property is present; false means absent.
     */
    boolean hasValue();
}
