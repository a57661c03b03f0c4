/*
 * Tests the title and footer bands on a printed page. A title band spans the top of the imageable
 * area and collapses to zero width for empty text. A footer band is shifted and widened by its
 * page alignment and scale. The preview prints both bands with the graph scaled to fill the height
 * between them. The default PageFormat is used throughout.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PrinterJob;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import org.junit.Test;

/** Title and footer text bands laid out on a printed page. */
public class PrintTextBandTest {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * A 10 by 10 image is enough here; these graphics only serve text measurement during layout.
     */
    private final Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
    private final PageFormat page = new PageFormat();

    @Test
    public void titleBandOnTopOfTheImageableArea() {
        TextLabelLayout title = new TextLabelLayout();
        title.setText("Title");
        title.print(g, page, 0, 1);
        Rectangle2D b = title.getBounds();
        assertEquals(page.getPaper().getImageableX(), b.getX(), 0.01);
        assertEquals(page.getPaper().getImageableY(), b.getY(), 0.01);
        assertEquals(page.getPaper().getImageableWidth(), b.getWidth(), 0.01);
        title.setText("");
        // With empty text the band's width becomes zero.
        title.print(g, page, 0, 1);
        assertEquals(0, title.getBounds().getWidth(), 0);
    }

    @Test
    public void footerBandShiftedByTheFollowingPagesAlignmentAndScale() {
        RotatedTextLabelLayout footer = new RotatedTextLabelLayout();
        footer.setText("Footer");
        // With alignment 0.5 and scale 2, the footer band moves left by half an imageable width
        // and doubles in width.
        footer.getPage().alignment = 0.5;
        footer.getPage().scale = 2;
        footer.print(g, page, 0, 3);
        Rectangle2D b = footer.getBounds();
        double ih = page.getPaper().getImageableHeight(), iw = page.getPaper().getImageableWidth();
        // The band's normal spot is the bottom of the imageable area. It is then moved down by two
        // further imageable heights, as expected for page 0 of 3 with these settings.
        assertEquals(page.getPaper().getImageableY() + ih - b.getHeight() + 2 * ih, b.getY(), 0.01);
        assertEquals(page.getPaper().getImageableX() - iw / 2, b.getX(), 0.01);
        assertEquals(2 * iw, b.getWidth(), 0.01);
    }

    @Test
    public void previewPrintsTitleAndFooterWithTheGraphShrunkBetweenThem() {
        Graph graph = new Graph();
        NodeView v = graph.getNodeView(graph.createNode());
        // A 1000-high node is far taller than the page, so the preview must shrink the graph to
        // fit between the bands.
        v.setFrame(0, 0, 100, 1000);
        v.setFillColor(Color.red);
        PrintPreview preview = new PrintPreview(new DrawingPanel(graph), PrinterJob.getPrinterJob());
        preview.getTitle().setText("Title");
        preview.getFooter().setText("Footer");
        // 612 by 792 points is the US Letter paper of the default PageFormat. Its one-inch margins
        // give the imageable y range 72..720 checked below.
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D ig = img.createGraphics();
        ig.setColor(Color.white);
        ig.fillRect(0, 0, 612, 792);
        preview.print(ig, page, 0);
        Rectangle2D title = preview.getTitle().getBounds(), footer = preview.getFooter().getBounds();
        assertEquals(72, title.getY(), 0.01);
        assertEquals(720, footer.getMaxY(), 0.01);
        assertEquals(true, inked(img, title));
        assertEquals(true, inked(img, footer));
        // the graph fills the height between the bands
        assertEquals(Color.red.getRGB(), img.getRGB(80, (int) title.getMaxY() + 3));
        assertEquals(Color.red.getRGB(), img.getRGB(80, (int) footer.getY() - 3));
        // Inside the footer band the graph must not show through.
        assertEquals(false, Color.red.getRGB() == img.getRGB(80, (int) footer.getY() + 3));
    }

    /**
     * Reports whether any pixel in the band's bounds differs from the white background.
     */
    private static boolean inked(BufferedImage img, Rectangle2D band) {
        for (int x = (int) band.getX(); x < band.getMaxX(); x++) {
            for (int y = (int) band.getY(); y < band.getMaxY(); y++) {
                if (img.getRGB(x, y) != Color.white.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}
