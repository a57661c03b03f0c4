package app.table;

/** One named bundle of the seventeen optional parts of a NodeRealizer (null = not set). */
class RealizerConfiguration {
    /**
     * Name of the bundle. Every part below starts null, meaning not set.
     */
    final String name;
    ShapeConfig shape;
    ArrowConfig arrow;
    LineConfig line;
    HotSpotPainter hotSpot;
    Paintable paintable;
    FillConfig fill;
    BorderConfig border;
    ey color;
    LabelConfig label;
    TextConfig text;
    ImageConfig image;
    a.f.b.m labelModel;
    bm bounds;
    NodeConfigurationHook shapeModel;
    StyleConfig style;
    BytePropertyConfig byteProperty;
    ExtraConfig extra;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
