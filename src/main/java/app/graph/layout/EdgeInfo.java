package app.graph.layout;

/**
 * An edge between nodes of nested graphs: node paths like "3:1:7" (ids of the enclosing folder
 * nodes, then the node id) and the index of the representative edge, -1 for none.
 */
public class EdgeInfo {
    private final String sourcePath, targetPath;
    private final int representative;

    /**
     * Nothing is checked here: null paths and any representative index are stored as given.
     */
    public EdgeInfo(String sourcePath, String targetPath, int representative) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.representative = representative;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getRepresentative() {
        return representative;
    }
}
