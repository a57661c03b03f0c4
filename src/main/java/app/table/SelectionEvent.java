package app.table;

import java.util.EventObject;

/**
 * The selection state of one element (node, edge or bend) of a graph changed.
 */
public class SelectionEvent extends EventObject {
    private final Object subject;

    /**
     * The graph is the event source; getGraph casts it back.
     */
    public SelectionEvent(PaintContext graph, Object subject) {
        super(graph);
        this.subject = subject;
    }

    public Object getSubject() {
        return subject;
    }

    public PaintContext getGraph() {
        return (PaintContext) getSource();
    }
}
