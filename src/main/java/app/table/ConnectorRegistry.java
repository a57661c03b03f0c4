/*
 * Keeps a table of named connector configurations, each a bundle of handler objects keyed by their
 * Class. A caller builds a handler map (defaultHandlers gives one with the two required entries),
 * registers it with loadConfig under a name, then reads single handlers back with getValue or
 * binds the whole configuration to a holder with attachConfig. Handler classes are resolved lazily
 * by name through ClassRefs and cached in its static fields, so all methods compare against the
 * same Class objects. A separate default configuration is built once in the constructor and kept
 * outside the named table.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConnectorRegistry {
    /**
     * Maps a configuration name to its ConnectorConfig; entries are added only by loadConfig and
     * dropped by removeConfig, and configNames is a live view of its keys.
     */
    Map configs;
    /**
     * Never put into configs, so it does not appear in getConfigNames and cannot be reached
     * through getValue or attachConfig; only getDefaultConfig returns it.
     */
    private final ConnectorConfig defaultConfig;
    /**
     * Unmodifiable view over configs.keySet(), so it tracks every later load and removal, while
     * calls that would change it throw UnsupportedOperationException.
     */
    Set configNames;
    private static final long key
            = ChainHelper.combine(-8130697566844683215L, -4234791618144738997L, null).advance(225363805697525L);

    /**
     * Private, so outside code gets an instance only through the package-private marker
     * constructor at the end of the class.
     */
    private ConnectorRegistry() {
        long mask = key ^ 0x37e30197f550L;
        defaultConfig = new ConnectorConfig("DEFAULT");
        // The default gets the same two handlers that loadConfig refuses to do without: a bend
        // handler and a path calculator.
        defaultConfig.bend = new SelectTool();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        configs = new HashMap();
        // Created once here; because it is a view rather than a copy it never has to be rebuilt
        // when configs changes.
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Returns a new map with new handler instances on each call, so a caller may add or replace
     * entries before passing it on. It holds exactly the bend key mapped to a SelectTool and the
     * path-calculator key mapped to a DefaultPathCalculator, which is the minimum loadConfig
     * accepts: loadConfig("x", defaultHandlers()) registers a config with those two fields set and
     * every other handler field null.
     */
    public Map defaultHandlers() {
        long mask = key ^ 0x1b64d42a8054L;
        Map result = new HashMap();
        Class handlerKey;
        bendLookup: {
            try {
                // First use loads the class by name and caches it in ClassRefs; later calls skip
                // the load. Either way handlerKey ends up holding the cached Class.
                if (ClassRefs.bendClass == null) {
                    handlerKey = ClassRefs.bendClass = ClassRefs.loadClass("a.f.ii");
                    break bendLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.bendClass;
        }

        pathCalcLookup: {
            try {
                // Stored before handlerKey is reused for the path-calculator key, so the
                // SelectTool lands under the bend key.
                result.put(handlerKey, new SelectTool());
                if (ClassRefs.pathCalcClass == null) {
                    handlerKey = ClassRefs.pathCalcClass = ClassRefs.loadClass("a.f.di");
                    break pathCalcLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.pathCalcClass;
        }

        result.put(handlerKey, new DefaultPathCalculator());
        return result;
    }
    
    
    /**
     * Builds a fresh ConnectorConfig from the handler map and registers it under configName,
     * replacing any config already stored under that name. Each handler field is read with Map.get
     * on its Class key, so a missing entry leaves that field null and an entry of the wrong type
     * throws ClassCastException. Only the path calculator and the bend handler are required. Every
     * check runs before the put, so a failed call leaves the table unchanged.
     */
    public void loadConfig(String configName, Map handlers) {
        long key = app.table.ConnectorRegistry.key ^ 0x4cb225bc4ed3L;
        ConnectorConfig config = new ConnectorConfig(configName);
        Class handlerKey;
        styleLookup: {
            try {
                if (ClassRefs.styleClass == null) {
                    handlerKey = ClassRefs.styleClass = ClassRefs.loadClass("a.f.jk");
                    break styleLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.styleClass;
        }

        pointsLookup: {
            try {
                // Each block stores the handler for the key resolved by the block before it, then
                // resolves the next key; the chain therefore fills style, points, end, creator,
                // label, path calculator, route, spacing, codec, anchor, bend, offset, gap,
                // margin, weight and path in that order.
                config.style = (ConnectorStyle)handlers.get(handlerKey);
                if (ClassRefs.pointsClass == null) {
                    handlerKey = ClassRefs.pointsClass = ClassRefs.loadClass("a.f.i_");
                    break pointsLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.pointsClass;
        }

        endLookup: {
            try {
                config.points = (ConnectorPoints)handlers.get(handlerKey);
                if (ClassRefs.endClass == null) {
                    handlerKey = ClassRefs.endClass = ClassRefs.loadClass("a.f.fI");
                    break endLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.endClass;
        }

        creatorLookup: {
            try {
                config.end = (ConnectorEnd)handlers.get(handlerKey);
                if (ClassRefs.creatorClass == null) {
                    handlerKey = ClassRefs.creatorClass = ClassRefs.loadClass("a.f.fg");
                    break creatorLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.creatorClass;
        }

        labelLookup: {
            try {
                config.creator = (ConnectorCreator)handlers.get(handlerKey);
                if (ClassRefs.labelClass == null) {
                    handlerKey = ClassRefs.labelClass = ClassRefs.loadClass("a.f.fM");
                    break labelLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.labelClass;
        }

        pathCalcLookup: {
            try {
                config.label = (ConnectorLabel)handlers.get(handlerKey);
                if (ClassRefs.pathCalcClass == null) {
                    handlerKey = ClassRefs.pathCalcClass = ClassRefs.loadClass("a.f.di");
                    break pathCalcLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.pathCalcClass;
        }

        routeLookup: {
            try {
                // Required field: a null here is rejected after the last lookup.
                config.pathCalculator = (PathCalculator)handlers.get(handlerKey);
                if (ClassRefs.routeClass == null) {
                    handlerKey = ClassRefs.routeClass = ClassRefs.loadClass("a.f.b3");
                    break routeLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.routeClass;
        }

        spacingLookup: {
            try {
                config.route = (ConnectorRoute)handlers.get(handlerKey);
                if (ClassRefs.spacingClass == null) {
                    handlerKey = ClassRefs.spacingClass = ClassRefs.loadClass("a.f.kJ");
                    break spacingLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.spacingClass;
        }

        codecLookup: {
            try {
                config.spacing = (ConnectorSpacing)handlers.get(handlerKey);
                if (ClassRefs.codecClass == null) {
                    handlerKey = ClassRefs.codecClass = ClassRefs.loadClass("a.f.fm");
                    break codecLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.codecClass;
        }

        anchorLookup: {
            try {
                config.codec = (ConnectorCodec)handlers.get(handlerKey);
                if (ClassRefs.anchorClass == null) {
                    handlerKey = ClassRefs.anchorClass = ClassRefs.loadClass("a.f.js");
                    break anchorLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.anchorClass;
        }

        bendLookup: {
            try {
                config.anchor = (ConnectorAnchor)handlers.get(handlerKey);
                if (ClassRefs.bendClass == null) {
                    handlerKey = ClassRefs.bendClass = ClassRefs.loadClass("a.f.ii");
                    break bendLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.bendClass;
        }

        offsetLookup: {
            try {
                // Second required field, checked after the path calculator.
                config.bend = (ControlPointHandler)handlers.get(handlerKey);
                if (ClassRefs.offsetClass == null) {
                    handlerKey = ClassRefs.offsetClass = ClassRefs.loadClass("a.f.jt");
                    break offsetLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.offsetClass;
        }

        gapLookup: {
            try {
                config.offset = (ConnectorOffset)handlers.get(handlerKey);
                if (ClassRefs.gapClass == null) {
                    handlerKey = ClassRefs.gapClass = ClassRefs.loadClass("a.f.kX");
                    break gapLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.gapClass;
        }

        marginLookup: {
            try {
                config.gap = (ConnectorGap)handlers.get(handlerKey);
                if (ClassRefs.marginClass == null) {
                    handlerKey = ClassRefs.marginClass = ClassRefs.loadClass("a.f.jD");
                    break marginLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.marginClass;
        }

        weightLookup: {
            try {
                // Stored as a ConnectorConfigurationHook; attachConfig runs it against a holder
                // when present.
                config.margin = (ConnectorConfigurationHook)handlers.get(handlerKey);
                if (ClassRefs.weightClass == null) {
                    handlerKey = ClassRefs.weightClass = ClassRefs.loadClass("a.f.gR");
                    break weightLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.weightClass;
        }

        pathLookup: {
            try {
                config.weight = (ConnectorWeight)handlers.get(handlerKey);
                if (ClassRefs.pathClass == null) {
                    handlerKey = ClassRefs.pathClass = ClassRefs.loadClass("a.f.eh");
                    break pathLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            handlerKey = ClassRefs.pathClass;
        }

        try {
            config.path = (ConnectorPath)handlers.get(handlerKey);
            // The checks come only after every cast, so a wrongly typed entry surfaces as
            // ClassCastException before any missing-handler error. If both required handlers are
            // missing, the message names the PathCalculator, because it is checked first.
            if(config.pathCalculator==null)
                throw new IllegalArgumentException("Need "+"PathCalculator"+" instance!");

            try {
                if(config.bend==null)
                    throw new IllegalArgumentException("Need "+"BendHandler"+" instance!");
            } catch(IllegalArgumentException e) {
                throw e;
            }

        } catch(IllegalArgumentException e) {
            throw e;
        }

        // Reached only after both checks pass; the changed name shows up at once through
        // configNames.
        configs.put(configName, config);
    }
    
    
    /**
     * Returns the handler stored under keyClass in the named configuration. It yields null for an
     * unknown name, for a key that matches none of the sixteen handler classes, and for a handler
     * that was absent from the map given to loadConfig, so a null result does not say which of
     * these happened.
     */
    public Object getValue(String configName, Class keyClass) {
        long mask = key ^ 0x63b3f674b6a9L;
        ConnectorConfig config = (ConnectorConfig)this.configs.get(configName);
        Class styleKey;
        styleLookup: {
            try {
                // An unknown name returns before any class is loaded.
                if (config == null) {
                    return null;
                }
                if (ClassRefs.styleClass == null) {
                    styleKey = ClassRefs.styleClass = ClassRefs.loadClass("a.f.jk");
                    break styleLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            styleKey = ClassRefs.styleClass;
        }

        try {
            // Keys are compared by identity against the cached Class objects, so a subclass of a
            // handler class, or an equal-named class from another class loader, matches nothing.
            if (keyClass == styleKey) {
                return config.style;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class pointsKey;
        pointsLookup: {
            try {
                if (ClassRefs.pointsClass == null) {
                    pointsKey = ClassRefs.pointsClass = ClassRefs.loadClass("a.f.i_");
                    break pointsLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            pointsKey = ClassRefs.pointsClass;
        }

        try {
            if (keyClass == pointsKey) {
                return config.points;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class endKey;
        endLookup: {
            try {
                if (ClassRefs.endClass == null) {
                    endKey = ClassRefs.endClass = ClassRefs.loadClass("a.f.fI");
                    break endLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            endKey = ClassRefs.endClass;
        }

        try {
            if (keyClass == endKey) {
                return config.end;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class creatorKey;
        creatorLookup: {
            try {
                if (ClassRefs.creatorClass == null) {
                    creatorKey = ClassRefs.creatorClass = ClassRefs.loadClass("a.f.fg");
                    break creatorLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            creatorKey = ClassRefs.creatorClass;
        }

        try {
            if (keyClass == creatorKey) {
                return config.creator;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class labelKey;
        labelLookup: {
            try {
                if (ClassRefs.labelClass == null) {
                    labelKey = ClassRefs.labelClass = ClassRefs.loadClass("a.f.fM");
                    break labelLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            labelKey = ClassRefs.labelClass;
        }

        try {
            if (keyClass == labelKey) {
                return config.label;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class pathCalcKey;
        pathCalcLookup: {
            try {
                if (ClassRefs.pathCalcClass == null) {
                    pathCalcKey = ClassRefs.pathCalcClass = ClassRefs.loadClass("a.f.di");
                    break pathCalcLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            pathCalcKey = ClassRefs.pathCalcClass;
        }

        try {
            if (keyClass == pathCalcKey) {
                // Keys are tested in the same order loadConfig fills the fields; the first
                // identity match wins.
                return config.pathCalculator;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class routeKey;
        routeLookup: {
            try {
                if (ClassRefs.routeClass == null) {
                    routeKey = ClassRefs.routeClass = ClassRefs.loadClass("a.f.b3");
                    break routeLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            routeKey = ClassRefs.routeClass;
        }

        try {
            if (keyClass == routeKey) {
                return config.route;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class spacingKey;
        spacingLookup: {
            try {
                if (ClassRefs.spacingClass == null) {
                    spacingKey = ClassRefs.spacingClass = ClassRefs.loadClass("a.f.kJ");
                    break spacingLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            spacingKey = ClassRefs.spacingClass;
        }

        try {
            if (keyClass == spacingKey) {
                return config.spacing;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class codecKey;
        codecLookup: {
            try {
                if (ClassRefs.codecClass == null) {
                    codecKey = ClassRefs.codecClass = ClassRefs.loadClass("a.f.fm");
                    break codecLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            codecKey = ClassRefs.codecClass;
        }

        try {
            if (keyClass == codecKey) {
                return config.codec;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class anchorKey;
        anchorLookup: {
            try {
                if (ClassRefs.anchorClass == null) {
                    anchorKey = ClassRefs.anchorClass = ClassRefs.loadClass("a.f.js");
                    break anchorLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            anchorKey = ClassRefs.anchorClass;
        }

        try {
            if (keyClass == anchorKey) {
                return config.anchor;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class bendKey;
        bendLookup: {
            try {
                if (ClassRefs.bendClass == null) {
                    bendKey = ClassRefs.bendClass = ClassRefs.loadClass("a.f.ii");
                    break bendLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            bendKey = ClassRefs.bendClass;
        }

        try {
            if (keyClass == bendKey) {
                return config.bend;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class offsetKey;
        offsetLookup: {
            try {
                if (ClassRefs.offsetClass == null) {
                    offsetKey = ClassRefs.offsetClass = ClassRefs.loadClass("a.f.jt");
                    break offsetLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            offsetKey = ClassRefs.offsetClass;
        }

        try {
            if (keyClass == offsetKey) {
                return config.offset;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class gapKey;
        gapLookup: {
            try {
                if (ClassRefs.gapClass == null) {
                    gapKey = ClassRefs.gapClass = ClassRefs.loadClass("a.f.kX");
                    break gapLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            gapKey = ClassRefs.gapClass;
        }

        try {
            if (keyClass == gapKey) {
                return config.gap;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class marginKey;
        marginLookup: {
            try {
                if (ClassRefs.marginClass == null) {
                    marginKey = ClassRefs.marginClass = ClassRefs.loadClass("a.f.jD");
                    break marginLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            marginKey = ClassRefs.marginClass;
        }

        try {
            if (keyClass == marginKey) {
                return config.margin;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class weightKey;
        weightLookup: {
            try {
                if (ClassRefs.weightClass == null) {
                    weightKey = ClassRefs.weightClass = ClassRefs.loadClass("a.f.gR");
                    break weightLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            weightKey = ClassRefs.weightClass;
        }

        try {
            if (keyClass == weightKey) {
                return config.weight;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        Class pathKey;
        pathLookup: {
            try {
                if (ClassRefs.pathClass == null) {
                    pathKey = ClassRefs.pathClass = ClassRefs.loadClass("a.f.eh");
                    break pathLookup;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            pathKey = ClassRefs.pathClass;
        }

        try {
            if (keyClass == pathKey) {
                return config.path;
            } else {
                // Falls through to null when keyClass matched none of the handler keys.
                return null;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
    
    /**
     * Package-private accessor for the configuration built in the constructor.
     */
    ConnectorConfig getDefaultConfig() {
        return defaultConfig;
    }
    
    /**
     * Binds the named configuration to holder, runs its margin hook on the holder when one is set,
     * then refreshes the holder. An unknown name throws IllegalArgumentException without a
     * message.
     */
    public void attachConfig(ClassRefs holder, String configName) {
        ConnectorConfig config = (ConnectorConfig)this.configs.get(configName);

        try {
            if (config == null) {
                throw new IllegalArgumentException();
            }

            try {
                // Identity check: if the holder already carries this exact instance, nothing is
                // reapplied and no refresh happens. A config reloaded under the same name is a new
                // instance, so attaching it again does apply it.
                if (ClassRefs.getConfig(holder) != config) {
                    try {
                        ClassRefs.setConfig(holder, config);
                        // The hook is optional, since loadConfig accepts a map without that entry.
                        if (ClassRefs.getConfig(holder).margin != null) {
                            ClassRefs.getConfig(holder).margin.apply(holder);
                        }

                        // Runs after the hook so the refresh sees whatever the hook changed on the
                        // holder.
                        holder.refresh();
                        if (!NodeView.enabled) {
                            return;
                        }
                    } catch (IllegalArgumentException e) {
                        throw e;
                    }
                } else {
                    return;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            throw new IllegalArgumentException();
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
    
    public Set getConfigNames() {
        return this.configNames;
    }
    
    /**
     * Removing a name that is not present does nothing; the default configuration cannot be
     * removed this way.
     */
    public void removeConfig(String configName) {
        this.configs.remove(configName);
    }

    /**
     * Package-private entry point; the marker argument is ignored and construction is delegated to
     * the private constructor.
     */
    ConnectorRegistry(ConstructorMarker marker) {
        this();
    }
}
