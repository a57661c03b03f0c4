package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.geom.Size;

/**
 * Configurable node realizer: its painter, hot spots, bounds and other parts come from a named
 * RealizerConfiguration held by the registry (NodeRealizerRegistry). Also carries user data and
 * style properties. ConfigurableRealizer (a ConfiguredRealizer) is its view.
 */
public class NodeRealizer extends NodeView implements ConfigurableRealizer, ExtendedNode {
    /** Part keys, loaded by name on first use (see NodeRealizerRegistry). */
    static Class shapeConfigClass, arrowConfigClass, lineConfigClass, hotSpotPainterClass, paintableClass,
            fillConfigClass, borderConfigClass, colorConfigClass, labelConfigClass, textConfigClass,
            imageConfigClass, labelModelClass, boundsConfigClass, shapeModelClass, styleConfigClass,
            bytePropertyClass, extraConfigClass;

    /**
     * Created lazily by getRegistry; read it only through that method.
     */
    private static NodeRealizerRegistry registry;

    RealizerConfiguration configuration;
    private Object userData;
    private final Map properties = new HashMap();

    public NodeRealizer() {
        // A new realizer always starts with the registry's default configuration.
        configuration = getRegistry().getDefaultConfiguration();
    }

    /** Copies original; a NodeRealizer original also passes on its configuration, data and properties. */
    public NodeRealizer(NodeView original) {
        super(original);
        if (original instanceof NodeRealizer) {
            NodeRealizer o = (NodeRealizer) original;
            // Configuration and user data are shared with the original. Properties are copied into
            // this realizer's own map, so later puts on either side do not reach the other.
            configuration = o.configuration;
            userData = o.userData;
            properties.putAll(o.properties);
        } else {
            // A plain NodeView original gets the default configuration, as a new realizer would.
            configuration = getRegistry().getDefaultConfiguration();
        }
    }

    public NodeView createCopy(NodeView original) {
        return new NodeRealizer(original);
    }

    /** The single registry of named node realizer configurations. */
    public static synchronized NodeRealizerRegistry getRegistry() {
        if (registry == null) {
            // Synchronised, so concurrent first calls make just one registry.
            registry = new NodeRealizerRegistry(null);
        }
        return registry;
    }

    public static ConfigurationFactory getFactory() {
        return ImplementationRegistry.getInstance();
    }

    static Class loadClass(String name) {
        return EdgeLabel.loadClass(name);
    }

    public String getConfiguration() {
        return configuration.name;
    }

    /** Applies the registered configuration name; an unknown name throws IllegalArgumentException. */
    public void setConfiguration(String name) {
        getRegistry().applyConfiguration(this, name);
    }

    public Object getUserData() { return userData; }
    public void setUserData(Object o) { userData = o; }
    /**
     * Null both for a missing key and for a key stored with null.
     */
    public Object getProperty(String key) { return properties.get(key); }
    public void setProperty(String key, Object value) { properties.put(key, value); }

    /** Style properties as Map.Entry (name to value). */
    public Set getStyleProperties() { return properties.entrySet(); }

    /**
     * The realizer is its own context.
     */
    public Object getContext() { return this; }

    /** Re-lays out the labels after a configuration change. */
    public void updateBounds() {
        // Only the labels are laid out again; the node box is not changed.
        for (int i = 0; i < labelCount(); i++) {
            getLabel(i).updateLayout();
        }
    }

    protected void paintNode(Graphics2D g, boolean sloppy) {
        // Without a shape part NodeView paints. Sloppy painting uses the part's paintSelected, and
        // full painting uses paint.
        ShapeConfig shape = configuration.shape;
        if (shape == null) {
            super.paintNode(g, sloppy);
        } else if (sloppy) {
            shape.paintSelected(this, g);
        } else {
            shape.paint(this, g);
        }
    }

    public void drawFrame(Graphics2D g) {
        // With a hot-spot part, an unselected node draws no frame; without one, NodeView draws it.
        if (configuration.hotSpot == null) {
            super.drawFrame(g);
        } else if (isSelected()) {
            configuration.hotSpot.paintHotSpots(this, g);
        }
    }

    /** Hit-tests the configuration's hot spots when they can (a HandleNode does). */
    public byte getHandleAt(double px, double py) {
        // Only a selected node hit-tests its configured hot spots. Otherwise NodeView's handles
        // apply, which give 8 for an unselected node.
        if (configuration.hotSpot instanceof HotSpotHitTest && isSelected()) {
            return ((HotSpotHitTest) configuration.hotSpot).getHandleAt(this, px, py);
        }
        return super.getHandleAt(px, py);
    }

    /**
     * The configured painter's shape test (a shadow painter's through its delegate) decides the
     * hit where it has one; else the node box.
     */
    public boolean contains(double px, double py) {
        ShapeConfig shape = configuration.shape;
        // A shadow painter is unwrapped one level only.
        if (shape instanceof ShadowNodePainter) {
            shape = ((ShadowNodePainter) shape).getDelegate();
        }
        if (shape instanceof PathNodeRealizer) {
            return ((PathNodeRealizer) shape).containsPoint(this, px, py);
        }
        if (shape instanceof ShapeNode) {
            return ((ShapeNode) shape).contains(this, px, py);
        }
        return super.contains(px, py);
    }

    /** The size limits of the configuration's bounds part; null when it has none. */
    public NodeConstraints getConstraints() {
        // The instanceof test also returns null for a missing bounds part.
        if (!(configuration.bounds instanceof BoundsConfig)) {
            return null;
        }
        final BoundsConfig limits = (BoundsConfig) configuration.bounds;
        // The limits are asked for on each call, so they follow the node's current state.
        return new NodeConstraints() {
            public Size getMinSize() {
                return limits.getMinimumSize(NodeRealizer.this);
            }

            public Size getMaxSize() {
                return limits.getMaximumSize(NodeRealizer.this);
            }
        };
    }

    public void calcBounds(Rectangle2D r) {
        // A ColorConfig color part replaces NodeView's bounds calculation entirely.
        if (configuration.color instanceof ColorConfig) {
            ((ColorConfig) configuration.color).updateBounds(this, r);
        } else {
            super.calcBounds(r);
        }
    }
}
