package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * A Swing cell editor for editing a node's value in place over the node.
 */
public interface NodeCellEditor extends CellEditor {
    /** The component that edits value for node in view; it is placed over the node. */
    JComponent getNodeCellEditorComponent(Canvas view, NodeView node, Object value, boolean selected);
}
