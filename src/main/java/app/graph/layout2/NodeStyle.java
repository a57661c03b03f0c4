/*
 * Declares the strokes and colors used to draw a node's focus, highlight, border, fill and label
 * for a given view.
 */
package app.graph.layout2;

import app.table.NodeView;

import java.awt.Color;
import java.awt.Stroke;

public interface NodeStyle {
   Stroke getFocusStroke(NodeView view);

   Color getFocusColor(NodeView view);

   Color getHighlightColor(NodeView view);

   Stroke getBorderStroke(NodeView view);

   Color getFillColor(NodeView view);

   Color getLabelColor(NodeView view);
}
