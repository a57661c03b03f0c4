package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Renders a graph area into an off-screen image overlay. */
final class ImageFactory {
    private ImageFactory() {
    }

    /** Paints data's area inside bounds into an image; a canvas hint switches on its antialiasing. */
    static ImageOverlay createOverlay(GraphData data, Rectangle bounds, Canvas hint) {
        // BufferedImage rejects a width or height of zero or less, so an empty area still gets a 1
        // x 1 image.
        BufferedImage image = new BufferedImage(Math.max(1, bounds.width), Math.max(1, bounds.height),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            if (hint != null) {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setFont(hint.getFont());
            }
            // Moves the area's top-left corner to the image origin. Example: bounds at (100, 50)
            // puts that point at pixel (0, 0).
            g.translate(-bounds.x, -bounds.y);
            data.paint(g);
        } finally {
            // Released even when painting throws.
            g.dispose();
        }
        return new ImageOverlay(data, image, bounds);
    }
}
