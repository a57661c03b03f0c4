/*
 * Writes a node's realizer under the nodegraphics type. getData fetches the realizer that the
 * context's graph keeps for the node. writeData serializes it through a child context that carries
 * the realizer under the current-node-realizer property, so serializers that run for it can read
 * that property.
 */
package graphml.io.handlers;

import app.table.Graph;
import app.table.NodeView;
import app.reflect.Node2;
import a.i.a.output.AbstractSerializer;
import a.i.a.output.AttributeDefinition;
import a.i.a.output.ChildWriteContext;
import a.i.a.output.WriteContext;
import a.i.a.output.WriteException;

import java.util.Collection;

public class NodeGraphicsSerializer extends AbstractSerializer {

	@Override
  protected void writeData(WriteContext context, Object data) throws WriteException {
		// A null or non-NodeView realizer is skipped without writing anything.
		if (data instanceof NodeView) {
			// the realizer being written is made available to the child context
			ChildWriteContext childContext = new ChildWriteContext(context);
			childContext.setProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER", data);
			childContext.serialize(data);
		}
	}
	
	protected Object getData(WriteContext context, Object source) {
		Node2 e = (Node2) source;
		Graph gr = (Graph) context.getGraph();
		return gr.getNodeRealizer(e);
	}

	@Override
  public Collection getSupportedTypes() {
		// The base class's types are kept, and the nodegraphics type attribute is added to them.
		Collection configs = super.getSupportedTypes();
		configs.add(new AttributeDefinition("yfiles.type", null, "nodegraphics"));
		return configs;
	}
}
