package app.mapping;

import app.layout.algorithms.tree.NodeLayoutDescriptor;
import app.table.Graph;
import layout.LayoutGraphAdapter;
import org.priledor.tree.LevelLayouter;

/**
 * Tree layout of the view graph; gives each node a descriptor (under KEY) built from the options
 * ALIGNMENT, LAYER_DISTANCE, NODE_DISTANCE and GRID_PORTS (grid port assignment mode).
 */
public class TreeLayoutModule extends LayoutModule {
    public static final String KEY = "TreeLayoutModule.NODE_DESCRIPTORS";

    public TreeLayoutModule() {
        super("Tree Layout", true);
        options.set("ALIGNMENT", Double.valueOf(0.5));
        options.set("LAYER_DISTANCE", Double.valueOf(40));
        options.set("NODE_DISTANCE", Double.valueOf(20));
        options.set("GRID_PORTS", Byte.valueOf((byte) 0));
    }

    private double option(String name) {
        return ((Number) options.get(name)).doubleValue();
    }

    public void start(Graph graph) {
        NodeLayoutDescriptor template = new NodeLayoutDescriptor();
        template.setAlignment(option("ALIGNMENT"));
        template.setLayerDistance(option("LAYER_DISTANCE"));
        template.setNodeDistance(option("NODE_DISTANCE"));
        graph.addDataProvider(KEY, new GridPortAssignmentMapping(this, template, graph,
                ((Number) options.get("GRID_PORTS")).byteValue()));
        LayoutGraphAdapter copy = new LayoutGraphAdapter(graph);
        LevelLayouter layouter = new LevelLayouter();
        layouter.getConfig().setLayerDistance(template.getLayerDistance());
        layouter.getConfig().setNodeDistance(template.getNodeDistance());
        layouter.doLayout(copy);
        copy.commit();
    }
}
