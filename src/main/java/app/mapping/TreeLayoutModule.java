package app.mapping;

import app.layout.EdgeConstraint;
import app.layout.algorithms.tree.NodeLayoutDescriptor;
import app.reflect.DataProvider;
import app.table.Graph;
import layout.LayoutGraphAdapter;
import org.priledor.tree.LevelLayouter;

/**
 * Tree layout of the view graph; gives each node a descriptor (under KEY, read by the layouter
 * through the layout copy) built from the options ALIGNMENT (of a node in its layer),
 * LAYER_DISTANCE and NODE_DISTANCE, and each edge the side it leaves its source by (under
 * SOURCE_SIDE_KEY: the bottom, as the layout places it, unless an earlier provider there says
 * otherwise; any side for self-loops).
 */
public class TreeLayoutModule extends LayoutModule {
    public static final String KEY = LevelLayouter.NODE_DESCRIPTOR_KEY;
    public static final String SOURCE_SIDE_KEY = "TreeLayoutModule.SOURCE_SIDES";

    public TreeLayoutModule() {
        super("Tree Layout", true);
        // Defaults: alignment 0.5, layer distance 40, node distance 20; option() reads them as
        // numbers.
        options.set("ALIGNMENT", Double.valueOf(0.5));
        options.set("LAYER_DISTANCE", Double.valueOf(40));
        options.set("NODE_DISTANCE", Double.valueOf(20));
    }

    private double option(String name) {
        // Throws ClassCastException if an option holds a non-number, NullPointerException if it is
        // unset.
        return ((Number) options.get(name)).doubleValue();
    }

    public void start(Graph graph) {
        NodeLayoutDescriptor template = new NodeLayoutDescriptor();
        template.setAlignment(option("ALIGNMENT"));
        template.setLayerDistance(option("LAYER_DISTANCE"));
        template.setNodeDistance(option("NODE_DISTANCE"));
        // The descriptor provider goes under KEY before the copy is made, so the layouter reading
        // KEY through the copy can see it.
        graph.addDataProvider(KEY, new GridPortAssignmentMapping(this, template, graph, (byte) 0));
        DataProvider sides = graph.getDataProvider(SOURCE_SIDE_KEY);
        // Unwrapping an earlier FallbackMapping keeps repeated starts from nesting wrappers; the
        // earlier provider stays the one consulted.
        graph.addDataProvider(SOURCE_SIDE_KEY, new FallbackMapping(EdgeConstraint.create((byte) 2),
                sides instanceof FallbackMapping ? FallbackMapping.getDelegate((FallbackMapping) sides) : sides));
        LayoutGraphAdapter copy = new LayoutGraphAdapter(graph);
        LevelLayouter layouter = new LevelLayouter();
        // The layouter config also gets the distances, besides the per-node descriptors.
        layouter.getConfig().setLayerDistance(template.getLayerDistance());
        layouter.getConfig().setNodeDistance(template.getNodeDistance());
        layouter.doLayout(copy);
        copy.commit();
    }
}
