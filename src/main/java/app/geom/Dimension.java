package app.geom;

/**
 * Width and height of a stub node; the same value as Size.
 */
public class Dimension extends Size {
    public Dimension(double width, double height) {
        super(width, height);
    }
}
