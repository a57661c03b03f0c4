package app.table;

import javax.swing.JLabel;

/**
 * Off-screen label used for rendering text; it is never shown, so repaint requests and relayout
 * requests are dropped.
 */
public class RenderLabel extends JLabel {
    /**
     * Never shown, so repaint requests are dropped here and relayout requests below.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    public void revalidate() {
    }
}
