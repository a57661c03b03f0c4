package app.mapping;

import app.table.Graph;
import java.awt.Color;

/** Classifies nodes as MALE/FEMALE/FAMILY by their fill colour options (provider under KEY). */
public class FamilyTreeModule extends LayoutModule {
    public static final String KEY = "FamilyTreeModule.NODE_TYPES";

    public FamilyTreeModule() {
        // Needs options, since the colours below are stored there.
        super("Family Tree", true);
        // Defaults only; the user may change them in the option dialog before start.
        options.set("MALE_COLOR", new Color(0xCCCCFF));
        options.set("FEMALE_COLOR", new Color(0xFFCCCC));
        options.set("FAMILY_COLOR", Color.black);
    }

    public void start(Graph graph) {
        graph.addDataProvider(KEY, new FamilyColorMapping(this, graph, options));
    }
}
