package app.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import app.reflect.Edge;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node2;

/**
 * Undo support of a view: while recording is on it records the edits of the view's graph in an
 * UndoHistory (node and edge creation and removal, and the frame of a node marked as about to
 * change; all edits between an outermost begin() and end() are one step), undoes and redoes them,
 * and keeps its undo action enabled exactly while there is something to undo.
 */
public class UndoManager implements GraphListener {
    private final UndoHistory history = new UndoHistory();
    private final UndoAction undoAction = new UndoAction(this);
    private boolean recording;
    private boolean replaying;
    private Graph graph;
    private List bracket;
    private int depth;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean on) {
        recording = on;
    }

    /** The action that undoes the last step. */
    public Action getUndoAction() {
        return undoAction;
    }

    public void undo() {
        // Set while history replays, so graph events caused by undo are not recorded again.
        replaying = true;
        try {
            history.undo();
        } finally {
            replaying = false;
        }
        // Runs after replaying is reset, also when undo throws.
        refreshActions(this);
    }

    public void redo() {
        replaying = true;
        try {
            history.redo();
        } finally {
            replaying = false;
        }
        refreshActions(this);
    }

    /** Listens to g, the graph the view shows, in place of the one it showed. */
    void setGraph(Graph g) {
        // The old graph is unhooked first, so its events no longer reach this manager.
        if (graph != null) {
            graph.removeGraphListener(this);
        }
        graph = g;
        if (g != null) {
            g.addGraphListener(this);
        }
    }

    public void onGraphEvent(GraphEvent e) {
        if (e.getType() == GraphEvent.BATCH_BEGIN) {
            // Only the outermost begin starts a bracket; nested begins just count depth.
            if (depth++ == 0) {
                bracket = new ArrayList();
            }
        } else if (e.getType() == GraphEvent.BATCH_END) {
            // An empty bracket adds no step. Brackets are counted even when recording is off.
            if (--depth == 0 && !bracket.isEmpty()) {
                push(new Steps(bracket));
            }
        } else if (recording && !replaying
                && (e.getType() <= GraphEvent.EDGE_REINSERTED || e.getType() == GraphEvent.NODE_CHANGED)) {
            Step step = new Step(e.getType(), e.getData());
            if (depth > 0) {
                bracket.add(step);
            } else {
                push(step);
            }
        }
    }

    private void push(app.reflect.UndoAction step) {
        history.push(step);
        refreshActions(this);
    }

    /** Enables the undo action only while there is something to undo. */
    static void refreshActions(UndoManager m) {
        m.undoAction.setEnabled(m.history.canUndoRedo());
    }

    /** One graph change; a node change holds the node's frame from before it. */
    private class Step implements app.reflect.UndoAction {
        private final int type;
        private final Object element;
        private double[] frame;

        Step(int type, Object element) {
            this.type = type;
            this.element = element;
            if (type == GraphEvent.NODE_CHANGED) {
                // The frame is read while the event is handled, before the node has changed.
                frame = frameOf(graph.getNodeView((Node2) element));
            }
        }

        public void undo() {
            // Undoing a removal inserts the element again; undoing a creation removes it.
            apply(type == GraphEvent.NODE_REMOVED || type == GraphEvent.EDGE_REMOVED);
        }

        public void redo() {
            apply(type != GraphEvent.NODE_REMOVED && type != GraphEvent.EDGE_REMOVED);
        }

        /** Puts the element back (insert) or takes it out; a node change swaps the frames. */
        private void apply(boolean insert) {
            if (type == GraphEvent.NODE_CHANGED) {
                NodeView view = graph.getNodeView((Node2) element);
                double[] now = frameOf(view);
                // The old frame is applied and the current one kept, so each undo or redo swaps
                // the two.
                view.setFrame(frame[0], frame[1], frame[2], frame[3]);
                frame = now;
            } else if (element instanceof Node2) {
                if (insert) {
                    graph.reinsertNode((Node2) element);
                } else {
                    graph.removeNode((Node2) element);
                }
            } else if (insert) {
                graph.visit((Edge) element);
            } else {
                graph.removeEdge((Edge) element);
            }
            // Views are refreshed after every single step, including each step inside a bracket.
            graph.updateViews();
        }
    }

    private static double[] frameOf(NodeView v) {
        return new double[] {v.getX(), v.getY(), v.getWidth(), v.getHeight()};
    }

    /** The steps of one begin/end bracket, undone in reverse order. */
    private static class Steps implements app.reflect.UndoAction {
        private final List steps;

        Steps(List steps) {
            this.steps = steps;
        }

        public void undo() {
            // Reverse order, so later edits are undone before the edits they depend on.
            for (int i = steps.size() - 1; i >= 0; i--) {
                ((app.reflect.UndoAction) steps.get(i)).undo();
            }
        }

        public void redo() {
            // Forward order, the order the edits first happened.
            for (Object step : steps) {
                ((app.reflect.UndoAction) step).redo();
            }
        }
    }
}
