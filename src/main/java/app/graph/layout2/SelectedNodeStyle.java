/*
 * Node style that takes fill, label and border from the view itself and gives no focus or
 * highlight styling. When built as selected, the border keeps its dash pattern but its width
 * becomes the view's line width rounded up, plus two.
 */
package app.graph.layout2;

import app.table.DashedStroke;
import app.table.NodeView;

import java.awt.Color;
import java.awt.Stroke;

class SelectedNodeStyle implements NodeStyle {
   private final boolean selected;

   SelectedNodeStyle(boolean selected) {
      this.selected = selected;
   }

   /**
    * A null return here and in the next two getters means this style supplies no focus or
    * highlight styling.
    */
   public Stroke getFocusStroke(NodeView view) {
      return null;
   }

   public Color getFocusColor(NodeView view) {
      return null;
   }

   public Color getHighlightColor(NodeView view) {
      return null;
   }

   public Stroke getBorderStroke(NodeView view) {
      DashedStroke stroke = view.getStroke();
      if (this.selected) {
         // Example: a line width of 1.5 becomes ceil(1.5) + 2 = 4.
         stroke = DashedStroke.create((int)Math.ceil(stroke.getLineWidth()) + 2, stroke.getDashes());
      }

      return stroke;
   }

   public Color getFillColor(NodeView view) {
      return view.getFillColor();
   }

   public Color getLabelColor(NodeView view) {
      return view.getLabelColor();
   }
}
