/*
 * Drives PortLabelPlacer in its required call order: initialize with the handler, the
 * edge-to-labels map and 5, then adjustNodeSizes to create stub nodes for the labels. The test
 * then positions the stubs as a layout would, and placeLabels, updateLabels and release write the
 * final bounds into the label infos. Checks that two labels at a port on the node's right side end
 * up at the same x without overlapping.
 */
package layout.orthogonal.cluster.ports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Rectangle;
import app.layout.LayoutGraph;
import app.layout.PortLabelInfo;
import app.layout.PortLabelModel;
import app.layout.handler.LayoutHandler;
import app.layout.orthogonal.labels.NodeLabelHelper;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.MapFactory;
import layout.LocationInfo;
import org.junit.Test;

public class PortLabelPlacerTest {
    @Test
    public void stubLabelsGoBesideThePortWithoutOverlap() {
        LayoutGraph g = new LayoutGraph();
        Node2 u = g.createNode();
        Node2 v = g.createNode();
        // u spans 0..40, so its right edge is at x 40.
        g.setSize(u, 40, 40);
        g.setLocation(v, 200, 0);
        Edge e = g.createEdge(u, v);
        // The edge leaves u at source position (20, 0).
        g.setSourcePosition(e, new Point(20, 0));
        PortLabelInfo[] labels = new PortLabelInfo[2];
        for (int i = 0; i < 2; i++) {
            // Each label box is 30x10 with up vector (0, -1); both share the same model settings.
            labels[i] = new PortLabelInfo(new OrientedBox(0, 10, 30, 10, 0, -1), new LocationInfo(),
                    new PortLabelModel((byte) 4, (byte) 16, 5, 0));
        }
        DataMap stubs = MapFactory.createMap();
        stubs.set(e, labels);
        LayoutHandler handler = new LayoutHandler(g);
        PortLayoutHelper helper = new PortLayoutHelper(handler);
        // Puts this edge's port on the right side.
        helper.setPlacement(e, PortPlacement.RIGHT);
        PortLabelPlacer placer = new PortLabelPlacer();
        placer.setHelper(helper);
        placer.initialize(handler, stubs, 5);

        placer.adjustNodeSizes();
        // One stub per label; width 35 is the label's 30 plus 5.
        assertEquals(2, handler.getStubNodes().size());
        double y = 20;
        // Places the stubs at u's right edge (x 40), stacked downward from y 20 by each stub's
        // height.
        for (Node2 stub : handler.getStubNodes()) {
            assertEquals(35, g.getWidth(stub), 1e-9);
            g.setLocation(stub, 40, y);
            y += g.getHeight(stub);
        }
        placer.placeLabels(new NodeLabelHelper());
        placer.updateLabels();
        placer.release();

        Rectangle first = labels[0].getBounds();
        Rectangle second = labels[1].getBounds();
        // Both labels start at x 45: the stub's left at 40 plus 5.
        assertEquals(45, first.x, 1e-9);
        assertEquals(45, second.x, 1e-9);
        // The two labels' vertical ranges do not intersect.
        assertTrue(first.y + first.height <= second.y || second.y + second.height <= first.y);
    }
}
