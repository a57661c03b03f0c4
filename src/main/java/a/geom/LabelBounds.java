package a.geom;

/**
 * Label bounds read from a file, relative to the owner's location.
 */
public class LabelBounds extends OrientedRectangle {
    /**
     * Takes the same anchor, size and up vector as OrientedRectangle.
     */
    public LabelBounds(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        super(anchorX, anchorY, width, height, upX, upY);
    }
}
