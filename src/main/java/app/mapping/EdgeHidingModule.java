package app.mapping;

import app.reflect.EdgeCursor;
import app.reflect.EdgeMap;
import app.table.Graph;
import layout.LayoutGraphAdapter;
import org.priledor.tree.LevelLayouter;

/**
 * Tree layout of the view graph that leaves the selected edges out: they are hidden by an
 * EdgeHiderStage while the layout runs; their label layouts answer true under KEY. The layout copy
 * also carries the selection (SelectionStageBase.SELECTED_EDGES, and per label layout).
 */
public class EdgeHidingModule extends LayoutModule {
    public static final String KEY = "EdgeHidingModule.HIDDEN_LABELS";

    public EdgeHidingModule() {
        super("Layout Without Selected Edges", false);
    }

    public void start(Graph graph) {
        final LayoutGraphAdapter copy = new LayoutGraphAdapter(graph);
        EdgeMap hidden = copy.createEdgeMap();
        EdgeCursor original = graph.edges();
        // Walks the copy and the view graph in step, so both must list edges in the same order;
        // otherwise selection flags land on the wrong edges.
        for (EdgeCursor ec = copy.edges(); ec.ok(); ec.next(), original.next()) {
            hidden.setBool(ec.edge(), graph.isEdgeSelected(original.edge()));
        }
        // The same map drives hiding, the label filter and the selection, so all three agree.
        copy.addDataProvider(EdgeHiderStage.getEdgeHideKey(), hidden);
        copy.addDataProvider(KEY, new HiddenEdgeFilter(this, copy, hidden));
        new SelectionDataCollector(true).collectSelection(copy, hidden);
        final LevelLayouter tree = new LevelLayouter();
        // The anonymous wrapper lets EdgeHiderStage run the tree layouter through
        // app.layout.Layouter.
        new EdgeHiderStage(new app.layout.Layouter() {
            public void doLayout(app.layout.LayoutGraph g) {
                tree.doLayout(g);
            }

            public boolean canLayout(app.layout.LayoutGraph g) {
                return tree.canLayout(g);
            }
        }).doLayout(copy);
        copy.commit();
    }
}
