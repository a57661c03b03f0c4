package app.table;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The container of a Canvas's in-place editors (Canvas.getOverlay): it paints nothing and takes no
 * mouse events, so an editor shows only where its EditorLayer paints it over the node, and any
 * repaint of an editor repaints the canvas.
 */
class EditorOverlay extends JComponent {
    EditorOverlay() {
        // Covers the largest area a short coordinate holds, so editors anywhere stay within it.
        setBounds(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
    }

    /**
     * Repaints go through the canvas, which paints the editors through their EditorLayer.
     */
    public boolean isPaintingOrigin() {
        return true;
    }

    public void paintImmediately(int x, int y, int w, int h) {
        if (getParent() != null) {
            getParent().repaint();
        }
    }

    public void paint(Graphics g) {
    }

    /**
     * Never hit, so mouse events reach the canvas underneath.
     */
    public boolean contains(int x, int y) {
        return false;
    }
}
