package app.graph.layout2;

import java.util.List;

/**
 * Container of NodeLayout elements: a table (its top-level NodeLayouts) or a NodeLayout (its
 * children).
 */
public interface TableElement {

    /**
     * Children in layout order, top to bottom.
     */
    public List getChildren();

    public int getChildCount();
}
