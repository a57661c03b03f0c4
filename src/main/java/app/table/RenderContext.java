package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds one set of reusable rendering objects for each thread: a transform, coordinate arrays,
 * geometry shapes, Swing components and two ScratchBuffers. The fields are final, but the objects
 * they hold can be changed. Any value left behind by one caller on a thread is still there for the
 * next caller, so each user sets what it needs before reading it.
 */
class RenderContext {
    /**
     * Returns a new RenderContext the first time each thread calls get, and the same one for that
     * thread afterwards.
     */
    static final ThreadLocal threadLocal = new RenderStateHolder();
    public final AffineTransform transform;
    public final float[] coords;
    public final JEditorPane editorPane;
    public final JLabel label;
    public final JPanel panel;
    public final Point2D.Double startPoint;
    public final Point2D.Double endPoint;
    public final Point2D.Double tempPoint;
    public final Rectangle2D.Double rect;
    public final Rectangle2D.Double rect2;
    public final Line2D.Double line;
    public final Ellipse2D.Double ellipse;
    public final double[] doubles;
    public final ScratchBuffer scratchA;
    public final ScratchBuffer scratchB;
    private static final long hashSeed = ChainHelper.create(9044455280000687185L, -6941687143223128431L, null).derive(89067323336030L);

    // one set of reusable rendering objects per thread
    public static RenderContext getInstance() {
        // The cast holds because RenderStateHolder only ever stores RenderContext instances.
        return (RenderContext)threadLocal.get();
    }

    /**
     * Package-private so that instances come from the thread-local holder. The Swing components
     * are built on whichever thread first asks for its context.
     */
    RenderContext() {
        long _unused = hashSeed ^ 0x3fa845a999d9L;
        this.transform = new AffineTransform();
        this.coords = new float[6];
        // The editor pane starts with the "text/html" content type and empty text.
        this.editorPane = new JEditorPane("text/html", "");
        this.label = new RenderLabel();
        this.panel = new JPanel();
        this.startPoint = new Point2D.Double();
        this.endPoint = new Point2D.Double();
        this.tempPoint = new Point2D.Double();
        this.rect = new Rectangle2D.Double();
        this.rect2 = new Rectangle2D.Double();
        this.line = new Line2D.Double();
        this.ellipse = new Ellipse2D.Double();
        this.doubles = new double[2];
        this.scratchA = new ScratchBuffer();
        this.scratchB = new ScratchBuffer();
    }
}
