package a.core;

/**
 * Accept/reject predicate on objects.
 */
public interface ObjectFilter {
    /**
     * True keeps the object, false rejects it.
     */
    boolean accept(Object o);
}
