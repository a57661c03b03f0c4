package layout;

/** The layout of a graph as an algorithm reads it, per node, edge and label. */
public interface LayoutDataProvider {
    RectangleView getNodeLayout(Object node);

    EdgeLayout getGroupLayout(Object edge);

    LabelModel[] getPorts(Object node);

    EdgeLayoutData[] getEdgeLayouts(Object edge);

    java.awt.Rectangle getBounds();
}
