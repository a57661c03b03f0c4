package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import org.junit.Test;

/** Title and footer text bands laid out on a printed page. */
public class PrintTextBandTest {
    static {
        System.setProperty("java.awt.headless", "true");
    }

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
        title.print(g, page, 0, 1);
        assertEquals(0, title.getBounds().getWidth(), 0);
    }

    @Test
    public void footerBandShiftedByTheFollowingPagesAlignmentAndScale() {
        RotatedTextLabelLayout footer = new RotatedTextLabelLayout();
        footer.setText("Footer");
        footer.getPage().alignment = 0.5;
        footer.getPage().scale = 2;
        footer.print(g, page, 0, 3);
        Rectangle2D b = footer.getBounds();
        double ih = page.getPaper().getImageableHeight(), iw = page.getPaper().getImageableWidth();
        assertEquals(page.getPaper().getImageableY() + ih - b.getHeight() + 2 * ih, b.getY(), 0.01);
        assertEquals(page.getPaper().getImageableX() - iw / 2, b.getX(), 0.01);
        assertEquals(2 * iw, b.getWidth(), 0.01);
    }
}
