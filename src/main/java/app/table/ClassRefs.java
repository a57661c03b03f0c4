package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The configurable edge realizer: its path calculator (and the other parts) come from a named
 * ConnectorConfig held by the ConnectorRegistry. It also keeps the part key classes the registry
 * loads by name ("a.f.ii", ...).
 */
public class ClassRefs extends EdgeView {
    static Class styleClass, pointsClass, endClass, creatorClass, labelClass, pathCalcClass, routeClass, spacingClass,
            codecClass, anchorClass, bendClass, offsetClass, gapClass, marginClass, weightClass, pathClass;
    private static ConnectorRegistry registry;

    ConnectorConfig config;
    String configuration;
    Object userData;
    final Map styleProperties = new LinkedHashMap();

    /** A realizer using the registry's default configuration (a default path calculator). */
    public ClassRefs() {
        setConfig(this, getRegistry().getDefaultConfig());
    }

    /** A realizer using the named configuration of the registry. */
    public ClassRefs(String configuration) {
        getRegistry().attachConfig(this, configuration);
    }

    /** The shared registry of connector configurations. */
    public static synchronized ConnectorRegistry getRegistry() {
        if (registry == null) {
            registry = new ConnectorRegistry(null);
        }
        return registry;
    }

    static Class loadClass(String name) {
        return EdgeLabel.loadClass(name);
    }

    static ConnectorConfig getConfig(ClassRefs r) {
        return r.config;
    }

    static void setConfig(ClassRefs r, ConnectorConfig c) {
        r.config = c;
        // Keeps the configuration name equal to the config's name, or null with no config.
        r.configuration = c == null ? null : c.name;
    }

    public String getConfiguration() {
        return configuration;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object o) {
        userData = o;
    }

    /** The style properties as name → value entries. */
    public Set getStyleProperties() {
        // A live view of the map in insertion order; changes through it write through to the
        // properties.
        return styleProperties.entrySet();
    }

    protected void copyFrom(EdgeView o) {
        super.copyFrom(o);
        if (o instanceof ClassRefs) {
            ClassRefs c = (ClassRefs) o;
            setConfig(this, c.config);
            userData = c.userData;
            // Merges: keys this realizer has that o lacks are kept.
            styleProperties.putAll(c.styleProperties);
        }
    }

    /** The configuration's path calculator writes the path; without a configuration it is a polyline. */
    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        if (config == null || config.pathCalculator == null) {
            return super.calculatePath(p, source, target);
        }
        // The calculator gets the bend list and writes into p; its byte result is returned
        // unchanged.
        return config.pathCalculator.calculatePath(this, bendList, p, source, target);
    }
}
