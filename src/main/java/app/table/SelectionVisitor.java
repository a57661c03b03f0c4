/*
 * Callbacks for a walk over nodes and edges; every method except visitNode takes an int mode, and
 * the edge methods get both end nodes along with the edge.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

interface SelectionVisitor {

	void visitNode(Node2 node);
	
	void visitStart(int mode);

	boolean visitCheck(int mode);
	
	boolean visitEdgeTest(Node2 source, Edge edge, Node2 target, int mode);

	void visitEdgeAccept(Node2 source, Edge edge, Node2 target, int mode);



}
