package app.graph.layout2;

import app.table.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Drop preview: a translucent rectangle with its inset band, drawn while a lane is dragged.
 */
class DropFeedback extends Rectangle2D.Double implements Edge {
    private Margins insets = new Margins();

    void setInsets(Margins insets) {
        // null stands for empty Margins.
        this.insets = insets != null ? insets : new Margins();
    }

    public void paint(Graphics2D g) {
        Color c = g.getColor();
        // Alpha 64 of 255 gives a fill at about a quarter opacity.
        g.setColor(new Color(0, 0, 255, 64));
        g.fill(this);
        g.setColor(Color.blue);
        g.draw(this);
        g.draw(Row.inside(this, insets));
        g.setColor(c);
    }
}
