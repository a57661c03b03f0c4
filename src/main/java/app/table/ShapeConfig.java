package app.table;

/** Node painter of a realizer configuration (NodePainter, ShadowNodePainter); stored under a.f.hU. */
public interface ShapeConfig extends hU {
}
