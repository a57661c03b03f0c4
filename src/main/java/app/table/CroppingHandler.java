package app.table;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

/** Label painter of the "CroppingLabel" configuration: text is cut off at the label box. */
public class CroppingHandler implements LabelPainter {
    /** Measures a label's content and sets it as content and reference size. */
    public static final SizeCalculator SIZE_CALCULATOR = new SizeCalculator();

    public void paint(ClassLoaderCache label, Graphics2D g) {
        label.paintBox(g, true);
    }

    /** Label measuring shared by the size services. */
    public static class SizeCalculator {
        /**
         * Overwrites both the content size and the reference size on every call.
         */
        public void calculateSize(ClassLoaderCache label, FontRenderContext frc, byte autoSizeMode) {
            // s[0] is the width and s[1] the height.
            double[] s = label.measureContent(frc);
            label.setContentSize(s[0], s[1]);
            // The reference size follows the content size, so the box starts out fitting the text.
            label.referenceWidth = s[0];
            label.referenceHeight = s[1];
        }
    }
}
