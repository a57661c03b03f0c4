package svg.export;

import app.table.EdgeLabel;
import app.table.NodeView;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

/**
 * Wraps a node label (EdgeLabel) so its painting lands in a given SVG group; the copy sits on the
 * node while painting, the original keeps the real state (twin of NodeLabelBinding).
 */
class EdgeLabelBinding {
    private final EdgeLabel edgeLabel;
    private final EdgeLabel labelCopy;
    private final Element element;
    private final GroupedPainter owner;

    EdgeLabelBinding(GroupedPainter owner, Element element, EdgeLabel label) {
        this.owner = owner;
        this.element = element;
        this.edgeLabel = label;
        // The copy takes only the original's text and model type; painting the copy paints the
        // original.
        this.labelCopy = new LabelCopy(label);
    }

    EdgeLabel getLabelCopy() {
        return labelCopy;
    }

    EdgeLabel getEdgeLabel() {
        return edgeLabel;
    }

    private class LabelCopy extends EdgeLabel {
        LabelCopy(EdgeLabel label) {
            super(label.getText(), label.getModelTypeCode());
        }

        /** Paints the original (placed on the copy's node meanwhile) into the binding's element. */
        public void paint(Graphics2D graphics) {
            // The group and the label's node are saved first, so the finally block restores both
            // even when painting throws.
            Element oldTopLevelGroup = owner.getTopLevelGroup();
            NodeView oldNode = edgeLabel.getNode();
            owner.setTopLevelGroup(element);
            try {
                // The original paints at the copy's node, so its output appears where the copy is
                // placed.
                edgeLabel.setNode(getNode());
                edgeLabel.paint(graphics);
            } finally {
                edgeLabel.setNode(oldNode);
                owner.setTopLevelGroup(oldTopLevelGroup);
                // Decoration runs after restoring, and also when painting threw.
                owner.decorateEdgeLabel(edgeLabel, element);
            }
        }
    }
}
