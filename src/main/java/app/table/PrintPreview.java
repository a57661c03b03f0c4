package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * Prints a panel's graph on one page between its title and footer bands, shrunk to fit the rest of
 * the imageable area when needed, through the printer job it is given (it registers itself as the
 * job's printable).
 */
public class PrintPreview implements Printable {
    private final DrawingPanel panel;
    private final PrinterJob job;
    private boolean printed;
    private final TextLabelLayout title = new TextLabelLayout();
    private final RotatedTextLabelLayout footer = new RotatedTextLabelLayout();

    public PrintPreview(DrawingPanel panel) {
        this(panel, PrinterJob.getPrinterJob());
    }

    public PrintPreview(DrawingPanel panel, PrinterJob job) {
        this.panel = panel;
        this.job = job;
        // Registering replaces any printable the job already had.
        job.setPrintable(this);
    }

    public int print(Graphics g, PageFormat pf, int page) {
        // Everything fits on one page, so any later index ends the job.
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        // A null graph prints only the title and footer bands.
        Rectangle b = panel.getGraph() == null ? null : panel.getGraph().getBounds();
        // Works on a copy of g, so the translate and scale here do not reach the caller; the copy
        // is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            title.print(g2, pf, page, 1);
            footer.print(g2, pf, page, 1);
            // The graph area is the imageable height minus both bands: 700 high with a 40 title
            // and a 30 footer leaves 630.
            double top = title.getBounds().getHeight();
            double height = pf.getImageableHeight() - top - footer.getBounds().getHeight();
            g2.translate(pf.getImageableX(), pf.getImageableY() + top);
            // Zero width or height still prints; Math.max(1, ...) below keeps the division finite.
            if (b != null && b.width >= 0 && b.height >= 0) {
                // The scale only shrinks, never enlarges: a 1000-wide graph on a 500-wide page
                // gets 0.5, and a small graph stays at 1.
                double s = Math.min(1, Math.min(pf.getImageableWidth() / Math.max(1, b.width),
                        height / Math.max(1, b.height)));
                g2.scale(s, s);
                // Puts the graph's top-left corner at the start of the area below the title.
                g2.translate(-b.x, -b.y);
                panel.paintGraph(g2, true);
            }
        } finally {
            g2.dispose();
        }
        // Page 0 always exists, even when no graph was drawn.
        return PAGE_EXISTS;
    }

    /** The title band printed at the top of the page; the graph shrinks to fit below it. */
    public TextLabelLayout getTitle() {
        return title;
    }

    /** The footer band printed at the bottom of the page; the graph shrinks to fit above it. */
    public RotatedTextLabelLayout getFooter() {
        return footer;
    }

    /** True once a print job of this preview has finished. */
    public boolean isPrinted() {
        return printed;
    }

    void setPrinted(boolean printed) {
        this.printed = printed;
    }

    static PrinterJob getPrinterJob(PrintPreview preview) {
        return preview.job;
    }
}
