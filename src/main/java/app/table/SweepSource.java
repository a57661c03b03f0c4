/*
 * Paints the size-snap feedback and gives its bounds. It draws a handle on the resized node along
 * one axis, then a handle on each fixed node in the sweep event. The graph is read from the tool's
 * canvas at each call.
 */
package app.table;

import app.reflect.Node2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Feedback for a size snap: marks the width (horizontal) or height of the resized node and of
 * every fixed node of the same size.
 */
class SweepSource implements Drawable {
    private final SnapTool tool;
    private final SweepEvent event;
    /**
     * True marks widths and false marks heights.
     */
    private final boolean horizontal;
    private final Node2 node;

    SweepSource(SnapTool tool, SweepEvent event, boolean horizontal, Node2 node) {
        this.tool = tool;
        this.event = event;
        this.horizontal = horizontal;
        this.node = node;
    }

    public void paint(Graphics2D g) {
        Graph graph = tool.getCanvas().getGraph();
        SnapTool.drawHandleOf(tool, g, graph, node, horizontal);
        for (int i = 0; i < event.nodes.size(); i++) {
            SnapTool.drawHandleOf(tool, g, graph, (Node2) event.nodes.get(i), horizontal);
        }
    }

    public Rectangle getBounds() {
        Graph graph = tool.getCanvas().getGraph();
        // Starts from the resized node's handle and grows to take in each fixed node's handle, so
        // the area covers every mark that paint draws.
        Rectangle2D r = SnapTool.getHandleBoundsOf(tool, graph, node, horizontal);
        for (int i = 0; i < event.nodes.size(); i++) {
            r.add(SnapTool.getHandleBoundsOf(tool, graph, (Node2) event.nodes.get(i), horizontal));
        }
        return r.getBounds();
    }
}
