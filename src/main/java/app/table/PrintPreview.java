package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * Prints a panel's graph on one page, shrunk to fit the imageable area when needed, through the
 * printer job it is given (it registers itself as the job's printable).
 */
public class PrintPreview implements Printable {
    private final DrawingPanel panel;
    private final PrinterJob job;
    private boolean printed;

    public PrintPreview(DrawingPanel panel) {
        this(panel, PrinterJob.getPrinterJob());
    }

    public PrintPreview(DrawingPanel panel, PrinterJob job) {
        this.panel = panel;
        this.job = job;
        job.setPrintable(this);
    }

    public int print(Graphics g, PageFormat pf, int page) {
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Rectangle b = panel.getGraph() == null ? null : panel.getGraph().getBounds();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(pf.getImageableX(), pf.getImageableY());
            if (b != null && b.width >= 0 && b.height >= 0) {
                double s = Math.min(1, Math.min(pf.getImageableWidth() / Math.max(1, b.width),
                        pf.getImageableHeight() / Math.max(1, b.height)));
                g2.scale(s, s);
                g2.translate(-b.x, -b.y);
                panel.paintGraph(g2);
            }
        } finally {
            g2.dispose();
        }
        return PAGE_EXISTS;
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
