package app.table;

/**
 * Something whose zoom factor can be read and set (the Canvas).
 */
public interface ZoomController {
    /**
     * Current zoom factor of the view.
     */
    double getZoom();

    void setZoom(double zoom);
}
