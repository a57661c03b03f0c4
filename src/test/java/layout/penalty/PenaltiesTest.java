/*
 * Tests three edge-routing penalties against one shared context built from Options(7, 5, 2, 3) and
 * a two-node LayoutGraph. Each penalty is set up for one edge with its source and target groups
 * through start (and initialize, where a routed node set matters), then asked to price path
 * segments. The expected penalties 7, 5 and 3 equal option values given here.
 */
package layout.penalty;

import static org.junit.Assert.assertEquals;

import app.geom.Box;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import layout.LayoutGraph;
import layout.Port;
import layout.Side;
import layout.graph.NodeSet;
import org.junit.Test;

public class PenaltiesTest {
    /**
     * Fields are initialized in declaration order, so a and b exist before context is built around
     * graph.
     */
    private final LayoutGraph graph = new LayoutGraph();
    private final Node2 a = graph.createNode();
    private final Node2 b = graph.createNode();
    private final BasePenalty.Context context = new BasePenalty.Context(new BasePenalty.Options(7, 5, 2, 3), graph);

    /**
     * A 10x10 group at (x, 0) whose child and path node lists are stored as properties the
     * penalties read.
     */
    private static Group group(double x, List<? extends Node> children, List<? extends Node> path) {
        Group g = new Group(new Box(x, 0, 10, 10));
        g.setProperty(GroupKeys.CHILD_NODES, children);
        g.setProperty(GroupKeys.PATH_NODES, path);
        return g;
    }

    /**
     * A NodeSet whose membership is a plain list lookup over the given nodes.
     */
    private static NodeSet setOf(final Node... nodes) {
        return new NodeSet() {
            public boolean containsNode(Node n) {
                return Arrays.asList(nodes).contains(n);
            }
        };
    }

    @Test
    public void selfloopWithTooFewBendsIsPenalized() {
        Edge loop = graph.createEdge(a, a);
        GroupInfo info = new GroupInfo();
        // Gives the loop one port entry flagged true and one flagged false.
        info.addPort(new Port(255), new Box(0, 0, 1, 1), true);
        info.addPort(new Port(1), new Box(0, 0, 1, 1), false);
        context.setGroupInfo(loop, info);
        Group g = group(0, Collections.<Node>emptyList(), Collections.<Node>emptyList());
        SelfloopBendPenalty p = new SelfloopBendPenalty();
        p.start(new Prep(loop, context, g, g));
        // Leaving by BOTTOM costs 7, leaving by TOP costs nothing.
        assertEquals(7, p.computePenalty(new PathSegment(null, g, null, Side.BOTTOM, false)), 0);
        assertEquals(0, p.computePenalty(new PathSegment(null, g, null, Side.TOP, false)), 0);

        PathSegment seg = new PathSegment(new PathSegment(null, g, null, Side.TOP, false), g, new Bend(2), Side.TOP, false);
        double[] distances = {1, 2};
        // Adds 7 to each distance (1 to 8, 2 to 9) and records the 14 in total under the named
        // penalty.
        p.applyPenalty(seg, g, new Anchor[2], new Bend[2], distances, new double[2]);
        assertEquals(8, distances[0], 0);
        assertEquals(9, distances[1], 0);
        assertEquals(14, p.recorded("missing selfloop bend penalty"), 0);
    }

    @Test
    public void crossingANodeOutsideTheRoutedSetCosts() {
        Edge e = graph.createEdge(a, b);
        Group source = group(0, Collections.<Node>emptyList(), Collections.<Node>emptyList());
        Group target = group(100, Collections.<Node>emptyList(), Arrays.asList(b));
        NodeCrossingPenalty p = new NodeCrossingPenalty();
        // Only a is in the routed set, and b lies on the target group's path, so this segment
        // costs 3.
        p.initialize(new Setup(setOf(a)));
        p.start(new Prep(e, context, source, target));
        PathSegment seg = new PathSegment(new PathSegment(null, source, null, Side.RIGHT, false), target, null, Side.RIGHT, false);
        assertEquals(3, p.computePenalty(seg), 0);

        // Re-initializing with b included drops the cost to 0 without a new start.
        p.initialize(new Setup(setOf(a, b)));
        assertEquals(0, p.computePenalty(seg), 0);
    }

    @Test
    public void passingAGroupWithOtherNodesCosts() {
        Edge e = graph.createEdge(a, b);
        Group plain = group(0, Collections.<Node>emptyList(), Collections.<Node>emptyList());
        Group withA = group(50, Arrays.asList(a), new ArrayList<Node>());
        Group withB = group(50, Arrays.asList(b), new ArrayList<Node>());
        GroupEdgeDistancePenalty p = new GroupEdgeDistancePenalty();
        p.initialize(new Setup(setOf(a, b)));
        p.start(new Prep(e, context, plain, plain));
        PathSegment first = new PathSegment(null, plain, null, Side.RIGHT, false);
        // With a and b both routed, passing a group whose child is a costs 0, while one whose
        // child is b costs 5.
        assertEquals(0, p.computePenalty(new PathSegment(first, withA, null, Side.RIGHT, false)), 0);
        assertEquals(5, p.computePenalty(new PathSegment(first, withB, null, Side.RIGHT, false)), 0);
    }
}
