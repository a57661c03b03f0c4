package app.geom;

/**
 * Something with rectangular bounds.
 */
public interface Bounded {
    Rectangle getBounds();
}
