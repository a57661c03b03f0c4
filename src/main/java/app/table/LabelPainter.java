package app.table;

import java.awt.Graphics2D;

/** Label service that paints a label (configuration key a.f.j7). */
public interface LabelPainter extends a.f.j7 {
    /**
     * The label is passed in, so one painter can serve many labels.
     */
    void paint(ClassLoaderCache label, Graphics2D g);
}
