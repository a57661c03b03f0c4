/*
 * Writes an edge's realizer under the edgegraphics type: getData looks up the realizer that the
 * context's graph keeps for the edge, and writeData passes it to the context for serialization
 * only when it is a Label; anything else, null included, writes nothing.
 */
package graphml.io.handlers;

import app.table.Graph;
import app.table.Label;
import app.reflect.Edge;
import a.i.a.output.AbstractSerializer;
import a.i.a.output.AttributeDefinition;
import a.i.a.output.WriteContext;
import a.i.a.output.WriteException;

import java.util.Collection;

public class EdgeGraphicsSerializer extends AbstractSerializer {

	@Override
  protected void writeData(WriteContext context, Object data) throws WriteException {
		if (data instanceof Label) {
			context.serialize(data);
		}
	}
	
	protected Object getData(WriteContext context, Object source) {
		Edge e = (Edge) source;
		Graph gr = (Graph) context.getGraph();
		return gr.getEdgeRealizer(e);
	}

	@Override
  public Collection getSupportedTypes() {
		Collection configs = super.getSupportedTypes();
		configs.add(new AttributeDefinition("yfiles.type", null, "edgegraphics"));
		return configs;
	}
}
