package app.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Child mode that forwards the view's mouse events to an embedded Swing editor: the view position
 * goes to world coordinates, then through the inverse of the editor's placement into the editor,
 * and the event is sent to the deepest component there (none when outside the editor).
 */
public class MouseRouter extends ToolBase {
    private JComponent editor;
    private AffineTransform toEditor = new AffineTransform();

    /** Routes to editor, placed in world coordinates by editorToWorld. */
    public void attach(JComponent editor, AffineTransform editorToWorld) {
        this.editor = editor;
        try {
            // Inverted once here, so each event needs only a forward transform.
            toEditor = editorToWorld.createInverse();
        } catch (NoninvertibleTransformException e) {
            // A placement without an inverse falls back to identity, which takes world coordinates
            // as editor coordinates.
            toEditor = new AffineTransform();
        }
    }

    private void route(MouseEvent e) {
        // Events that arrive before attach are dropped.
        if (editor == null) {
            return;
        }
        Point2D p = toEditor.transform(new Point2D.Double(canvas.toWorldX(e.getX()), canvas.toWorldY(e.getY())), null);
        // Floored, not truncated: a point at -0.5 becomes -1 and misses the editor instead of
        // landing on column 0.
        int x = (int) Math.floor(p.getX()), y = (int) Math.floor(p.getY());
        Component target = SwingUtilities.getDeepestComponentAt(editor, x, y);
        if (target != null) {
            // The new event carries coordinates relative to the target component, not to the
            // editor.
            java.awt.Point q = SwingUtilities.convertPoint(editor, x, y, target);
            target.dispatchEvent(new MouseEvent(target, e.getID(), e.getWhen(), e.getModifiers(), q.x, q.y,
                    e.getClickCount(), e.isPopupTrigger(), e.getButton()));
        }
    }

    public void mousePressed(MouseEvent e) { route(e); }
    public void mouseDragged(MouseEvent e) { route(e); }
    public void mouseReleased(MouseEvent e) { route(e); }
    public void mouseClicked(MouseEvent e) { route(e); }
    public void mouseMoved(MouseEvent e) { route(e); }
}
