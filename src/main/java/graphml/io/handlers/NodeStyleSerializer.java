package graphml.io.handlers;

import app.table.EdgeLabel;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.SerializationContext;
import graphml.io.output.SerializationException;

/**
 * Writes a label bound to a table column (column: ShapeLabelModel) or row (FreeLabelModel) as a
 * NodeLabel: style, the element kind, the id of its column/row (the model parameter, as "ref") from
 * the IdGenerator of the table write, and the text.
 */
class NodeStyleSerializer {
    private final boolean column;

    NodeStyleSerializer(boolean column) {
        this.column = column;
    }

    void writeLabel(EdgeLabel label, GraphmlWriter w, SerializationContext ctx) throws SerializationException {
        // Looked up by the class named a.i.a.c.i, under which the table write registers its
        // IdGenerator.
        IdGenerator ids = (IdGenerator) ctx.lookup(TableNodeSerializer.loadClass("a.i.a.c.i"));
        // Without ids or a bound column or row no ref can be written, so the write fails.
        if (ids == null || label.getModelValue() == null) {
            throw new SerializationException("Table label without table ids or element");
        }
        w.startElement("NodeLabel", ReaderUtil.NS);
        ReaderUtil.writeStyle(label, w);
        // ref comes from the shared generator, so all labels of one column or row write the same
        // id.
        w.writeStringAttribute("kind", column ? "column" : "row").writeStringAttribute("ref", ids.idOf(label.getModelValue()));
        w.writeText(label.getText());
        w.endElement();
    }
}
