package svg.export;

import app.table.NodeLabel;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

class NodeLabelBinding {
  final NodeLabel nodeLabel;
  final NodeLabel labelCopy;
  private final Element element;
  private final GroupedPainter owner;

  NodeLabelBinding(GroupedPainter owner, Element element, NodeLabel label) {
    this.owner = owner;
    this.element = element;
    this.nodeLabel = label;
    this.labelCopy = new LabelCopy(label);
  }

  private class LabelCopy extends NodeLabel {
    LabelCopy(NodeLabel label) {
      super(label.getText(), label.getModel());
    }

    public void paint(Graphics2D graphics) {
      Element oldTopLevelGroup = owner.getTopLevelGroup();
      owner.setTopLevelGroup(element);
      try {
        nodeLabel.paint(graphics);
      } finally {
        owner.setTopLevelGroup(oldTopLevelGroup);
        // The hook runs in the finally block after the group is restored, so it runs even when the
        // original label's paint throws.
        owner.decorateNodeLabel(nodeLabel, element);
      }
    }
  }
}
