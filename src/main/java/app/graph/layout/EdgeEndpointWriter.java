/*
 * Writes an EdgeInfo's source and target paths as strings, then its representative as an
 * attribute, through the given GraphWriter.
 */
package app.graph.layout;

import java.io.IOException;

public class EdgeEndpointWriter implements ElementWriter {

	private PortConstraint portConstraint;
	
	public EdgeEndpointWriter(PortConstraint portConstraint) {
		super();
		this.portConstraint = portConstraint;
	}

	public void write(Object o, GraphWriter writer) throws IOException{

		final EdgeInfo edgeInfo = (EdgeInfo)o;
		
		try {
			writer.writeString("sourcePath", edgeInfo.getSourcePath());
			writer.writeString("targetPath", edgeInfo.getTargetPath());
						
			// A negative representative, such as -1, writes no representative attribute at all.
			if ( edgeInfo.getRepresentative() >= 0 ) {
				writer
				.writeAttribute("representative",edgeInfo.getRepresentative());
			}
		} catch (IOException ioe) {
			throw ioe;
		}
	}
}
