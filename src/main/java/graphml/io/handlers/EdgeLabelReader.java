package graphml.io.handlers;

import app.graph.layout2.LayoutNode;
import app.table.EdgeLabel;
import app.table.grid.FreeLabelModel;
import app.table.grid.ShapeLabelModel;
import graphml.io.input.DeserializationException;
import graphml.io.input.ReadContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a table-bound node label (a NodeLabel with a ref attribute) written by NodeStyleSerializer: its style and text, and its model
 * bound to the column or row whose id the IdRegistry of the table read resolves.
 */
class EdgeLabelReader {
    private final LayoutNode table;

    EdgeLabelReader(LayoutNode table) {
        this.table = table;
    }

    static boolean isTableLabel(Node child) {
        // Only NodeLabel elements that carry a ref attribute count as table labels.
        return child.getNodeType() == Node.ELEMENT_NODE && "NodeLabel".equals(child.getLocalName())
                && ((Element) child).hasAttribute("ref");
    }

    /** A new label of the table's kind, not yet added. */
    EdgeLabel read(ReadContext ctx, Node element) {
        // The element is not read here; readInto fills the label.
        return table.createLabel();
    }

    void readInto(ReadContext ctx, Node element, EdgeLabel label) throws DeserializationException {
        // Style and text are applied before the ref is resolved.
        ReaderUtil.applyStyle(element, label, new LabelStyleCallback(null), ctx);
        IdRegistry ids = (IdRegistry) ctx.lookup(TableNodeSerializer.loadClass("a.i.a.c.c"));
        // Without a registry in the context, every ref counts as unknown.
        Object target = ids == null ? null : ids.get(((Element) element).getAttribute("ref"));
        if (target == null) {
            throw new DeserializationException("Unknown table element " + ((Element) element).getAttribute("ref"));
        }
        // Any kind other than exactly "column", including a missing kind, binds a FreeLabelModel.
        boolean column = "column".equals(((Element) element).getAttribute("kind"));
        label.setModelWithValue(column ? (layout.LabelModel) new ShapeLabelModel() : (layout.LabelModel) new FreeLabelModel(), target);
    }
}
