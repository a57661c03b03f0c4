package app.table;

import java.awt.Graphics2D;

/** Default label painter: text (and icon) in the label box, not cropped. */
public final class SharedHandler implements LabelPainter, iF {
    public static final SharedHandler INSTANCE = new SharedHandler();

    /**
     * Private, so INSTANCE is the only painter of this kind.
     */
    private SharedHandler() {
    }

    public void paint(ClassLoaderCache label, Graphics2D g) {
        // false is what leaves the text uncropped.
        label.paintBox(g, false);
    }
}
