/*
 * Fills one shared JLabel from the node on each call, so a returned component shows the latest
 * node only.
 */
package app.table;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** Default node cell renderer: a centred label showing the value, with the node's colours. */
public class DefaultNodeRenderer implements CellRenderer {
    private final JLabel label = new JLabel("", JLabel.CENTER);

    public Component getNodeCellRendererComponent(Canvas view, NodeView node, Object value, boolean selected) {
        label.setText(value == null ? "" : value.toString());
        // Without a fill colour the label stays transparent.
        label.setOpaque(node.getFillColor() != null);
        label.setBackground(node.getFillColor());
        // Selected nodes get a 2-pixel border, others 1; no line colour means no border.
        label.setBorder(node.getLineColor() == null ? null
                : BorderFactory.createLineBorder(node.getLineColor(), selected ? 2 : 1));
        return label;
    }
}
