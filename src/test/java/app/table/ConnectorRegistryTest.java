/*
 * Tests that ClassRefs edges take a named connector configuration from the ConnectorRegistry, or
 * the registry's default when unnamed. A self loop configured this way curves above its node with
 * one handle, and an unknown name is rejected.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import org.junit.Test;

/** Named connector configurations configuring the configurable edge realizer. */
public class ConnectorRegistryTest {
    @Test
    public void loopOrDefaultConfigurationCurvesASelfLoopOverTheNode() {
        ConnectorRegistry registry = ClassRefs.getRegistry();
        // Registers the Loop configuration with the registry's default handlers before any edge
        // refers to it.
        registry.loadConfig("Loop", registry.defaultHandlers());

        Graph graph = new Graph();
        NodeRealizer n = new NodeRealizer();
        n.setFrame(40, 60, 30, 20);
        Node2 node = graph.createNode(n);
        ClassRefs loop = new ClassRefs("Loop");
        graph.createEdge(node, node, loop);
        loop.getStyle().setEnabled(true);
        java.awt.geom.Rectangle2D b = loop.getPath().getBounds2D();
        assertEquals(1, loop.bendCount());
        // The node spans x 40..70 and y 60..80, with its centre at (55, 70). The handle's y is 70
        // less half the height (10) less 20, which is 40, above the top at 60.
        assertEquals(55, loop.getHandle(0).getX(), 0.01);
        assertEquals(70 - 10 - 20, loop.getHandle(0).getY(), 0.01);
        // The path rises above the node's top at 60 and has real width, so it bends around rather
        // than collapsing to a point.
        assertTrue(b.getMinY() < 60 && b.getWidth() > 5);

        // a plain one takes the registry's default configuration and its path calculator
        ClassRefs plain = new ClassRefs();
        graph.createEdge(node, node, plain);
        plain.getStyle().setEnabled(true);
        assertTrue(plain.getPath().getBounds2D().getMinY() < 60);
        assertEquals(1, plain.bendCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownConfigurationIsRejected() {
        new ClassRefs("no such configuration");
    }
}
