/*
 * Tests labels on a node: their size comes from their text, and their position comes from their
 * model type (centred by default, sandwich north, free offset). It also covers painting and a
 * cropping configuration that takes the node width. Every label is added to the same 80 by 40 node
 * placed at (50, 50).
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Node labels (EdgeLabel) sized from their text, placed by their model, configured and painted. */
public class NodeLabelTest {
    static {
        // Set in the static initializer so headless mode is on before any AWT class is used in
        // these tests.
        System.setProperty("java.awt.headless", "true");
    }

    private final NodeRealizer node = new NodeRealizer();

    private EdgeLabel label(String text) {
        // Resets the frame on each call, so whichever label a test builds sees the node spanning x
        // 50..130 and y 50..90, with its centre at (90, 70).
        node.setFrame(50, 50, 80, 40);
        EdgeLabel l = new EdgeLabel(text);
        node.addLabel(l);
        return l;
    }

    @Test
    public void sizeFromTextAndCentredByInternalModel() {
        EdgeLabel shortLabel = label("ab");
        EdgeLabel longLabel = label("a much longer text");
        // A longer single-line text must widen the label by more than 20 while its line height
        // stays the same.
        assertTrue(longLabel.getWidth() > shortLabel.getWidth() + 20);
        assertEquals(longLabel.getHeight(), shortLabel.getHeight(), 0.01);
        a.geom.Rect r = shortLabel.getBoundingBox();
        // The default model centres the label on the node: 50 + 80 / 2 = 90 and 50 + 40 / 2 = 70.
        assertEquals(90, r.x + r.width / 2, 0.01);
        assertEquals(70, r.y + r.height / 2, 0.01);
    }

    @Test
    public void sandwichNorthSitsAboveTheNodeAndPaints() {
        EdgeLabel l = label("north");
        l.setModelType(EdgeLabel.MODEL_SANDWICH);
        l.setPositionByCode(EdgeLabel.POS_NORTH);
        a.geom.Rect r = l.getBoundingBox();
        // Under the sandwich north position the bottom of the label sits 4 above the node's top
        // edge at y 50, which gives 46.
        assertEquals(50 - 4, r.y + r.height, 0.01);
        assertTrue(l.contains(90, r.y + 2));
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 120);
        l.paint(g);
        int ink = 0;
        // Every non-white pixel must fall within the label's bounding box, with one pixel of
        // slack, so painting stays inside the reported bounds.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    ink++;
                    assertTrue(x >= r.x - 1 && x <= r.x + r.width + 1 && y >= r.y - 1 && y <= r.y + r.height + 1);
                }
            }
        }
        assertTrue(ink > 10);
    }

    @Test
    public void freeModelKeepsTheSetPosition() {
        EdgeLabel l = label("free");
        l.setModelType(EdgeLabel.MODEL_FREE);
        l.setPosition(-30, 5);
        l.updateLayout();
        // A free offset of (-30, 5) is taken from the node origin (50, 50), which gives (20, 55).
        assertEquals(20, l.getBoundingBox().x, 0.01);
        assertEquals(55, l.getBoundingBox().y, 0.01);
    }

    @Test
    public void croppingConfigurationTakesTheNodeWidth() {
        EdgeLabel l = label("a label text far wider than its node");
        assertTrue(l.getWidth() > 80);
        l.applyText("CroppingLabel");
        // After the CroppingLabel configuration, size mode 1 clamps the width to the node's width
        // of 80.
        l.setSizeMode((byte) 1);
        assertEquals(80, l.getWidth(), 0.01);
    }
}
