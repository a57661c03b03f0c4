package app.mapping;

import app.table.Graph;

/** Gives every node a SELECTED/UNSELECTED hint: NodeHint under NODE_KEY, GroupHint under GROUP_KEY. */
public class SelectionHintModule extends LayoutModule {
    public static final String NODE_KEY = "SelectionHintModule.NODE_HINTS";
    public static final String GROUP_KEY = "SelectionHintModule.GROUP_HINTS";

    public SelectionHintModule() {
        // No options, so getOptionHandler returns null.
        super("Selection Hints", false);
    }

    public void start(Graph graph) {
        graph.addDataProvider(NODE_KEY, new NodeLabelMapping(this, graph));
        graph.addDataProvider(GROUP_KEY, new NodeTypeMapping(this, graph));
    }
}
