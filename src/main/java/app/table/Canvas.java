package app.table;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The graph view: a Swing component that paints a Graph through a layer painter at its zoom and
 * view point (the world point shown at the top-left corner), converts view pixels to world
 * coordinates, scrolls, zooms (a mouse drag pans, the wheel zooms around the pointer) and paints
 * extra drawables over the graph. Canonical view: Host, ZoomController and InteractionPanel are
 * its interfaces; Diagram, DrawingPanel, GraphPanel, ViewCanvas and ViewController extend it.
 */
public class Canvas extends JComponent implements Host, ZoomController, InteractionPanel {

    private Graph graph;
    private double zoom = 1;
    private double viewX;
    private double viewY;
    private final LayerPainter renderer = new LayerPainter();
    private final double detailThreshold = 0.3;
    private final List drawables = new ArrayList();
    private final List modes = new ArrayList();
    private final UndoManager undoManager = new UndoManager();
    private Point2D lastPoint = new Point2D.Double();
    private boolean interactive = true;
    private java.awt.Point panStart;
    private DropHandler dropHandler;
    private final EditorOverlay overlay = new EditorOverlay();

    public Canvas(Graph graph) {
        setGraph(graph);
        setLayout(null);
        setOpaque(true);
        setBackground(Color.white);
        setPreferredSize(new Dimension(640, 480));
        MouseAdapter input = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                track(e);
                // any button pans while no input mode is installed, else only the middle one
                boolean pan = modes.isEmpty() || javax.swing.SwingUtilities.isMiddleMouseButton(e);
                panStart = interactive && pan ? e.getPoint() : null;
            }

            public void mouseReleased(MouseEvent e) {
                track(e);
                panStart = null;
            }

            public void mouseMoved(MouseEvent e) {
                track(e);
            }

            public void mouseDragged(MouseEvent e) {
                track(e);
                if (panStart != null) {
                    setPosition(viewX - (e.getX() - panStart.x) / zoom, viewY - (e.getY() - panStart.y) / zoom);
                    panStart = e.getPoint();
                    refresh();
                }
            }

