package app.graph.tree;

import app.geom.Margin;
import java.awt.geom.Rectangle2D;

/** The content area of a node view: the bounds its content needs and the insets around them. */
public interface ContentArea {
    /** A fresh rectangle the caller may change. */
    Rectangle2D getBounds();

    Margin getInsets();
}
