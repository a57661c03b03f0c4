/*
 * Serves the outer adapter's layout data under this adapter's keys: each lookup translates the
 * given item through the outer adapter's original map, casts the result to Node2 or Edge, and asks
 * the outer adapter for that item's layout.
 */
package layout;

import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.Rectangle;

class LayoutDataAdapter implements LayoutDataProvider {
  private final LayoutGraphAdapter outer;

  LayoutDataAdapter(final LayoutGraphAdapter outer) {
    this.outer = outer;
  }

  public RectangleView getNodeLayout(final Object node) {
    return this.outer.getNodeLayout((Node2) LayoutGraphAdapter.originalMap(this.outer).get(node));
  }

  /**
   * The mapped value is cast to Edge here, although the parameter is named node.
   */
  public EdgeLayout getGroupLayout(final Object node) {
    return this.outer.getGroupLayout((Edge) LayoutGraphAdapter.originalMap(this.outer).get(node));
  }

  public LabelModel[] getPorts(final Object node) {
    return this.outer.getPorts((Node2) LayoutGraphAdapter.originalMap(this.outer).get(node));
  }

  public EdgeLayoutData[] getEdgeLayouts(final Object edge) {
    return this.outer.getEdgeLayouts((Edge) LayoutGraphAdapter.originalMap(this.outer).get(edge));
  }

  /**
   * Bounds need no key translation and are passed through unchanged.
   */
  public Rectangle getBounds() {
    return this.outer.getBounds();
  }
}
