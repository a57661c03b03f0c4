package app.table;

import app.reflect.EdgeCursor;
import java.awt.event.MouseEvent;

/**
 * A mode that drags the selected bends: a press on an unselected bend selects it alone, each drag
 * step moves all selected bends. Subclasses hear of the press and of every drag step through
 * onPress and of the end through onRelease, with the move so far (dx, dy) and the pointer (x, y).
 */
public class HandleTool extends ToolBase {
    private double startX, startY, prevX, prevY;
    private boolean dragging;

    public HandleTool() {
    }

    public HandleTool(GraphPanel canvas) {
        super(canvas);
    }

    public void mousePressed(MouseEvent e) {
        double x = canvas.toWorldX(e.getX()), y = canvas.toWorldY(e.getY());
        Graph g = getContext();
        ControlPoint hit = null;
        for (EdgeCursor c = g.edges(); hit == null && c.ok(); c.next()) {
            hit = g.getEdgeView(c.edge()).controlPointAt(x, y);
        }
        if (hit != null && !hit.isSelected()) {
            for (EdgeSelection s = g.getEdgeSelection(); !s.isEmpty(); s.consume()) {
                g.setSelected(s.getFirst(), false);
            }
            g.setSelected(hit, true);
        }
        startX = prevX = x;
        startY = prevY = y;
        dragging = true;
        onPress(0, 0, x, y);
    }

    public void mouseDragged(MouseEvent e) {
        if (!dragging) {
            return;
        }
        double x = canvas.toWorldX(e.getX()), y = canvas.toWorldY(e.getY());
        for (EdgeSelection s = getContext().getEdgeSelection(); !s.isEmpty(); s.consume()) {
            ControlPoint p = (ControlPoint) s.getFirst();
            p.setLocation(p.getX() + x - prevX, p.getY() + y - prevY);
        }
        prevX = x;
        prevY = y;
        onPress(x - startX, y - startY, x, y);
        canvas.refresh();
    }

    public void mouseReleased(MouseEvent e) {
        if (dragging) {
            dragging = false;
            onRelease(prevX - startX, prevY - startY, prevX, prevY);
            canvas.refresh();
        }
    }

    /** Called on the press and after each drag step. */
    protected void onPress(double dx, double dy, double x, double y) {
    }

    /** Called when the drag ends. */
    protected void onRelease(double dx, double dy, double x, double y) {
    }
}
