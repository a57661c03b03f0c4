/*
 * Builds one graph edge from a parsed edge element and its child parsers. The graphics,
 * LabelGraphics and edgeAnchor parsers are registered as properties, and onComponentChanged
 * collects their output into fields as each child completes. finish then looks up the source and
 * target nodes, creates the edge, attaches a view, applies anchor points and labels, and records
 * the edge by id. reset clears this per-edge state so the builder can be reused.
 */
package app.graph.layout;

import app.reflect.Edge;
import app.reflect.Node2;
import app.table.ChainHelper;
import app.table.EdgeView;
import app.table.NodeLabel;
import app.table.NodeView;
import app.table.PaintContext;
import app.table.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Builder for Edge objects.
 */
public class EdgeBuilder extends ElementParser {

	protected PaintContext graph;

	protected Map nodeMap, edgeMap;

	protected EdgeGraphicsParser graphics;

	private ElementParser edgeAnchor;

	protected EdgeView labels;

	/**
	 * Anchor offsets in half-node units, where zero means no offset; finish multiplies each by
	 * half the node's width or height.
	 */
	private double xSource, ySource, xTarget, yTarget;

	/**
	 * Holds one attribute map per completed LabelGraphics child, in the order the children
	 * completed.
	 */
	private List labelMaps = new ArrayList();

	
	private static final long chain = ChainHelper.combine(-1260453122340583193L,4954197140932578336L,null).advance(194234333909708L);

	protected LabelGraphicsParser labelGraphics;

	private Edge edge;

	public EdgeBuilder(PaintContext graph, Map nodeMap, Map edgeMap) {
		this.graph = graph;

		this.nodeMap = nodeMap;
		this.edgeMap = edgeMap;

		edgeAnchor = new ElementParser();

		graphics = new EdgeGraphicsParser();
		labelGraphics = new LabelGraphicsParser();

		setProperty("graphics", graphics);
		setProperty("LabelGraphics", labelGraphics);
		setProperty("edgeAnchor", edgeAnchor);
	};

	public void reset() {
		super.reset();
		labels = null;
		edge = null;
		xSource = ySource = xTarget = yTarget = 0;
		labelMaps.clear();
	}

	public void onComponentChanged(ElementParser component) {
		if (component == graphics)
			labels = graphics.getEdgeView();
		if (component == edgeAnchor) {
			xSource = edgeAnchor.getDouble("xSource");
			ySource = edgeAnchor.getDouble("ySource");
			xTarget = edgeAnchor.getDouble("xTarget");
			yTarget = edgeAnchor.getDouble("yTarget");
		}
		if (component == labelGraphics) {
			// Each finished label block appends one entry, so label i in applyLabels comes from
			// the i-th block.
			labelMaps.add(labelGraphics.getResult());
			labelGraphics.clear();
		}
	}

	protected void applyLabels() {
		if (labels == null)
			return;

		// Only non-empty label text replaces the view's text; an empty string keeps the existing
		// text.
		String text = getString("label");
		if (text.length() > 0) {
			labels.setLabelText(text);
		}

		if (labelGraphics != null)
			for (int i = 0; i < labelMaps.size(); i++) {
				Map map = (Map) labelMaps.get(i);
				if (!map.isEmpty()) {
					// A label is created only when fewer than i + 1 exist; the map styles label i,
					// or the last label when empty maps earlier in the list left fewer.
					if (labels.labelCount() < i + 1)
						labels.addLabel(labels.createLabel());
					NodeLabel label = labels
							.getLabel(Math.min(i, labels.labelCount() - 1));

					labelGraphics.setAttributes(map);
					labelGraphics.applyTo(label);

					// For an index_label, the label text becomes the edge element's integer id.
					if ("index_label".equals(map.get("type")))
						label.setText(Integer.toString(getInt("id")));
				}
			}

	}

	public void finish() {
		Node2 source, target;
		Edge edge;
		Object id;

		// Endpoints are found by their source and target attribute values; if either is missing,
		// no edge is created and getResult stays null.
		source = (Node2) nodeMap.get(attributes.get("source"));
		target = (Node2) nodeMap.get(attributes.get("target"));

		if (source != null && target != null) {
			// We found the instances -> create the edge

			edge = graph.createEdge(source, target);
			this.edge = edge;

			id = attributes.get("id");

			// Without a graphics child, the edge gets createCopy of the graph's default edge view.
			if (labels == null)
				labels = graph.getDefaultEdgeView().createCopy();
			graph.setEdgeView(edge, labels);

			// Both offsets zero means no anchor. For example, xSource 0.5 and ySource -1 on a 60
			// by 40 node give the point (15, -20).
			if (xSource != 0 || ySource != 0) {
				NodeView view = graph.getNodeView(edge.source());
				labels.setSourcePoint(new Point(xSource * view.getWidth() / 2, ySource
						* view.getHeight() / 2));
			}

			if (xTarget != 0 || yTarget != 0) {
				NodeView view = graph.getNodeView(edge.target());
				labels.setTargetPoint(new Point(xTarget * view.getWidth() / 2, yTarget
						* view.getHeight() / 2));
			}

			// Labels are applied after the view is attached to the edge.
			applyLabels();

			// Save edge map
			if (id != null)
				edgeMap.put(id, edge);

		}

	}

	public Object getResult() {
		return edge;
	}

}
