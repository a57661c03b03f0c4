package app.graph.layout2;

/**
 * Four edge offsets, each zero until assigned; nothing keeps them consistent.
 */
final class Margins {
    double left;
    double top;
    double right;
    double bottom;

}
