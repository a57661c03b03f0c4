/*
 * A timestamped layer that filters table groups and supplies a layout node to render.
 */
package app.graph.layout2;

interface Layer extends Timestamped {

    boolean accepts(TableGroup group);

    LayoutNode getRenderable();
}
