package app.data;

import a.copy.CopyFactory;
import a.copy.GraphCopier;

/**
 * Graph copier; same as a.copy.GraphCopier.
 */
public class GraphTransfer extends GraphCopier {
    public GraphTransfer(CopyFactory factory) {
        super(factory);
    }
}
