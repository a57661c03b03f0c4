/*
 * Orders TableGroup objects by the position of the graph node the SwimlaneModel gives for each.
 * When byWidth is set it compares center x, otherwise center y. Both arguments must be
 * TableGroups, or the casts fail.
 */
package app.graph.layout2;

import app.reflect.Node2;
import app.table.Graph;
import app.util.Comparisons;

import java.util.Comparator;

class NodeOrderComparator implements Comparator  {
  private boolean byWidth;
  private SwimlaneModel nodeLookup;
  private Graph layout;

  NodeOrderComparator (boolean byWidth, SwimlaneModel nodeLookup, Graph layout)  {
    this.byWidth = byWidth;
    this.nodeLookup = nodeLookup;
    this.layout = layout;
  }

  public int compare (Object first, Object second)  {
    Node2 firstNode = nodeLookup.nodeFor((TableGroup)first);
    Node2 secondNode = nodeLookup.nodeFor((TableGroup)second);
    return byWidth ? Comparisons.compare(layout.getCenterX(firstNode),layout.getCenterX(secondNode)) : Comparisons.compare(layout.getCenterY(firstNode),layout.getCenterY(secondNode));
  }
}
