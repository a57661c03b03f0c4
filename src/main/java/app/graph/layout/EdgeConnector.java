package app.graph.layout;

import app.reflect.Edge;
import app.reflect.Node2;
import app.table.ChainHelper;
import app.table.PaintContext;
import app.table.rules.ShadeRule;
import app.util.Log;

import java.util.Map;

/**
 * Connects two nodes, possibly inside nested sub parsers, through an existing representative edge
 * found by integer id.
 */
public class EdgeConnector extends ElementParser {

	private PaintContext graph;

	private Map edges;

	private Edge edge;

	private NodeLayoutApplier parser;

	private static final long chain = ChainHelper.combine(-7854870343426694832L,399773435638450074L,null).advance(219851631050030L);

	public EdgeConnector(PaintContext graph, Map edges, NodeLayoutApplier parser) {
		this.graph = graph;
		this.edges = edges;
		this.parser = parser;
	};

	public void finish() {
		String sourcePath, targetPath;
		int representative;

		try {
			sourcePath = (String) attributes.get("sourcePath");
			targetPath = (String) attributes.get("targetPath");
			// A missing "representative" gives -1; a failed lookup logs and returns, leaving
			// getResult null.
			representative = getInt("representative", -1);

			if (sourcePath != null && targetPath != null) {

				// Try to find the ShadeRule and connect the nodes with this
				// representative edge
				ShadeRule rule = ShadeRule.forGraph(graph);
				if (rule != null) {
					Node2 source = resolveNode(sourcePath, parser);
					Node2 target = resolveNode(targetPath, parser);

					Edge repEdge = (Edge) parser.edges
							.get(new Integer(representative));
					if (repEdge == null) {
						Log.log(this, 2,
								"Did not find representative edge "
										+ representative);
						System.out
								.println("Did not find representative edge "
										+ representative);
						return;
					}

					rule.connect(repEdge, source, target);
					this.edge = repEdge;

				}
			} else
				System.out.println("Could not find source or target for "
						+ sourcePath + " and " + targetPath);
		} catch (NumberFormatException e) {
			Log.log(e);
		}

	}

	/**
	 * Resolves a node path; every "key:" prefix selects the sub parser
	 * registered under that key.
	 */
	protected Node2 resolveNode(String path, NodeLayoutApplier parser) {
		Node2 result;
		Integer subKey;
		NodeLayoutApplier subParser;

		int pos = path.indexOf(':');
		if (pos < 0) {
			// No : found -> look for the given node
			result = (Node2) parser.nodes.get(new Integer(path));
		} else {
			// There is a :. Get the integer key before this colon and search
			// for the sub parser with this key. Then resolve the rest of the
			// path in this sub parser
			subKey = new Integer(path.substring(0, pos));
			subParser = (NodeLayoutApplier) parser.subParsers.get(subKey);
			if (subParser == null) {
				// we did not produce any subparser - there must be an error!
				// Give a warning and return null

				Log.log(this, 2,
						"Did not find parser for node " + subKey + " in "
								+ parser);
				return null;
			}

			// Now call resolveNode again with the subparser
			result = resolveNode(path.substring(pos + 1), subParser);
		}

		return result;
	}

	public Object getResult() {
		return edge;
	}

}
