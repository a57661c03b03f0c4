/*
 * Draws a fixed image centered on a moving delegate. It also forwards drawDelegate to that
 * delegate. On every getBounds call, the top-left corner is worked out again from the delegate's
 * current center minus half the image bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import app.model.PointValue;
import app.model.PointValues;

class ImageOverlay implements Paintable {
    private final Paintable delegate;
    private final BufferedImage image;
    private final Rectangle bounds;
    private final PointValue anchor;
    private PointValue anchorSource;

    ImageOverlay(Paintable delegate, BufferedImage image, Rectangle bounds) {
        this.delegate = delegate;
        this.image = image;
        // The bounds are copied, so later edits to x and y here leave the caller's rectangle
        // alone.
        this.bounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        // The anchor is half the width and height. For 40 by 20 bounds and a delegate centered at
        // (100, 50), the image lands at x 80, y 40.
        this.anchor = PointValues.of(bounds.getWidth() * 0.5, bounds.getHeight() * 0.5);
        this.anchorSource = new CenterValue(delegate);
    }

    int getWidth() {
        return this.bounds.width;
    }

    int getHeight() {
        return this.bounds.height;
    }

    public void paint(Graphics2D g) {
        // The corner is refreshed before drawing, so the image follows the delegate's latest
        // position.
        this.getBounds();
        g.drawImage(this.image, this.bounds.x, this.bounds.y, null);
    }

    public void drawDelegate(Graphics2D g) {
        this.delegate.drawDelegate(g);
    }

    // keeps the image centred on the delegate's current position
    public Rectangle getBounds() {
        // The int cast truncates, so fractional centers move the image by whole pixels only.
        this.bounds.x = (int)(this.anchorSource.getX() - this.anchor.getX());
        this.bounds.y = (int)(this.anchorSource.getY() - this.anchor.getY());
        return this.bounds;
    }

    static BufferedImage getImage(ImageOverlay overlay) {
        return overlay.image;
    }
}
