/*
 * Runs the print command against a PrinterJob subclass that renders into an image. Cancelling the
 * print dialog prints nothing. Accepting it renders the graph on exactly one page, with the
 * graph's top-left corner placed at the page's imageable origin. Labels are printed at print scale
 * regardless of the view's zoom.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The print action through a printer job that renders into an image instead of a printer. */
public class PrintCommandTest {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    static class ImageJob extends PrinterJob {
        Printable printable;
        boolean accept = true;
        BufferedImage page;

        public void setPrintable(Printable p) { printable = p; }
        public void setPrintable(Printable p, PageFormat f) { printable = p; }
        public void setPageable(Pageable p) { }
        public boolean printDialog() { return accept; }
        public PageFormat pageDialog(PageFormat f) { return f; }
        public PageFormat defaultPage(PageFormat f) { return f; }
        public PageFormat validatePage(PageFormat f) { return f; }
        public void setCopies(int n) { }
        public int getCopies() { return 1; }
        public String getUserName() { return "test"; }
        public void setJobName(String n) { }
        public String getJobName() { return "test"; }
        public void cancel() { }
        public boolean isCancelled() { return false; }

        public void print() throws PrinterException {
            page = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            // Page 0 must report PAGE_EXISTS and page 1 NO_SUCH_PAGE, so the whole graph fits on
            // one page.
            assertEquals(Printable.PAGE_EXISTS, printable.print(page.createGraphics(), new PageFormat(), 0));
            assertEquals(Printable.NO_SUCH_PAGE, printable.print(page.createGraphics(), new PageFormat(), 1));
        }
    }

    @Test
    public void printsTheGraphOnOnePageUnlessTheDialogIsCancelled() throws Exception {
        Graph g = new Graph();
        NodeView v = g.getNodeView(g.createNode());
        v.setFrame(500, 500, 100, 50);
        v.setFillColor(Color.red);
        DrawingPanel panel = new DrawingPanel(g);
        ImageJob job = new ImageJob();
        PrintPreview preview = new PrintPreview(panel, job);
        job.accept = false;
        new PrintCommand(panel, preview).actionPerformed(null);
        // With the dialog refused, print is never called and no page image exists.
        assertEquals(null, job.page);
        job.accept = true;
        new PrintCommand(panel, preview).actionPerformed(null);
        // Waits for any work the command queued on the event thread before the results are
        // checked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertTrue(preview.isPrinted());
        // the graph's top-left corner goes to the imageable origin (72, 72) of the default page
        assertEquals(Color.red.getRGB(), job.page.getRGB(72 + 50, 72 + 25));
        // The node is 100 wide, so 150 past the graph's left corner lies outside it and is not
        // red.
        assertFalse(Color.red.getRGB() == job.page.getRGB(72 + 150, 72 + 25));
    }

    @Test
    public void printsLabelsWhateverTheViewsZoom() throws Exception {
        Graph g = new Graph();
        NodeView v = g.getNodeView(g.createNode());
        v.setFrame(0, 0, 100, 50);
        v.setFillColor(Color.red);
        v.setText("WWWW");
        DrawingPanel panel = new DrawingPanel(g);
        // The view's zoom of 0.1 must not shrink the printed label to nothing.
        panel.setZoom(0.1);
        ImageJob job = new ImageJob();
        new PrintPreview(panel, job);
        job.print();
        boolean text = false;
        // Looks for any black text pixel just inside the imageable origin over the node's printed
        // area.
        for (int x = 74; x < 170; x++) {
            for (int y = 74; y < 120; y++) {
                text |= (job.page.getRGB(x, y) & 0xffffff) == 0;
            }
        }
        assertTrue(text);
    }
}
