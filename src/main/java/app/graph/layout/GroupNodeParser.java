package app.graph.layout;

import app.table.Graph;
import app.table.NodeView;
import app.table.NodeViewGroup;
import app.graph.tree.ShadeRule;
import app.graph.tree.GroupRealizer;
import app.table.tree.ConsiderLabelsRealizer;
import app.reflect.Node2;
import app.reflect.EdgeList;
import app.geom.Insets;
import app.graph.GmlIOHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Parser for node elements that may be group nodes or carry an inner graph.
 */
public class GroupNodeParser extends ElementParser {
	protected NodeFactory nodeFactory;
	protected Node2 innerGraphNode;
	protected NodeLayoutApplier context;
	public GroupNodeParser(Graph graph, Map id2NodeMap, NodeLayoutApplier context, NodeFactory nodeFactory) {
		super(graph, id2NodeMap);
		this.nodeFactory = nodeFactory;
		this.context = context;
	}
	
	/**
	 * Clears innerGraphNode so the next element does not reuse this node. finishElement and
	 * getGraphElement both key on it.
	 */
	public void resetGroupNode() {
		super.resetGroupNode();
		innerGraphNode = null;		
	}

	
	public void startElement(String name) {
		// Only a "graph" element met at depth 0 starts an inner graph. It creates the folder node
		// and registers an inner parser under the graph's id so the nested content fills the
		// folder's inner graph.
		if (depth == 0 && "graph".equals(name)) {
			//we are parsing an inner graph
			ShadeRule rule = ShadeRule.forGraph(graph);
			if (rule != null) {
				innerGraphNode = rule.createFolderNode(graph);
				Graph inner= (Graph)rule.getInnerGraph(innerGraphNode);
				GraphParser innerParser = (GraphParser)nodeFactory.createParser(inner, context);
				final Object graphId = attributes.get("id");
				context.subParsers.put(graphId, innerParser);				
				registerSubParser(name, innerParser);
			}
		}	

		super.startElement(name);
		
	}
	
	public void finishElement() {
		String graphUrl = (String)attributes.get("graphUrl");
		
		// graphUrl is used only if no inline inner graph was parsed. If loading fails, the folder
		// node is removed, innerGraphNode goes back to null and the element is handled as a group
		// node or an ordinary node.
		if (graphUrl != null && innerGraphNode == null) {
			ShadeRule rule = ShadeRule.forGraph(graph);
			if (rule != null) {
				//try to read an inner graph
				innerGraphNode = graph.createNode();
				rule.convertToFolder(innerGraphNode);
				
				Graph innerGraph = (Graph)rule.getInnerGraph(innerGraphNode);
				try {
					new GmlIOHandler().read(innerGraph, graphUrl);
				} catch (IOException ioe) {
					System.err.println("Could not load inner graph " + ioe);
					graph.removeNode(innerGraphNode);
					innerGraphNode = null;
				}
			} 
		}
		

		// Any realizer parsed from the element is copied onto the node's realizer or realizers.
		// Otherwise the node's own realizer is adopted, so configureRealizer always has one.
		if (innerGraphNode != null) {
			ShadeRule.forGraph(graph);
			if (this.realizer != null) {
				configureRealizer();
				replaceRealizer(innerGraphNode,this.realizer);
				applyGroupSettings(graph.getRealizer(innerGraphNode));
			} else {
				
				this.realizer = graph.getRealizer(innerGraphNode);
				configureRealizer();
			}
			
			// super.finishElement() is not called on this path, so the id is mapped to the node
			// here.
			id2NodeMap.put(attributes.get("id"),innerGraphNode);
		} else if (attributes.containsKey("isGroup") && 
					 ( "1".equals(attributes.get("isGroup")) || 
					   getBooleanAttribute("isGroup")
					 )
		) {
			// Reached when isGroup is "1" or reads as a true boolean.
			ShadeRule rule = ShadeRule.forGraph(graph);
			if (rule != null) {
				//add as ordinary node
				Node2 gn = rule.createGroupNode(graph);
				innerGraphNode = rule.asGroupNode(gn);
				if (this.realizer != null) {
					configureRealizer();
					replaceRealizer(innerGraphNode,this.realizer);
					applyGroupSettings(graph.getRealizer(innerGraphNode));
				} else {
					
					this.realizer = graph.getRealizer(innerGraphNode);
					configureRealizer();
				}
				id2NodeMap.put(attributes.get("id"),innerGraphNode);
			} else {
				// If the graph has no ShadeRule, the group flag is ignored and the element becomes
				// an ordinary node.
				super.finishElement();
			}
		} else {
			super.finishElement();
		}
		
		// Elements that share a gid are collected in parse order into one list in
		// context.portLayouts. The list is created on first use.
		Object gId = attributes.get("gid");
		if (gId != null) {
			EdgeList l = (EdgeList)context.portLayouts.get(gId);
			if (l == null){
				l = new EdgeList();
				context.portLayouts.put(gId, l);
			}
			l.add(getGraphElement());
		}
	}
	
	void applyGroupSettings(NodeView nodeRealizer) {
		
		// For a view group, only the selected realizer gets the insets and considerLabels.
		if (nodeRealizer instanceof NodeViewGroup) {
			nodeRealizer = ((NodeViewGroup)nodeRealizer).getSelectedRealizer();
		}
		
		if (nodeRealizer instanceof GroupRealizer) {
			((GroupRealizer)nodeRealizer).setBorderInsets(new Insets(
					graphics.getDouble("topBorderInset"),
					graphics.getDouble("leftBorderInset"),
					graphics.getDouble("bottomBorderInset"),					
					graphics.getDouble("rightBorderInset")					
			));
		}
		
		if (nodeRealizer instanceof ConsiderLabelsRealizer) {
			final boolean considerLabels = graphics.getBoolean("considerLabels");
			
			// considerLabels is only ever switched on here. A false value leaves the realizer's
			// current setting.
			if (considerLabels) {
				((ConsiderLabelsRealizer)nodeRealizer).setConsiderLabels(considerLabels);
			}
		}		
	}
	
	/**
	 * Replaces the realizer of the given node, or every realizer of its node view group,
	 * by a copy created from the given realizer.
	 * @param node the node whose realizer is replaced
	 * @param nodeRealizer the realizer to copy from
	 */
	void replaceRealizer(Node2 node, NodeView nodeRealizer) {
		if (  graph.getRealizer(node) instanceof NodeViewGroup) {
			
			NodeViewGroup nrg = (NodeViewGroup)graph.getRealizer(node);
			
			final NodeView cr =nrg.getSelectedRealizer(); 
			for ( int i = 0; i < nrg.realizerCount(); i++ ) {
				final NodeView currentRealizer = nrg.getRealizer(i);
				final NodeView newR = currentRealizer.createCopy(nodeRealizer);
				
				nrg.setRealizer(i, newR);
				// keep the copy of the selected realizer selected
				if ( currentRealizer == cr ) {
					nrg.setSelectedRealizer(nrg.getRealizer(i));					
				}				
			}
			return;
		}	
		graph.setRealizer(node, graph.getRealizer(node).createCopy(nodeRealizer));		
	}
	
	/**
	 * When a folder or group node was created here, that node is returned instead of the
	 * superclass element.
	 */
	public Object getGraphElement() {
		if (innerGraphNode != null) {
			return innerGraphNode;
		} else {
			return super.getGraphElement();
		}
	}
}
