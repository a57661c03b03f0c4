/*
 * Gives sizes to node views whose width or height still holds the Math.PI marker. setProperty
 * plants that marker as the default size of the nested node graphics parser. finish then either
 * sizes such nodes from their label plus insets, clamped to minimums, or gives them a fixed 300.
 * After that it calls ElementParser's finish.
 */
package app.graph.layout;

import app.reflect.NodeCursor;
import app.table.ChainHelper;
import app.table.EdgeLabel;
import app.table.NodeView;
import app.table.PaintContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Class, that applies missing node sizes. A node without a size either gets
 * the size of its label plus the insets, or a fixed default size.
 */
public class NodeSizer extends ElementParser {

	protected PaintContext graph;

	protected Map nodes;

	protected Map edges;

	
	private static final long chain = ChainHelper.combine(-4177126353174457891L,-4279612624178468664L,null).advance(161999992406660L);

	public NodeSizer(PaintContext graph) {
		this.graph = graph;

		// Create hash maps nodes and edges
		nodes = new HashMap();
		edges = new HashMap();

	}

	public Object getResult() {
		return this.graph;
	}

	public Map getEdges() {
		return edges;
	}

	public Map getNodes() {
		return nodes;
	}

	public void setProperty(String name, Object value) {
		super.setProperty(name, value);
		
		// The marker is planted only if a node child with a NodeGraphicsParser under graphics is
		// already registered; otherwise nothing changes.
		if ("defaultnodesize".equalsIgnoreCase(name) ) {
			
			if (children.get("node") instanceof ElementParser)	{
				Object o = ((ElementParser)children.get("node")).children.get("graphics");
				if (o instanceof NodeGraphicsParser)	{
					((NodeGraphicsParser)o).defaultSize = new Double(Math.PI);
				}
			}
		}
	}

	public void finish() {
		NodeView node;

		String nodeSizeBy = getString("defaultnodesize");
		boolean labelSize = false;

		// Properties used to size a node from its label: horizontal and
		// vertical insets, minimum width and minimum height
		if (nodeSizeBy != null && nodeSizeBy.length() > 0 &&  "labelsize".equalsIgnoreCase(nodeSizeBy))  labelSize = true;

		// Each inset and minimum falls back to 5 when its property is absent.
		double insetH = getDouble("defaultnodeinsetshorizontal", 5), insetV = getDouble(
				"defaultnodeinsetsvertical", 5), minW = getDouble("defaultnodeminwidth",
				5), minH = getDouble("defaultnodeminheight", 5);

		for (NodeCursor e = graph.nodes(); e.ok(); e.next()) {
			node = graph.getNodeView(e.node());

			if (node != null) {
				boolean heightUnset = hasUnsetHeight(node);
				boolean widthUnset = hasUnsetWidth(node);

				switch (labelSize ? 1 : 0) {
				case 1:
					sizeNode(node, !widthUnset, !heightUnset, insetH,
							insetV, minW, minH);
					break;
				default:
					if (heightUnset)
						setDefaultHeight(node);
					if (widthUnset) {
						setDefaultWidth(node);
					}
					break;
				}
			} 
		}

		super.finish();
	}

	/**
	 * Sets the fixed fallback width of 300, used when label sizing is off.
	 */
	void setDefaultWidth(NodeView node) {
		node.setWidth(300d);
	}

	void setDefaultHeight(NodeView node) {
		node.setHeight(300d);
	}

	void sizeNode(NodeView node, boolean widthSet, boolean heightSet,
			double insetH, double insetV, double minW, double minH) {
		double w, h;

		// A node with no label keeps its marker size unchanged.
		if (node.labelCount() < 1)
			return;

		EdgeLabel label = node.getLabel();

		if (!widthSet) {
		    // For example, a label width of 40 with insetH 5 gives 50; a label width of 0 gives
		    // 10, which clears the default minimum of 5.
		    w = label.getWidth() + 2 * insetH;
			if (w < minW)
				w = minW;
			node.setWidth(w);
		}
		if (!heightSet) {
			h = label.getHeight() + 2 * insetV;
			if (h < minH)
				h = minH;
			node.setHeight(h);
		}
	}

	/**
	 * An exact comparison with the marker, so a height that really equals Math.PI also counts as
	 * unset.
	 */
	boolean hasUnsetHeight(NodeView node) {
		return node.getHeight() == Math.PI;
	}

	boolean hasUnsetWidth(NodeView node) {
		return node.getWidth() == Math.PI;
	}

}