            public void mouseWheelMoved(MouseWheelEvent e) {
                if (interactive) {
                    zoomAt(e.getX(), e.getY(), zoom * Math.pow(1.2, -e.getWheelRotation()));
                }
            }
        };
        addMouseListener(input);
        addMouseMotionListener(input);
        addMouseWheelListener(input);
        bindKeys();
    }

    private void track(MouseEvent e) {
        lastPoint = new Point2D.Double(toWorldX(e.getX()), toWorldY(e.getY()));
    }

    public Graph getGraph() {
        return graph;
    }

    /** Shows another graph; the view registers with the graph it shows. */
    public void setGraph(Graph graph) {
        if (this.graph != null) {
            this.graph.removeView(this);
        }
        this.graph = graph;
        undoManager.setGraph(graph);
        if (graph != null) {
            graph.addView(this);
        }
        refresh();
    }

    public double getZoom() {
        return zoom;
    }

    public double getScale() {
        return zoom;
    }

    /** Sets the zoom, keeping the world point at the centre of the view in place. */
    public void setZoom(double z) {
        if (!(z > 0) || Double.isInfinite(z)) {
            throw new IllegalArgumentException("zoom " + z);
        }
        zoomAt(getWidth() / 2, getHeight() / 2, z);
    }

    /** Sets the zoom, keeping the world point under view pixel (x, y) in place. */
    public void zoomAt(int x, int y, double z) {
        double wx = toWorldX(x), wy = toWorldY(y);
        double old = zoom;
        zoom = z;
        viewX = wx - x / z;
        viewY = wy - y / z;
        firePropertyChange("Zoom", old, z);
        refresh();
    }

    public Point2D getPosition() {
        return new Point2D.Double(viewX, viewY);
    }

    public Point2D getOrigin() {
        return getPosition();
    }

    /** Scrolls so that world point (x, y) is at the top-left corner. */
    public void setPosition(double x, double y) {
        viewX = x;
        viewY = y;
        firePropertyChange("ViewPoint", null, getPosition());
    }

    public void setOrigin(double x, double y) {
        setPosition(x, y);
    }

    public Point2D getCenter() {
        return new Point2D.Double(viewX + getWidth() / (2 * zoom), viewY + getHeight() / (2 * zoom));
    }

    public Point2D getViewCenter() {
        return getCenter();
    }

    public void setViewCenter(double x, double y) {
        setPosition(x - getWidth() / (2 * zoom), y - getHeight() / (2 * zoom));
    }

    public Dimension getViewportSize() {
        return new Dimension(getWidth(), getHeight());
    }

    /** World x of view pixel column x. */
    public double toWorldX(int x) {
        return viewX + x / zoom;
    }

    public double toWorldY(int y) {
        return viewY + y / zoom;
    }

    public double toViewX(int x) {
        return toWorldX(x);
    }

    public double toViewY(int y) {
        return toWorldY(y);
    }

    /** View pixel column of world x. */
    public int worldToViewX(double x) {
        return (int) Math.floor((x - viewX) * zoom);
    }

    public int worldToViewY(double y) {
        return (int) Math.floor((y - viewY) * zoom);
    }

    /** The visible world rectangle. */
    public Rectangle2D getVisibleRect2D() {
        return new Rectangle2D.Double(viewX, viewY, getWidth() / zoom, getHeight() / zoom);
    }

    /**
     * Zooms and scrolls so the graph fits: bit 1 of code fits the width, bit 2 the height (3 both);
     * the content is centred either way.
     */
    public void fitContent(int code) {
        fit(code);
        refresh();
    }

    /** fitContent without the repaint. */
    protected void fit(int code) {
        Rectangle b = graph == null ? null : graph.getBounds();
        if (b == null || b.width < 0 || b.height < 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        double z = Double.MAX_VALUE;
        if ((code & 1) != 0) {
            z = (getWidth() - 20) / Math.max(b.width, 1.0);
        }
        if ((code & 2) != 0) {
            z = Math.min(z, (getHeight() - 20) / Math.max(b.height, 1.0));
        }
        if (z < Double.MAX_VALUE && z > 0) {
            zoom = z;
        }
        setViewCenter(b.getCenterX(), b.getCenterY());
    }

    public void fitContent() {
        fitContent(3);
    }

    public void refresh() {
        repaint();
    }

    public void redraw() {
        repaint();
    }

    public void updateView() {
        repaint();
    }

    /** Repaints the view area showing the given world rectangle. */
    public void setViewRect(double x, double y, double w, double h) {
        int vx = worldToViewX(x), vy = worldToViewY(y);
        repaint(vx - 1, vy - 1, (int) Math.ceil(w * zoom) + 3, (int) Math.ceil(h * zoom) + 3);
    }

    public void repaint(double x, double y, double w, double h) {
        setViewRect(x, y, w, h);
    }

    /** Adds a drawable painted over the graph. */
    public void addLayer(Drawable d) {
        if (d != null && !drawables.contains(d)) {
            drawables.add(d);
        }
    }

    public void removeLayer(Drawable d) {
        drawables.remove(d);
    }

    public void addListener(Edge d) {
        addLayer(d);
    }

    public void removeListener(Edge d) {
        removeLayer(d);
    }

    public void addComponent(Edge d) {
        addLayer(d);
    }

    public void removeComponent(Edge d) {
        removeLayer(d);
    }

    public Iterator drawables() {
        return new ArrayList(drawables).iterator();
    }

    /** Installs an input mode; mouse listeners among them get this view's mouse events. */
    public void addInputMode(Object mode) {
        modes.add(mode);
        if (mode instanceof java.awt.event.MouseListener) {
            addMouseListener((java.awt.event.MouseListener) mode);
        }
        if (mode instanceof java.awt.event.MouseMotionListener) {
            addMouseMotionListener((java.awt.event.MouseMotionListener) mode);
        }
    }

    public Iterator inputModes() {
        return new ArrayList(modes).iterator();
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    /**
     * Sets the handler that this view's drop target hands drags and drops to (none by default); the
     * drop target is installed with the first handler unless the view has one already.
     */
    public void setDropHandler(DropHandler handler) {
        dropHandler = handler;
        if (getDropTarget() == null && !java.awt.GraphicsEnvironment.isHeadless()) {
            new java.awt.dnd.DropTarget(this, new DropDispatcher(this));
        }
    }

    public DropHandler getDropHandler() {
        return dropHandler;
    }

    /** Last mouse position, in world coordinates. */
    public Point2D getLastPoint() {
        return lastPoint;
    }

    /** The component that receives input and paints; temporary Swing children go here too. */
    public JComponent getComponent() {
        return this;
    }

    public Container getContainer() {
        return this;
    }

    /** The container of in-place editors; they show where their EditorLayer paints them. */
    public Container getOverlay() {
        if (overlay.getParent() != this) {
            add(overlay);
        }
        return overlay;
    }

    /**
     * Binds + and - to zoom in and out and the arrow keys to pan, while the view has the focus; a
     * press takes the focus unless it is already inside the view (an in-place editor).
     */
    private void bindKeys() {
        PanTool pan = new PanTool(this);
        bindKey("typed +", "zoomIn", new ZoomInAction(this, "Zoom In"));
        bindKey("typed -", "zoomOut", new ZoomOutAction(this, "Zoom Out"));
        bindKey("UP", "panUp", new PanAction(pan, (byte) 1, null));
        bindKey("DOWN", "panDown", new PanAction(pan, (byte) 2, null));
        bindKey("RIGHT", "panRight", new PanAction(pan, (byte) 4, null));
        bindKey("LEFT", "panLeft", new PanAction(pan, (byte) 8, null));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                java.awt.Component f =
                        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (f == null || !javax.swing.SwingUtilities.isDescendingFrom(f, Canvas.this)) {
                    requestFocusInWindow();
                }
            }
        });
    }

    private void bindKey(String stroke, String name, javax.swing.Action action) {
        getInputMap().put(javax.swing.KeyStroke.getKeyStroke(stroke), name);
        getActionMap().put(name, action);
    }

    /** Zooms to z over the given milliseconds, by the same factor in each step (ZoomTween). */
    public void animateZoom(double z, long millis) {
        new Scheduler().play(new ZoomTween(this, z, null, millis, null));
    }

    public void setInteractive(boolean on) {
        interactive = on;
        if (!on) {
            panStart = null;
        }
    }

    public void resetInteraction() {
        panStart = null;
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (isOpaque()) {
                g2.setColor(getBackground());
                Rectangle c = g2.getClipBounds();
                g2.fill(c != null ? c : new Rectangle(0, 0, getWidth(), getHeight()));
            }
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.scale(zoom, zoom);
            g2.translate(-viewX, -viewY);
            paintGraph(g2);
            List extra = new ArrayList(drawables);
            if (graph != null) {
                extra.addAll(0, graph.getStates());
            }
            for (Iterator it = extra.iterator(); it.hasNext(); ) {
                Object d = it.next();
                if (d instanceof Drawable) {
                    ((Drawable) d).paint(g2);
                }
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Paints the graph in world coordinates; below the detail threshold only the renderer's cheap
     * pass, paintSelection (node outlines). A graph with a group hierarchy is painted by layers,
     * so the edges of a group's members lie over the group.
     */
    protected void paintGraph(Graphics2D g) {
        if (graph == null) {
            return;
        }
        renderer.setVisible(graph.getShadeRule() != null);
        if (zoom < detailThreshold) {
            renderer.paintSelection(g, graph);
        } else {
            renderer.paint(g, graph);
        }
    }
}
