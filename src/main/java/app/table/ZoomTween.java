/*
 * Animates a canvas's zoom toward a fixed target value, interpolating the base-2 logarithm so
 * equal progress steps scale the zoom by equal factors.
 */
package app.table;

final class ZoomTween
    extends TimedTask {
    private final Canvas target;
    private final BoundsModel listener;

    private final double zoom;
    private double logStart;
    private final double logEnd;
    private double logCurrent;
    
    private static final double LN2 = Math.log(2);
    
    public ZoomTween(Canvas target, double zoom,
                     Positioned delegate, long duration,
                     BoundsModel listener) {
        super(delegate, duration);
        this.target = target;
        this.zoom = zoom;
        this.listener = listener;
        // Base-2 log of the target zoom, dividing the natural log by ln 2.
        this.logEnd = Math.log(zoom) / LN2;
        this.logCurrent = target.getZoom();
    }

    public void start() {
        this.logCurrent = target.getZoom();
        // Read at start, so the animation begins from the canvas zoom at that moment, not at
        // construction.
        this.logStart = Math.log(logCurrent) / LN2;
        super.start();
    }

    public void setProgress(double fraction) {
        // Example: from zoom 1 to 4, logStart is 0 and logEnd is 2, so fraction 0.5 gives 2^1 = 2;
        // fractions above 1 set no zoom but still reset the bounds.
        if(fraction < 1) {
            target.setZoom(Math.pow(2, (1 - fraction) * logStart +
                                  fraction * logEnd));
        } else if(fraction == 1) {
            target.setZoom(zoom);
        }
        if(listener != null) {
            listener.resetBounds();
        }
    }

    void onStop() {
        // Snaps to the exact target zoom so rounding in the interpolation leaves no drift.
        target.setZoom(zoom);
    }
}
