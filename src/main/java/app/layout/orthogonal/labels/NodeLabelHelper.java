/*
 * Collects the rectangles one layout-graph node's labels take up into a new ObjectList; a port
 * stub's own box comes first, then the label bounds.
 */
package app.layout.orthogonal.labels;

import app.geom.Rectangle;
import app.layout.LayoutGraph;
import app.layout.orthogonal.keys.DataKeys;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.ObjectList;
import layout.LabelLayoutData;
import layout.orthogonal.cluster.ports.PortLabelPlacer;

/** Yields the boxes a node's labels occupy; a port stub node's own box is its label's box. */
public class NodeLabelHelper {
    public ObjectList getLabelBoxes(LayoutGraph graph, Node2 node) {
        ObjectList boxes = new ObjectList();
        DataProvider ports = graph.getDataProvider(PortLabelPlacer.edgeLabelRefKey);
        // A node with an entry under the port label key is a stub, so its own bounds stand for its
        // label.
        if (ports != null && ports.get(node) != null) {
            boxes.add(new Rectangle(graph.getX(node), graph.getY(node), graph.getWidth(node), graph.getHeight(node)));
        }
        DataProvider dp = graph.getDataProvider(DataKeys.NODE_LABEL_KEY);
        // With no provider or no labels, only the stub box is returned, if there is one.
        Object[] labels = dp == null ? null : (Object[]) dp.get(node);
        if (labels != null) {
            for (Object o : labels) {
                boxes.add(((LabelLayoutData) o).getBounds());
            }
        }
        return boxes;
    }
}
