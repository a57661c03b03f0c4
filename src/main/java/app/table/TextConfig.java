package app.table;

/** Text part of a node realizer configuration (key a.f.aY); NodeLabelPainter is one. */
public interface TextConfig extends a.f.aY {
}
