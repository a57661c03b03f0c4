package app.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Default node cell editor: a text field over the node, started by a double click; Enter stores
 * its text (see TreeEditController).
 */
public class DefaultNodeEditor extends DefaultCellEditor implements NodeCellEditor {
    public DefaultNodeEditor() {
        // DefaultCellEditor with a text field starts on a double click.
        super(new JTextField());
    }

    public JComponent getNodeCellEditorComponent(Canvas view, NodeView node, Object value, boolean selected) {
        // Only the value is used; the view, the node and the selection state do not affect the
        // editor.
        delegate.setValue(value);
        return (JComponent) getComponent();
    }
}
