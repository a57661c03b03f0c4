/*
 * Handles keyboard navigation for an overview diagram. It acts only when the diagram's
 * "Overview.AllowKeyboardNavigation" client property equals Boolean.TRUE. Minus and plus divide or
 * multiply the zoom by 1.25 and refresh the view. The arrow keys pan the center by half the
 * viewport, converted to world units by dividing by the zoom, passing 0.5 as the last argument of
 * panTo. Typed and released keys are ignored.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyHandler implements KeyListener {
    private final Diagram diagram;
    private static final long keyMask;

    static {
        keyMask = ChainHelper.create(-8883012400326240274L, -6287227046375816928L, null).derive(176811600026135L);
    }

    OverviewKeyHandler(Diagram diagram) {
        this.diagram = diagram;
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {
        long _unused = keyMask ^ 0x26da43397e25L;
        boolean done = NodeView.controlFlag;
        // An unset property, or any non-Boolean value, fails this check, so keys do nothing.
        if (Boolean.TRUE.equals(this.diagram.getClientProperty("Overview.AllowKeyboardNavigation"))) {
            // minus/plus zoom, arrow keys pan by half the visible area
            switch(event.getKeyCode()) {
                case KeyEvent.VK_SUBTRACT:
                    // Starting from zoom 1.0, one minus press gives 0.8 and one plus press gives
                    // 1.25.
                    this.diagram.canvasView.setZoom(this.diagram.canvasView.getZoom() / 1.25);
                    // updateView follows each zoom change so the new zoom is applied.
                    this.diagram.canvasView.updateView();
                    if (!done) {
                        break;
                    }
                case KeyEvent.VK_ADD:
                    this.diagram.canvasView.setZoom(this.diagram.canvasView.getZoom() * 1.25);
                    this.diagram.canvasView.updateView();
                    if (!done) {
                        break;
                    }
                case KeyEvent.VK_LEFT:
                    Point2D center = this.diagram.canvasView.getCenter();
                    // With an 800-pixel-wide viewport at zoom 2.0, the center moves left by 800
                    // times 0.5 divided by 2, which is 200 world units.
                    this.diagram.panTo(center.getX() - this.diagram.canvasView.getViewportSize().getWidth() * 0.5 / this.diagram.canvasView.getZoom(), center.getY(), 0.5);
                    if (!done) {
                        break;
                    }
                case KeyEvent.VK_RIGHT:
                    center = this.diagram.canvasView.getCenter();
                    this.diagram.panTo(center.getX() + this.diagram.canvasView.getViewportSize().getWidth() * 0.5 / this.diagram.canvasView.getZoom(), center.getY(), 0.5);
                    if (!done) {
                        break;
                    }
                case KeyEvent.VK_UP:
                    center = this.diagram.canvasView.getCenter();
                    // Moving up subtracts from the y coordinate, so y grows downward.
                    this.diagram.panTo(center.getX(), center.getY() - this.diagram.canvasView.getViewportSize().getHeight() * 0.5 / this.diagram.canvasView.getZoom(), 0.5);
                    if (!done) {
                        break;
                    }
                case KeyEvent.VK_DOWN:
                    center = this.diagram.canvasView.getCenter();
                    this.diagram.panTo(center.getX(), center.getY() + this.diagram.canvasView.getViewportSize().getHeight() * 0.5 / this.diagram.canvasView.getZoom(), 0.5);
            }

        }
    }
}
