package app.reflect;

/**
 * Positioned cursor over a list of objects: it starts on the first element, ok() (alias hasNext())
 * tells whether it sits on one, current() reads it and next() (alias advance()) moves on.
 */
public interface ElementIterator {
    boolean ok();

    boolean hasNext();

    /** The element under the cursor; typed by the caller (Object, edge or node). */
    <T> T current();

    void next();

    void advance();
}
