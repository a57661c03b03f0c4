package app.mapping;

import app.table.Arrow;
import app.table.Graph;
import java.awt.Color;

/** Marks the edges whose style matches the option chosen under USE_AS_CRITERIA (provider under KEY). */
public class EdgeStyleModule extends LayoutModule {
    public static final String KEY = "EdgeStyleModule.MATCHING_EDGES";

    public EdgeStyleModule() {
        // true creates the option handler that the set calls below need.
        super("Edge Style", true);
        // Defaults: match on line colour, black; the arrow option starts at NONE.
        options.set("USE_AS_CRITERIA", "LINE_COLOR");
        options.set("LINE_COLOR", Color.black);
        options.set("TARGET_ARROW", Arrow.NONE);
    }

    public void start(Graph graph) {
        graph.addDataProvider(KEY, new EdgeStyleCriteria(this, graph, options));
    }
}
