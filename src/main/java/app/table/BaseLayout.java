package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * A text band printed on each page (title or footer). A subclass lays the text out for the page in
 * layoutText(); print() fills the page data, lays out and draws the text centred in the band.
 * BaseLabel is the same class under another name.
 */
public abstract class BaseLayout {
    Rectangle2D.Double bounds = new Rectangle2D.Double();
    String text;
    Font font = new Font("Dialog", Font.PLAIN, 12);
    TextLayout layout;
    Color color = Color.black;
    final Page view = new Page();

    /** The printed page the band is laid out for. */
    public static class Page {
        public Graphics2D graphics;
        public PageFormat pageFormat;
        public int pageCount = 1;
        public int pageIndex;
        public double alignment;
        public double scale = 1;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Page getPage() {
        return view;
    }

    /** The band laid out by the last print (zero when there is no text). */
    public Rectangle2D getBounds() {
        // A copy, so callers cannot move the band through it.
        return (Rectangle2D) bounds.clone();
    }

    /**
     * Must set bounds, and set layout when there is text; print draws only a non-null layout.
     */
    abstract void layoutText();

    /** Lays the band out for the page and draws the text centred in it. */
    public void print(Graphics2D g, PageFormat pf, int pageIndex, int pageCount) {
        // The page data is filled in before layoutText, which reads it through getPage().
        view.graphics = g;
        view.pageFormat = pf;
        view.pageIndex = pageIndex;
        view.pageCount = pageCount;
        // Cleared first so that a band with nothing to lay out prints nothing, not the previous
        // page's text.
        layout = null;
        layoutText();
        if (layout != null) {
            Rectangle2D tb = layout.getBounds();
            g.setColor(color);
            // Subtracting the text bounds' own origin places the text correctly, since TextLayout
            // draws from its baseline. With band height 20, text height 12 and top -9, the
            // baseline lands 4 + 9 = 13 below the band top.
            layout.draw(g, (float) (bounds.x + (bounds.width - tb.getWidth()) / 2 - tb.getX()),
                    (float) (bounds.y + (bounds.height - tb.getHeight()) / 2 - tb.getY()));
        }
    }
}
