package a.geom;

/**
 * Width and height; the same value as app.geom.Size.
 */
public class Size extends app.geom.Size {
    /**
     * Passes width and height straight through to app.geom.Size.
     */
    public Size(double width, double height) {
        super(width, height);
    }
}
