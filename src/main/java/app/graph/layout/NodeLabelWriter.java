/*
 * Writes a node's index as its id and its view's label text, then, when set, a graphics section
 * filled by graphicsWriter and one LabelGraphics section per label filled by labelGraphicsWriter.
 */
package app.graph.layout;

import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeView;

import java.io.IOException;

public class NodeLabelWriter implements ElementWriter {


	/**
	 * Either writer may be null; a null graphicsWriter skips the graphics section, and a null
	 * labelGraphicsWriter skips every LabelGraphics section.
	 */
	private ElementWriter graphicsWriter;
	private ElementWriter labelGraphicsWriter;
	
	public NodeLabelWriter() {
		this(null,null);
	}
	
	public NodeLabelWriter(ElementWriter graphicsWriter, ElementWriter labelGraphicsWriter) {
		this.graphicsWriter = graphicsWriter;
		this.labelGraphicsWriter = labelGraphicsWriter;
	}

	public void write(Object o, GraphWriter writer) throws IOException{
		
		final Node2 node = (Node2)o;
		final Graph graph = (Graph)node.getGraph();
		NodeView nodeRealizer = graph.getRealizer(node);

			
		writer.writeAttribute("id", node.index());	
		
		String label = nodeRealizer.getLabelText();	
		try {
			writer.writeString("label", label);
			if (graphicsWriter != null) {
				writer.beginSection("graphics");
				// graphicsWriter is given the node's NodeView, not the node itself.
				graphicsWriter.write(nodeRealizer, writer);
				writer.endSection();
			}
		} catch (IOException ioe) {
			throw ioe;
		}
		
		if ( labelGraphicsWriter != null) {
			// One section is written per label in index order, so a view with 3 labels gets
			// LabelGraphics sections for labels 0, 1 and 2, all after the graphics section.
			for ( int k = 0; k < nodeRealizer.labelCount(); k++ ) {			
				
				writer.beginSection("LabelGraphics");				
				labelGraphicsWriter.write( nodeRealizer.getLabel(k), writer );
				writer.endSection();
			}
		}
	}

	/**
	 * @return the labelGraphicsWriter
	 */
	public ElementWriter getLabelGraphicsWriter() {
		return labelGraphicsWriter;
	}

	/**
	 * @param labelGraphicsWriter the labelGraphicsWriter to set
	 */
	public void setLabelGraphicsWriter(ElementWriter labelGraphicsWriter) {
		this.labelGraphicsWriter = labelGraphicsWriter;
	}

	/**
	 * @return the graphicsWriter
	 */
	public ElementWriter getGraphicsWriter() {
		return graphicsWriter;
	}

	/**
	 * @param graphicsWriter the graphicsWriter to set
	 */
	public void setGraphicsWriter(ElementWriter graphicsWriter) {
		this.graphicsWriter = graphicsWriter;
	}

}
