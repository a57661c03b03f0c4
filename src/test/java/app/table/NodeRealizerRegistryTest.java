/*
 * Tests named configurations. A map of parts registered on the node realizer registry becomes
 * visible through ImplementationRegistry and decides how a node paints. Unknown names throw
 * IllegalArgumentException. On the label registry, applying null returns a label to its default
 * entry.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Map;

import org.junit.Test;

/** Named configurations in NodeRealizerRegistry and ConfigRegistry. */
public class NodeRealizerRegistryTest {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void registryBuildsAndAppliesNamedConfiguration() {
        NodeRealizerRegistry reg = NodeRealizer.getRegistry();
        ShapeNode ellipse = new ShapeNode(ShapeNode.ELLIPSE);
        Map parts = reg.createMap();
        parts.put(a.f.hU.class, ellipse);
        reg.addConfiguration("Ellipse", parts);
        NodeRealizer n = new NodeRealizer();
        n.setFrame(0, 0, 40, 40);
        n.setFillColor(Color.red);
        n.setConfiguration("Ellipse");
        // The registered configuration is visible through the shared ImplementationRegistry under
        // the same name and part type.
        assertSame(ellipse, ImplementationRegistry.getInstance().getImplementation("Ellipse", a.f.hU.class));
        // No part of the second type was put in the map, so the lookup yields null.
        assertNull(reg.getByType("Ellipse", a.f.gQ.class));
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        n.paint(img.createGraphics());
        // The ellipse centre is opaque red, while the corner (1, 1) lies outside the ellipse and
        // stays transparent at 0.
        assertEquals(0xffff0000, img.getRGB(20, 20));
        assertEquals(0, img.getRGB(1, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownConfigurationIsRejected() {
        new NodeRealizer().setConfiguration("no such configuration");
    }

    @Test
    public void labelRegistryGoesBackToTheDefaultEntry() {
        ConfigRegistry reg = EdgeLabel.getLabelRegistry();
        EdgeLabel label = new EdgeLabel("x");
        reg.apply(label, "CroppingLabel");
        // A null name resets the label's entry to its default after the CroppingLabel entry was
        // applied.
        reg.apply(label, null);
        assertSame(label.getDefault(), label.entry);
    }

    @Test(expected = IllegalArgumentException.class)
    public void labelRegistryRejectsUnknownName() {
        EdgeLabel.getLabelRegistry().apply(new EdgeLabel("x"), "none");
    }
}
