/*
 * Keeps named realizer configurations and looks up their parts by key class. Each configuration is
 * built from a map whose keys are Class objects that NodeRealizer loads by name on first use and
 * caches in its static fields. createConfiguration copies each known key's value into a
 * RealizerConfiguration field, and getByType reads it back using the same key. applyConfiguration
 * and createAndApplyConfiguration attach a configuration to a NodeRealizer and then refresh it:
 * they run the shape model hook if one is set, recompute the bounds and repaint.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NodeRealizerRegistry {
    /**
     * This is named DEFAULT but is not put into configurations here, so lookups by name and
     * getConfigurationNames do not see it; it is reached through getDefaultConfiguration.
     */
    private final RealizerConfiguration defaultConfig;
    /**
     * Maps each configuration name to its RealizerConfiguration; it is package-visible.
     */
    Map configurations;
    /**
     * This is a read-only view of the live key set, so it reflects later additions and removals.
     * Iterating it while configurations change throws ConcurrentModificationException, because
     * HashMap iterators fail fast.
     */
    Set configurationNames;

    private NodeRealizerRegistry() {
        this.defaultConfig = new RealizerConfiguration("DEFAULT");
        this.configurations = new HashMap();
        this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
    }

    /**
     * Returns a new empty map on each call, for callers to fill with class-keyed parts and pass to
     * addConfiguration.
     */
    public Map createMap() {
        return new HashMap();
    }

    /**
     * The parts are copied into a new configuration now, so later changes to the map do not affect
     * it. Re-adding a name replaces the entry, but realizers that already hold the old instance
     * keep it.
     */
    public void addConfiguration(String config, Map map) {
        RealizerConfiguration rc = createConfiguration(config, map);
        configurations.put(config, rc);
    }

    /**
     * Returns null for an unknown name, for a class that is not a known key, and for a key the
     * source map had no value for. Matching uses == on Class, so only the exact key class matches;
     * a subclass or an implementing class does not.
     */
    public Object getByType(String config, Class clazz) {
        RealizerConfiguration rc = (RealizerConfiguration) configurations.get(config);
        if(rc == null)
            return null;
        // Each test loads its key class on first use and caches it, so the first lookup of each
        // kind pays for the load.
        if(clazz == ( NodeRealizer.shapeConfigClass != null ? NodeRealizer.shapeConfigClass :( NodeRealizer.shapeConfigClass = NodeRealizer.loadClass("a.f.hU")))) {
            return rc.shape;
        }
        if(clazz == ( NodeRealizer.arrowConfigClass != null ? NodeRealizer.arrowConfigClass :( NodeRealizer.arrowConfigClass = NodeRealizer.loadClass("a.f.d6")))) {
            return rc.arrow;
        }
        if(clazz == ( NodeRealizer.lineConfigClass != null ? NodeRealizer.lineConfigClass :( NodeRealizer.lineConfigClass = NodeRealizer.loadClass("a.f.lM")))) {
            return rc.line;
        }
        if(clazz == ( NodeRealizer.hotSpotPainterClass != null ? NodeRealizer.hotSpotPainterClass :( NodeRealizer.hotSpotPainterClass = NodeRealizer.loadClass("a.f.i4")))) {
            return rc.hotSpot;
        }
        if(clazz == ( NodeRealizer.paintableClass != null ? NodeRealizer.paintableClass :( NodeRealizer.paintableClass = NodeRealizer.loadClass("a.f.gQ")))) {
            return rc.paintable;
        }
        if(clazz == ( NodeRealizer.fillConfigClass != null ? NodeRealizer.fillConfigClass :( NodeRealizer.fillConfigClass = NodeRealizer.loadClass("a.f.f5")))) {
            return rc.fill;
        }
        if(clazz == ( NodeRealizer.borderConfigClass != null ? NodeRealizer.borderConfigClass :( NodeRealizer.borderConfigClass = NodeRealizer.loadClass("a.f.bW")))) {
            return rc.border;
        }
        if(clazz == ( NodeRealizer.colorConfigClass != null ? NodeRealizer.colorConfigClass :( NodeRealizer.colorConfigClass = NodeRealizer.loadClass("a.f.ey")))) {
            return rc.color;
        }
        if(clazz == ( NodeRealizer.labelConfigClass != null ? NodeRealizer.labelConfigClass :( NodeRealizer.labelConfigClass = NodeRealizer.loadClass("a.f.e_")))) {
            return rc.label;
        }
        if(clazz == ( NodeRealizer.textConfigClass != null ? NodeRealizer.textConfigClass :( NodeRealizer.textConfigClass = NodeRealizer.loadClass("a.f.aY")))) {
            return rc.text;
        }
        if(clazz == ( NodeRealizer.imageConfigClass != null ? NodeRealizer.imageConfigClass :( NodeRealizer.imageConfigClass = NodeRealizer.loadClass("a.f.cR")))) {
            return rc.image;
        }
        if(clazz == ( NodeRealizer.labelModelClass != null ? NodeRealizer.labelModelClass :( NodeRealizer.labelModelClass = NodeRealizer.loadClass("a.f.b.m")))) {
            return rc.labelModel;
        }
        if(clazz == ( NodeRealizer.boundsConfigClass != null ? NodeRealizer.boundsConfigClass :( NodeRealizer.boundsConfigClass = NodeRealizer.loadClass("a.f.bm")))) {
            return rc.bounds;
        }
        if(clazz == ( NodeRealizer.shapeModelClass != null ? NodeRealizer.shapeModelClass :( NodeRealizer.shapeModelClass = NodeRealizer.loadClass("a.f.fT")))) {
            return rc.shapeModel;
        }
        if(clazz == ( NodeRealizer.styleConfigClass != null ? NodeRealizer.styleConfigClass :( NodeRealizer.styleConfigClass = NodeRealizer.loadClass("a.f.in")))) {
            return rc.style;
        }
        if(clazz == ( NodeRealizer.bytePropertyClass != null ? NodeRealizer.bytePropertyClass :( NodeRealizer.bytePropertyClass = NodeRealizer.loadClass("a.f.cC")))) {
            return rc.byteProperty;
        }
        if(clazz == ( NodeRealizer.extraConfigClass != null ? NodeRealizer.extraConfigClass :( NodeRealizer.extraConfigClass = NodeRealizer.loadClass("a.f.eN")))) {
            return rc.extra;
        }
        return null;
    }

    RealizerConfiguration getDefaultConfiguration() {
        return defaultConfig;
    }

    /**
     * The error message quotes the name; a null name prints as "null", following string
     * concatenation rules.
     */
    RealizerConfiguration requireConfiguration(String s) {
        RealizerConfiguration rc = (RealizerConfiguration) configurations.get(s);
        if(rc == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + s + "\"");
        }
        return rc;
    }

    /**
     * The identity check skips the refresh when the realizer already holds this exact instance. If
     * a name is re-added with a new instance, a later apply refreshes again.
     */
    public void applyConfiguration(NodeRealizer nr, String name) {
        RealizerConfiguration rc = requireConfiguration(name);
        if(nr.configuration != rc) {
            nr.configuration = rc;
            refreshRealizer(nr);
        }
    }

    public Set getConfigurationNames() {
        return configurationNames;
    }

    /**
     * Realizers that hold the removed configuration keep it, but a later applyConfiguration with
     * that name throws. An unknown name does nothing.
     */
    public void removeConfiguration(String name) {
        configurations.remove(name);
    }

    /**
     * The hook runs before updateBounds, so the bounds are computed from the shape after the hook
     * has changed it; the repaint comes last. nr.configuration must be non-null.
     */
    static void refreshRealizer(NodeRealizer nr) {
        NodeConfigurationHook model = nr.configuration.shapeModel;
        if(model != null) {
            model.apply(nr);
        }
        nr.updateBounds();
        nr.repaint();
    }

    /**
     * The new configuration is attached to the realizer but not registered, so it cannot be found
     * by name afterwards, and the refresh always runs.
     */
    static void createAndApplyConfiguration(NodeRealizer nr, String name, Map map) {
        nr.configuration = createConfiguration(name, map);
        refreshRealizer(nr);
    }

    /**
     * A key missing from the map leaves its field null; a map holding only the line key gives a
     * configuration with line set and the other sixteen fields null. A value of the wrong type
     * throws ClassCastException at its cast.
     */
    private static RealizerConfiguration createConfiguration(String name, Map map) {
        RealizerConfiguration rc = new RealizerConfiguration(name);
        rc.shape = (ShapeConfig)map.get(( NodeRealizer.shapeConfigClass != null ? NodeRealizer.shapeConfigClass :( NodeRealizer.shapeConfigClass = NodeRealizer.loadClass("a.f.hU"))));
        rc.arrow = (ArrowConfig)map.get(( NodeRealizer.arrowConfigClass != null ? NodeRealizer.arrowConfigClass :( NodeRealizer.arrowConfigClass = NodeRealizer.loadClass("a.f.d6"))));
        rc.line = (LineConfig)map.get(( NodeRealizer.lineConfigClass != null ? NodeRealizer.lineConfigClass :( NodeRealizer.lineConfigClass = NodeRealizer.loadClass("a.f.lM"))));
        rc.hotSpot = (HotSpotPainter) map.get(( NodeRealizer.hotSpotPainterClass != null ? NodeRealizer.hotSpotPainterClass :( NodeRealizer.hotSpotPainterClass = NodeRealizer.loadClass("a.f.i4"))));
        rc.paintable = (Paintable)map.get(( NodeRealizer.paintableClass != null ? NodeRealizer.paintableClass :( NodeRealizer.paintableClass = NodeRealizer.loadClass("a.f.gQ"))));
        rc.fill = (FillConfig)map.get(( NodeRealizer.fillConfigClass != null ? NodeRealizer.fillConfigClass :( NodeRealizer.fillConfigClass = NodeRealizer.loadClass("a.f.f5"))));
        rc.border = (BorderConfig)map.get(( NodeRealizer.borderConfigClass != null ? NodeRealizer.borderConfigClass :( NodeRealizer.borderConfigClass = NodeRealizer.loadClass("a.f.bW"))));
        rc.color = (ey)map.get(( NodeRealizer.colorConfigClass != null ? NodeRealizer.colorConfigClass :( NodeRealizer.colorConfigClass = NodeRealizer.loadClass("a.f.ey"))));
        rc.label = (LabelConfig)map.get(( NodeRealizer.labelConfigClass != null ? NodeRealizer.labelConfigClass :( NodeRealizer.labelConfigClass = NodeRealizer.loadClass("a.f.e_"))));
        rc.text = (TextConfig)map.get(( NodeRealizer.textConfigClass != null ? NodeRealizer.textConfigClass :( NodeRealizer.textConfigClass = NodeRealizer.loadClass("a.f.aY"))));
        rc.image = (ImageConfig)map.get(( NodeRealizer.imageConfigClass != null ? NodeRealizer.imageConfigClass :( NodeRealizer.imageConfigClass = NodeRealizer.loadClass("a.f.cR"))));
        rc.labelModel = (a.f.b.m) map.get(( NodeRealizer.labelModelClass != null ? NodeRealizer.labelModelClass :( NodeRealizer.labelModelClass = NodeRealizer.loadClass("a.f.b.m"))));
        rc.bounds = (bm)map.get(( NodeRealizer.boundsConfigClass != null ? NodeRealizer.boundsConfigClass :( NodeRealizer.boundsConfigClass = NodeRealizer.loadClass("a.f.bm"))));
        rc.shapeModel = (NodeConfigurationHook)map.get(( NodeRealizer.shapeModelClass != null ? NodeRealizer.shapeModelClass :( NodeRealizer.shapeModelClass = NodeRealizer.loadClass("a.f.fT"))));
        rc.style = (StyleConfig)map.get(( NodeRealizer.styleConfigClass != null ? NodeRealizer.styleConfigClass :( NodeRealizer.styleConfigClass = NodeRealizer.loadClass("a.f.in"))));
        rc.byteProperty = (BytePropertyConfig)map.get(( NodeRealizer.bytePropertyClass != null ? NodeRealizer.bytePropertyClass :( NodeRealizer.bytePropertyClass = NodeRealizer.loadClass("a.f.cC"))));
        rc.extra = (ExtraConfig)map.get(( NodeRealizer.extraConfigClass != null ? NodeRealizer.extraConfigClass :( NodeRealizer.extraConfigClass = NodeRealizer.loadClass("a.f.eN"))));
        return rc;
    }

    /** Same as getByType; reached as NodeRealizer.getRegistry().lookup(..). */
    public Object lookup(String config, Class clazz) {
        return getByType(config, clazz);
    }

    NodeRealizerRegistry(RegistryInitializer init) {
        this();
    }

}
