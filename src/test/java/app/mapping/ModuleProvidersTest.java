/*
 * Starts several modules on a small Graph and reads back the data provider each registers under
 * its key. The family-tree module classifies nodes by fill colour, and the edge style module
 * compares line colour. The selection hint and label selection modules report selection, and the
 * tree layout module places nodes and edges. HiddenEdgeFilter is checked on a LayoutGraphAdapter
 * copy. Options are set through each module's option handler, some after start.
 */
package app.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.layout.algorithms.tree.NodeLayoutDescriptor;
import app.layout.support.NodeHint;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.table.EdgeLabel;
import app.table.EdgeView;
import app.table.Graph;
import java.awt.Color;
import layout.EdgeLayoutData;
import layout.LayoutGraphAdapter;
import layout.PortInfo;
import org.junit.Test;

public class ModuleProvidersTest {
    static { System.setProperty("java.awt.headless", "true"); }

    @Test
    public void providersAnswerPerNodeAndEdgeFromTheModuleOptions() {
        Graph graph = new Graph();
        Node2 parent = graph.createNode();
        Node2 child = graph.createNode();
        Edge e = graph.createEdge(parent, child);
        graph.getNodeRealizer(parent).setSize(40, 40);
        graph.getNodeRealizer(child).setFillColor(Color.red);
        graph.getEdgeRealizer(e).setLineColor(Color.blue);
        graph.setSelected(parent, true);

        FamilyTreeModule family = new FamilyTreeModule();
        // The child's red fill matches FEMALE_COLOR, so the provider answers FEMALE for it.
        family.getOptionHandler().set("FEMALE_COLOR", Color.red);
        family.start(graph);
        assertEquals("FEMALE", graph.getDataProvider(FamilyTreeModule.KEY).get(child));

        EdgeStyleModule style = new EdgeStyleModule();
        style.start(graph);
        DataProvider sameColor = graph.getDataProvider(EdgeStyleModule.KEY);
        assertFalse(sameColor.getBool(e));
        // The provider was fetched before this option changed, yet its answer flips to true, so it
        // reads the current LINE_COLOR on each query.
        style.getOptionHandler().set("LINE_COLOR", Color.blue);
        assertTrue(sameColor.getBool(e));

        new SelectionHintModule().start(graph);
        // Only parent was selected above, so only it gets NodeHint.SELECTED.
        assertEquals(NodeHint.SELECTED, graph.getDataProvider(SelectionHintModule.NODE_KEY).get(parent));
        assertEquals(NodeHint.UNSELECTED, graph.getDataProvider(SelectionHintModule.NODE_KEY).get(child));

        // a selected label outside its node (internal ones are never chosen)
        EdgeLabel label = graph.getNodeRealizer(child).getLabel();
        // With a side model the label lies outside its node, so its own selection state decides
        // the answer.
        label.setModelType(EdgeLabel.MODEL_SIDES);
        new SelectionModule().start(graph);
        assertFalse(graph.getDataProvider(SelectionModule.LABEL_KEY).getBool(label));
        label.setSelected(true);
        assertTrue(graph.getDataProvider(SelectionModule.LABEL_KEY).getBool(label));
    }

    @Test
    public void treeLayoutAlignsNodesInTheirLayerAndItsEdgesFollowThem() {
        Graph graph = new Graph();
        Node2 parent = graph.createNode();
        Node2 child = graph.createNode();
        Node2 tall = graph.createNode();
        Edge e = graph.createEdge(parent, child);
        graph.createEdge(parent, tall);
        graph.getNodeRealizer(parent).setSize(40, 40);
        graph.getNodeRealizer(tall).setSize(30, 60);
        graph.getEdgeRealizer(e).addBend(500, 500);

        TreeLayoutModule tree = new TreeLayoutModule();
        // ALIGNMENT 1 aligns nodes at the bottom of their layer, and LAYER_DISTANCE 25 is the gap
        // below the parent's layer.
        tree.getOptionHandler().set("ALIGNMENT", Double.valueOf(1));
        tree.getOptionHandler().set("LAYER_DISTANCE", Double.valueOf(25));
        tree.start(graph);
        NodeLayoutDescriptor d = (NodeLayoutDescriptor) graph.getDataProvider(TreeLayoutModule.KEY).get(parent);
        // Port offset y of 20 is half of the parent's 40 height, which puts the port at the bottom
        // centre.
        assertEquals(20, d.getPortOffset().y, 1e-9);
        assertEquals(25, d.getLayerDistance(), 1e-9);
        // aligned at the bottom of its layer, level with the tall node
        double layer = graph.getNodeRealizer(parent).getY() + 40 + 25;
        // The tall node's 60 fills the layer. The child, 30 shorter, starts 30 lower, so both
        // bottoms meet.
        assertEquals(layer + 30, graph.getNodeRealizer(child).getY(), 1e-9);
        assertEquals(layer, graph.getNodeRealizer(tall).getY(), 1e-9);
        // the edge leaves the parent's bottom for the child's top, its old bend gone
        EdgeView v = graph.getEdgeRealizer(e);
        assertEquals(0, v.bendCount());
        // End points are relative to node centres: +20 is the parent's bottom and -15 is the top
        // of the 30-high child.
        assertEquals(20, v.getSourcePoint().getY(), 1e-9);
        assertEquals(-15, v.getTargetPoint().getY(), 1e-9);
        assertEquals(2, ((PortInfo) graph.getDataProvider(TreeLayoutModule.SOURCE_SIDE_KEY).get(e)).getDirection());

        // With ALIGNMENT 0 the nodes of a layer share a top y instead.
        tree.getOptionHandler().set("ALIGNMENT", Double.valueOf(0));
        tree.start(graph);
        assertEquals(graph.getNodeRealizer(tall).getY(), graph.getNodeRealizer(child).getY(), 1e-9);
    }

    @Test
    public void hiddenEdgeFilterFindsTheEdgeOfACopiedLabel() {
        Graph graph = new Graph();
        Edge e = graph.createEdge(graph.createNode(), graph.createNode());
        graph.getEdgeRealizer(e).setLabelText("x");
        LayoutGraphAdapter copy = new LayoutGraphAdapter(graph);
        // The adapter is a copy, so c is the copy's only edge and the hidden flag is set on the
        // copy rather than on e.
        Edge c = copy.edges().edge();
        EdgeMap hidden = copy.createEdgeMap();
        hidden.setBool(c, true);
        EdgeLayoutData[] labels = copy.getEdgeLabelLayouts(c);
        assertEquals(1, labels.length);
        // The filter is expected to trace the copied label back to c and answer c's flag; null is
        // passed as the first argument.
        assertTrue(new HiddenEdgeFilter(null, copy, hidden).getBool(labels[0]));
    }
}
