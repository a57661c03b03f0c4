package app.table;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Base of the grouping actions: the canvas they act on (given, or the one the event came from),
 * the group factory of its graph and whether the former selection is selected again.
 */
public abstract class GroupActionBase extends AbstractAction {
    private final Canvas target;
    /**
     * On by default.
     */
    private boolean selectingNew = true;

    protected GroupActionBase(String name, Canvas target) {
        super(name);
        this.target = target;
    }

    protected Canvas findTarget(ActionEvent e) {
        // A fixed target wins; otherwise the event's source when it is a Canvas, else null.
        return target != null ? target : e != null && e.getSource() instanceof Canvas ? (Canvas) e.getSource() : null;
    }

    public boolean isSelectingNew() {
        return selectingNew;
    }

    /** The graph's group hierarchy, which makes the groups; null when the graph has none. */
    protected app.table.grouping.ShadeRule factory(Graph graph) {
        // Null when the graph has no group hierarchy, which callers must allow for.
        return graph.getShadeRule();
    }
}
