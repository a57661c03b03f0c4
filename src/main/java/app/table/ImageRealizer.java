package app.table;

import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;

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
            loaded = o.loaded;
            alphaImage = o.alphaImage;
        }
    }

    public NodeView createCopy(NodeView original) {
        return new ImageRealizer(original);
    }

    public Object getImage() { return image; }

    /** Loads the image at once, so the next paint shows it. */
    public void setImage(URL url) {
        image = url;
        loaded = url == null ? null : new javax.swing.ImageIcon(url).getImage();
    }

    public boolean isAlphaImage() { return alphaImage; }
    public void setAlphaImage(boolean a) { alphaImage = a; }

    /** The image, or the default box while there is none. */
    protected void paintShape(Graphics2D g, boolean sloppy) {
        if (loaded == null) {
            super.paintShape(g, sloppy);
        } else {
            g.drawImage(loaded, (int) x, (int) y, (int) width, (int) height, null);
        }
    }
}
