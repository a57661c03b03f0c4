/*
 * Base for node edits on a SourceExcludingFilter. It holds a NodeList of edited nodes, which
 * starts empty, starts with one node, or is a list the caller supplies.
 */
package app.table;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.reflect.Visitor;

abstract class EditAction extends SourceExcludingFilter {
    /**
     * Package-visible so subclasses and other edits can read another action's list directly.
     */
    final NodeList edits;

    EditAction(Visitor visitor) {
        super(visitor);
        this.edits = new NodeList();
    }

    EditAction(Visitor visitor, Node2 edit) {
        super(visitor);
        this.edits = new NodeList(edit);
    }

    EditAction(Visitor visitor, NodeList edits) {
        super(visitor);
        // The caller's list is stored as it is, not copied, so both sides see the same changes.
        this.edits = edits;
    }

    void addEdit(Node2 edit) {
        this.edits.add(edit);
    }
}
