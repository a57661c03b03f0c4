/*
 * Node realizer that wraps a NodeView for a TableUtil and answers getContext by delegating to
 * another realizer, stored on this one under a painter context property key.
 */
package app.graph.layout2;

import app.table.Fingerprint;
import app.table.NodeRealizer;
import app.table.NodeView;

class PainterContext extends NodeRealizer {
   private final TableUtil tableUtil;
   /**
    * Computed once when the class loads, from fixed inputs passed through Fingerprint.
    */
   private static final long decryptionKey = Fingerprint.combine(8065675696548984514L, 2460921130160780213L, null).advance(210598984282036L);

   PainterContext(TableUtil outer, NodeView view) {
      super(view);
      this.tableUtil = outer;
   }

   public Object getContext() {
      // derived value, not used further
      long key = decryptionKey ^ 0x5f15e65fd43fL;
      NodeRealizer context = (NodeRealizer)this.getProperty("y.view.tabular.TableNodePainter.CONTEXT");
      // Fails if the property holds no realizer.
      return context.getContext();
   }
}
