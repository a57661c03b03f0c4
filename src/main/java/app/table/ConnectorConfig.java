package app.table;

/** One named configuration of the configurable edge realizer (ClassRefs): its sixteen optional parts. */
public class ConnectorConfig {
    final String name;
    jk style;
    i_ points;
    fI end;
    fg creator;
    fM label;
    PathCalculator pathCalculator;
    b3 route;
    kJ spacing;
    fm codec;
    js anchor;
    ControlPointHandler bend;
    jt offset;
    kX gap;
    ConnectorConfigurationHook margin;
    gR weight;
    eh path;

    public ConnectorConfig(String name) {
        this.name = name;
    }
}
