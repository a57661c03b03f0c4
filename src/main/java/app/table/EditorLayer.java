/*
 * Draws a Swing editor onto the canvas through an editor-to-world transform; its bounds are the
 * transformed editor rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import javax.swing.JComponent;

/**
 * Paints an in-place editor component over the graph, placed in world coordinates by a transform.
 */
public class EditorLayer implements Drawable {
    private final JComponent editor;
    private final AffineTransform tx;

    public EditorLayer(Canvas canvas, JComponent editor, AffineTransform editorToWorld) {
        this.editor = editor;
        this.tx = editorToWorld;
        // The view rectangle follows the editor's size at construction only.
        Rectangle b = getBounds();
        canvas.setViewRect(b.x, b.y, b.width, b.height);
    }

    public void paint(Graphics2D g) {
        // A copy keeps the transform off the caller's Graphics; finally disposes it even when
        // painting throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.transform(tx);
            editor.paint(g2);
        } finally {
            g2.dispose();
        }
    }

    public Rectangle getBounds() {
        return tx.createTransformedShape(new Rectangle(0, 0, editor.getWidth(), editor.getHeight())).getBounds();
    }
}
