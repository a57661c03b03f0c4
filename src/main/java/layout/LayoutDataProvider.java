package layout;

/** The layout of a graph as an algorithm reads it, per node, edge and label. */
public interface LayoutDataProvider {
    RectangleView getNodeLayout(Object node);

    EdgeLayout getEdgeLayout(Object edge);

    LabelModel[] getPorts(Object node);

    EdgeLayoutData[] getEdgeLayouts(Object edge);

    java.awt.Rectangle getBounds();
}
