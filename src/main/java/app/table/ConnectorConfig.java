package app.table;

/** One named configuration of the configurable edge realizer (ClassRefs): its sixteen optional parts. */
public class ConnectorConfig {
    final String name;
    /**
     * Every part starts out null; only the parts set for this configuration are non-null.
     */
    ConnectorStyle style;
    ConnectorPoints points;
    ConnectorEnd end;
    ConnectorCreator creator;
    ConnectorLabel label;
    PathCalculator pathCalculator;
    ConnectorRoute route;
    ConnectorSpacing spacing;
    ConnectorCodec codec;
    ConnectorAnchor anchor;
    ControlPointHandler bend;
    ConnectorOffset offset;
    ConnectorGap gap;
    /**
     * The margin slot holds a hook that changes the realizer when the configuration is attached.
     */
    ConnectorConfigurationHook margin;
    ConnectorWeight weight;
    ConnectorPath path;

    public ConnectorConfig(String name) {
        this.name = name;
    }
}
