package app.table;

import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

/** Node realizer showing an image (given by URL) stretched to the node box. */
public class ImageRealizer extends NodeView {
    private URL image;
    private Image loaded;
    private boolean alphaImage;

    public ImageRealizer() {
    }

    public ImageRealizer(NodeView original) {
        super(original);
        if (original instanceof ImageRealizer) {
            ImageRealizer o = (ImageRealizer) original;
            image = o.image;
            // The copy shares the already loaded image instead of reading the URL again.
            loaded = o.loaded;
            alphaImage = o.alphaImage;
        }
    }

    public NodeView createCopy(NodeView original) {
        return new ImageRealizer(original);
    }

    /**
     * Returns the URL as set, not the loaded image.
     */
    public Object getImage() { return image; }

    /** Loads the image at once, so it paints with its size; one that cannot be read paints the default box. */
    public void setImage(URL url) {
        image = url;
        try {
            // ImageIO.read gives null when no reader knows the format. That case and a read
            // failure both paint the default box.
            loaded = url == null ? null : ImageIO.read(url);
        } catch (IOException e) {
            loaded = null;
        }
    }

    public boolean isAlphaImage() { return alphaImage; }
    public void setAlphaImage(boolean a) { alphaImage = a; }

    /** The image, or the default box while there is none. */
    protected void paintShape(Graphics2D g, boolean sloppy) {
        if (loaded == null) {
            super.paintShape(g, sloppy);
        } else {
            // Stretched to the node box, with the box coordinates cut to int.
            g.drawImage(loaded, (int) x, (int) y, (int) width, (int) height, null);
        }
    }
}
