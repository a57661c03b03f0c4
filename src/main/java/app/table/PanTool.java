package app.table;

/**
 * Navigation tool that pans its view by a fixed step (see PanAction); when zoom-aware the step is
 * in view pixels, otherwise in world units.
 */
class PanTool {
    final Canvas view;
    /**
     * Step per pan: view pixels while zoomed is true, world units otherwise.
     */
    private double panStep = 20;
    private boolean zoomed = true;

    PanTool(Canvas view) {
        this.view = view;
    }

    double getPanStep() {
        return panStep;
    }

    static boolean isZoomed(PanTool tool) {
        return tool.zoomed;
    }
}
