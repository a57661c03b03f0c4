/*
 * Wraps a MultiStageLayouter so that its node size check runs once per layout. A marker data
 * provider on the graph records that the check has been done, so nested calls skip the check.
 */
package layout;

import app.util.DataProviders;

/**
 * Layouter that runs the node size check of the given {@link MultiStageLayouter} once before
 * delegating the layout to it.
 *
 * @see MultiStageLayouter
 */
class NodeSizeCheckLayouter implements Layouter {
  private final MultiStageLayouter outer;

  NodeSizeCheckLayouter(final MultiStageLayouter layouter) {
    this.outer = layouter;
  }

  public void doLayout(final LayoutGraph graph) {
    boolean clearNeeded = false;
    if (graph.getDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY")
        == null) {
      MultiStageLayouter.checkNodeSizes(this.outer, graph);
      graph.addDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY",
          DataProviders.constant(Boolean.TRUE));
      // Only the call that registered the marker removes it, so an enclosing call's marker is left
      // in place.
      clearNeeded = true;
    }
    try {
      this.outer.doLayoutCore(graph);
    } finally {
      if (clearNeeded) {
        graph.removeDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY");
      }
    }
  }

  public boolean canLayout(final LayoutGraph graph) {
    if (graph.getDataProvider("y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY")
        == null) {
      // A failing size check makes the graph count as not layoutable instead of throwing. The
      // check does not register the marker.
      try {
        MultiStageLayouter.checkNodeSizes(this.outer, graph);
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
    return this.outer.canLayoutCore(graph);
  }
}
