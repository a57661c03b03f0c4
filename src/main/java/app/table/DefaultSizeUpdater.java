package app.table;

import java.awt.font.FontRenderContext;

/** Default label size service: the label box is the size of its content; hits inside the box count. */
public class DefaultSizeUpdater implements LabelSizer {
    public void measureLabel(ClassLoaderCache label, FontRenderContext frc) {
        // The flag is cleared before measuring, so it stays cleared even if measuring throws.
        label.needsMeasure = false;
        CroppingHandler.SIZE_CALCULATOR.calculateSize(label, frc, label.autoSizeMode);
        // Passes the reference fields the size calculator just set through setReferenceSize.
        label.setReferenceSize(label.referenceWidth, label.referenceHeight);
    }

    public boolean containsPoint(ClassLoaderCache label, double x, double y) {
        return label.getShape().contains(x, y, true);
    }
}
