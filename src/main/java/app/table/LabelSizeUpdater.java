/*
 * Measures EdgeLabel instances and sets their reference size: after
 * CroppingHandler.SIZE_CALCULATOR runs, auto-size mode 1 takes the node's width, 2 its height and
 * 3 both, while other modes or a missing node keep the label's own reference values; other label
 * types are ignored.
 */
package app.table;

import java.awt.font.FontRenderContext;

final class LabelSizeUpdater implements LabelSizer {

    public void measureLabel(ClassLoaderCache aLabel, FontRenderContext frc) {
        if (aLabel instanceof EdgeLabel) {
            EdgeLabel label = (EdgeLabel) aLabel;
            label.needsMeasure = false;
            CroppingHandler.SIZE_CALCULATOR.calculateSize(aLabel, frc, label.autoSizeMode);
            double refWidth = label.referenceWidth;
            double refHeight = label.referenceHeight;

            switch (label.autoSizeMode) {
                case 2:
                    NodeView oNode = label.getNode();
                    if (oNode != null) {
                        refHeight = oNode.getHeight();
                    }
                    break;
                case 3:
                    oNode = label.getNode();
                    if (oNode != null) {
                        refWidth = oNode.getWidth();
                        refHeight = oNode.getHeight();
                    }
                    break;
                case 1:
                    oNode = label.getNode();
                    if (oNode != null) {
                        refWidth = oNode.getWidth();
                    }
                    break;
            }
            // Setting the size once after the switch means each mode changes only the dimensions
            // it names.
            label.setReferenceSize(refWidth, refHeight);
        }
    }

    public boolean containsPoint(ClassLoaderCache aLabel, double x, double y) {
        return aLabel.getShape().contains(x, y, true);
    }
}
