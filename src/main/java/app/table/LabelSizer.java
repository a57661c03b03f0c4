package app.table;

import java.awt.font.FontRenderContext;

/** Label service that measures a label and hit-tests it (configuration key a.f.bO). */
public interface LabelSizer extends a.f.bO {
    /**
     * Measures with the given render context, since text metrics depend on it.
     */
    void measureLabel(ClassLoaderCache label, FontRenderContext frc);

    boolean containsPoint(ClassLoaderCache label, double x, double y);
}
