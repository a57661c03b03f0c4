/*
 * Node provider that builds a layout descriptor for each node from a shared template, adding a
 * port offset that depends on the node's height and a fixed grid port assignment.
 */
package app.mapping;

import app.geom.Point;
import app.layout.algorithms.tree.NodeLayoutDescriptor;
import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;

class GridPortAssignmentMapping extends DataProviderAdapter {

	private final NodeLayoutDescriptor nodeLayout;
	private final Graph graph;  
	private final byte gridPortAssignment;  
	private final TreeLayoutModule outer;

	GridPortAssignmentMapping(TreeLayoutModule outer, NodeLayoutDescriptor nodeLayout, Graph graph, byte gridPortAssignment) {
		this.outer = outer;
		this.nodeLayout = nodeLayout;
		this.graph = graph;
		this.gridPortAssignment = gridPortAssignment;  
	}

	/**
	 * A fresh descriptor is built on each call, so the node-specific port offset never changes the
	 * shared template.
	 */
	public Object get(Object node) {
		if (node instanceof Node2) {
			Node2 n = (Node2) node;
			NodeLayoutDescriptor result = new NodeLayoutDescriptor();
			result.setAlignment(nodeLayout.getAlignment());
			result.setPlacement(nodeLayout.getPlacement());
			result.setLayerDistance(nodeLayout.getLayerDistance());
			result.setNodeDistance(nodeLayout.getNodeDistance());
			// The vertical offset is height times (alignment - 0.5): alignment 0.5 gives 0, and a
			// 40-high node at alignment 0 gives -20, or +20 at alignment 1.
			result.setPortOffset(new Point(0, graph.getHeight(n) * (nodeLayout.getAlignment() - 0.5)));

			result.setGridPortAssignment(gridPortAssignment);

			return result;
		} else {
			// Objects that are not nodes get no descriptor.
			return null;
		}
	}

}
