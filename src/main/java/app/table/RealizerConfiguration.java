package app.table;

/** One named bundle of the seventeen optional parts of a NodeRealizer (null = not set). */
class RealizerConfiguration {
    final String name;
    ShapeConfig shape;
    d6 arrow;
    lM line;
    HotSpotPainter hotSpot;
    Paintable paintable;
    f5 fill;
    bW border;
    ey color;
    e_ label;
    TextConfig text;
    cR image;
    a.f.b.m labelModel;
    bm bounds;
    NodeConfigurationHook shapeModel;
    in style;
    BytePropertyConfig byteProperty;
    eN extra;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
