/*
 * Writes and reads a table node's layout as a nested GraphML Table element next to the node data
 * handled by NodeSerializer. On write, writeGraph registers an IdGenerator in a wrapping context
 * and lets the base class write first. writeTable then emits default sizes, three insets blocks,
 * and recursive Columns and Rows trees whose entries take ids from that generator. On read,
 * readGraph registers an IdRegistry in a wrapping context, applies the Table child through
 * readTable and its reader callbacks, and runs the base read with auto-resizing switched off. The
 * Class objects used as lookup keys are loaded by name once and cached in static fields.
 */
package graphml.io.handlers;

import app.geom.Insets;
import app.model.LayoutModel;
import app.table.EdgeLabel;
import app.table.Fingerprint;
import app.table.NodeView;
import app.table.grid.FreeLabelModel;
import app.graph.layout2.LayoutItem;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.NodeLayout;
import app.table.grid.ShapeLabelModel;
import app.graph.layout2.TableElement;
import app.graph.layout2.TableGroup;
import app.graph.layout2.TableRow;
import app.reflect.Visitor;
import graphml.io.input.DeserializationException;
import graphml.io.input.ReadContext;
import graphml.io.input.ReadContextWrapper;
import graphml.io.input.XmlHelper;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.RegisteringContext;
import graphml.io.output.SerializationContext;
import graphml.io.output.SerializationException;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableNodeSerializer extends NodeSerializer {
    /**
     * Set only by the constructor; readNode uses it to decide whether an error from a child
     * element is swallowed (true) or propagated (false).
     */
    private final boolean strict;
    /**
     * Static caches filled on first use through loadClass, so the first lookup in any instance
     * serves every later one.
     */
    static Class tableClass;
    static Class columnIdClass;
    static Class idRegistryClass;

    private static final long keyCode =
        Fingerprint.create(2647705456606180692L, 4035302432464052910L, null).toKey(237840754471490L);

    /**
     * Defaults to non-strict reading, so read errors in node children reach the caller.
     */
    public TableNodeSerializer() {
        this(false);
    }

    public TableNodeSerializer(final boolean strict) {
        this.strict = strict;
    }

    public boolean isStrict() {
        return this.strict;
    }

    public String getElementName() {
        long key = keyCode ^ 0x40703B9F1599L;
        return "TableNode";
    }

    /**
     * Loads the class on the first call and stores it in tableClass; later calls return the cached
     * value without calling Class.forName again.
     */
    public Class getTableClass() {
        long key = keyCode ^ 0x3D3298930660L;
        try {
            if (tableClass == null) {
                return tableClass = loadClass("app.graph.layout2.LayoutNode");
            }
        } catch (final RuntimeException e) {
            throw e;
        }
        return tableClass;
    }

    public void writeGraph(final NodeView realizer,
                           final GraphmlWriter w,
                           final SerializationContext ctx) throws SerializationException {
        long key = keyCode ^ 0x6EED22F118F9L;
        // The wrapper carries the IdGenerator registered below, so writeColumn and writeRow can
        // fetch it with ctx.lookup under the same Class key.
        final RegisteringContext cm = new RegisteringContext(ctx);
        final Class idClass = columnIdClass == null ? (columnIdClass = loadClass("a.i.a.c.i")) : columnIdClass;
        cm.register(idClass, new IdGenerator());
        // Base node data is written before the Table element, and the wrapping context is passed
        // on so lookups made there see the generator too.
        super.writeGraph(realizer, w, cm);
        // realizer must be a LayoutNode; otherwise the cast throws ClassCastException after the
        // base content has already been written.
        writeTable((LayoutNode) realizer, w, cm);
    }

    protected void writeTable(final LayoutNode table,
                              final GraphmlWriter w,
                              final SerializationContext ctx) {
        long key = keyCode ^ 0x70D32F8A2577L;
        // Table carries the five table-wide defaults as attributes, and its children follow in a
        // fixed order: DefaultColumnInsets, DefaultRowInsets, the group's Insets, then Columns and
        // Rows.
        w.startElement("Table", "http://www.yworks.com/xml/graphml")
                .writeAttribute("defaultMinimumColumnWidth", table.getDefaultMinimumColumnWidth())
                .writeAttribute("defaultColumnWidth", table.getDefaultColumnWidth())
                .writeAttribute("defaultMinimumRowHeight", table.getDefaultMinimumRowHeight())
                .writeAttribute("defaultRowHeight", table.getDefaultRowHeight())
                .writeAttribute("autoResizeTable", table.isAutoResizeTable());
        writeInsets(table.getDefaultColumnInsets(), "DefaultColumnInsets", w);
        writeInsets(table.getDefaultRowInsets(), "DefaultRowInsets", w);
        // Both trees come from the table's TableGroup: getChildren supplies the top-level columns
        // and getRowList the top-level rows.
        final TableGroup group = table.getTableGroup();
        writeInsets(group.getInsets(), "Insets", w);
        writeColumns(group.getChildren(), w, ctx);
        writeRows(group.getRowList(), w, ctx);
        w.endElement();
    }

    private void writeColumns(final List columns,
                              final GraphmlWriter w,
                              final SerializationContext ctx) {
        long key = keyCode ^ 0x5D86873F9AACL;
        int flag = ControlFlags.flag;
        // An empty list writes nothing, not even an empty Columns element, so a column without
        // children adds no markup for them.
        if (!columns.isEmpty()) {
            w.startElement("Columns", "http://www.yworks.com/xml/graphml");
            for (final Iterator iterator = columns.iterator(); iterator.hasNext(); ) {
                try {
                    // Each entry must be a TableRow; any other type fails the cast with
                    // ClassCastException after the Columns element has been opened.
                    final TableRow column = (TableRow) iterator.next();
                    writeColumn(column, w, ctx);
                    if (flag != 0)
                        return;
                    if (flag == 0)
                        continue;
                    break;
                } catch (final RuntimeException e) {
                    throw e;
                }
            }
            w.endElement();
        }
    }

    protected void writeColumn(final TableRow column,
                               final GraphmlWriter w,
                               final SerializationContext ctx) {
        long key = keyCode ^ 0x5EE7FA5E903AL;
        final GraphmlWriter columnWriter;
        Class idClass;
        try {
            columnWriter = w.startElement("Column", "http://www.yworks.com/xml/graphml");
            idClass = columnIdClass == null ? (columnIdClass = loadClass("a.i.a.c.i")) : columnIdClass;
        } catch (final RuntimeException e) {
            throw e;
        }
        // The cast assumes ctx.lookup returns the IdGenerator registered in writeGraph, so this
        // method needs a context derived from that wrapper.
        columnWriter.writeStringAttribute("id", ((IdGenerator) ctx.lookup(idClass)).idOf(column))
                .writeAttribute("minimumWidth", column.getMinimumWidth())
                .writeAttribute("width", column.getWidth());
        writeInsets(column.getInsets(), "Insets", w);
        // Recursing through writeColumns nests child columns inside this Column element after its
        // Insets, so the output follows the column tree level by level.
        writeColumns(column.getChildren(), w, ctx);
        w.endElement();
    }

    private void writeRows(final List rows,
                           final GraphmlWriter w,
                           final SerializationContext ctx) {
        long key = keyCode ^ 0x6EBA358C03F6L;
        int flag = ControlFlags.flag;
        // As with columns, an empty row list produces no Rows element.
        if (!rows.isEmpty()) {
            w.startElement("Rows", "http://www.yworks.com/xml/graphml");
            for (final Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
                try {
                    // Entries must be NodeLayout instances for the cast to succeed.
                    final NodeLayout row = (NodeLayout) iterator.next();
                    writeRow(row, w, ctx);
                    if (flag != 0)
                        return;
                    if (flag == 0)
                        continue;
                    break;
                } catch (final RuntimeException e) {
                    throw e;
                }
            }
            w.endElement();
        }
    }

    protected void writeRow(final NodeLayout row,
                            final GraphmlWriter w,
                            final SerializationContext ctx) {
        long key = keyCode ^ 0x7574F0091E75L;
        final GraphmlWriter rowWriter;
        Class idClass;
        try {
            rowWriter = w.startElement("Row", "http://www.yworks.com/xml/graphml");
            idClass = columnIdClass == null ? (columnIdClass = loadClass("a.i.a.c.i")) : columnIdClass;
        } catch (final RuntimeException e) {
            throw e;
        }
        // Row ids come from the same IdGenerator as column ids, looked up under the same Class
        // key.
        rowWriter.writeStringAttribute("id", ((IdGenerator) ctx.lookup(idClass)).idOf(row))
                .writeAttribute("minimumHeight", row.getWidth())
                .writeAttribute("height", row.getHeight());
        writeInsets(row.getMargin(), "Insets", w);
        // getChildRows drives the recursion, so nested rows appear inside this Row element after
        // its Insets.
        writeRows(row.getChildRows(), w, ctx);
        w.endElement();
    }


    /**
     * Emits an empty element named by the caller with all four insets fields as attributes, so one
     * shape serves DefaultColumnInsets, DefaultRowInsets and per-item Insets; a null insets throws
     * NullPointerException on the first field access.
     */
    private void writeInsets(final Insets insets, final String name, final GraphmlWriter w) {
        long key = keyCode ^ 0x232D0165BC4L;
        w.startElement(name, "http://www.yworks.com/xml/graphml")
                .writeAttribute("top", insets.top)
                .writeAttribute("left", insets.left)
                .writeAttribute("bottom", insets.bottom)
                .writeAttribute("right", insets.right)
                .endElement();
    }

    /**
     * Labels are routed by their model: a ShapeLabelModel goes to NodeStyleSerializer(true), a
     * FreeLabelModel to NodeStyleSerializer(false), and any other model to the base writer. While
     * ControlFlags.flag is zero, each label takes exactly one of these paths.
     */
    protected void writeNode(final EdgeLabel label,
                             final GraphmlWriter w,
                             final SerializationContext ctx) throws SerializationException {
        int flag = ControlFlags.flag;
        final LayoutModel model = label.getModel();
        try {
            if (model instanceof ShapeLabelModel) {
                new NodeStyleSerializer(true).writeLabel(label, w, ctx);
                if (flag == 0)
                    return;
            }
        } catch (final SerializationException e) {
            throw e;
        }
        try {
            if ((model instanceof FreeLabelModel)) {
                new NodeStyleSerializer(false).writeLabel(label, w, ctx);
                if (flag == 0)
                    return;
            }
        } catch (final SerializationException e) {
            throw e;
        }
        super.writeNode(label, w, ctx);
    }

    public void readGraph(final NodeView realizer,
                          final Node node,
                          final ReadContext ctx) throws DeserializationException {
        long key = keyCode ^ 0x2854EE30A699L;
        // The wrapper holds the IdRegistry that readColumn and readRow fill with id-to-item
        // mappings, keyed by the Class loaded from the name below.
        final ReadContextWrapper cm = new ReadContextWrapper(ctx);
        final Class idClass = idRegistryClass == null ? (idRegistryClass = loadClass("a.i.a.c.c")) : idRegistryClass;
        cm.register(idClass, new IdRegistry());
        final LayoutNode table = (LayoutNode) realizer;
        final Node tableChild = XmlHelper.findChild(node, "Table", "http://www.yworks.com/xml/graphml");
        // Without a Table child, the table keeps its current defaults, insets and rows, and only
        // the base node data is read.
        if (tableChild != null) {
            readTable(table, tableChild, cm);
        }
        // Auto-resizing is sampled after readTable, so it reflects the file's autoResizeTable
        // value. It is then switched off while the base class reads the node, and switched back on
        // only if that read finishes without throwing.
        final boolean autoResize = table.isAutoResizeTable();
        if (autoResize) {
            table.setAutoResizeTable(false);
        }
        try {
            super.readGraph(realizer, node, cm);
            if (autoResize)
                table.setAutoResizeTable(true);
        } catch (final DeserializationException e) {
            throw e;
        }
    }

    /**
     * Works in three phases. First each attribute value is captured, with a missing attribute
     * falling back to the table's current value, and each default is zeroed right after its own
     * value is parsed. The default insets are then cleared and auto-resizing disabled while
     * DefaultInsetsReader handles the child elements. Finally the captured values and the possibly
     * replaced insets are applied. For example, with defaultColumnWidth="80", no minimum attribute
     * and a current minimum of 10, children are read with both at 0, then set to 80 and 10. A
     * malformed number throws NumberFormatException and leaves the earlier defaults zeroed.
     */
    public void readTable(final LayoutNode table,
                          final Node node,
                          final ReadContext ctx) {
        long key = keyCode ^ 0x65561CF2158FL;
        int flag = ControlFlags.flag;
        final NamedNodeMap nm = node.getAttributes();
        final Node defaultColumnWidth = nm.getNamedItem("defaultColumnWidth");

        try {
            final double customColumnWidth = defaultColumnWidth != null ? Double.parseDouble(defaultColumnWidth.getNodeValue()) : table.getDefaultColumnWidth();
            table.setDefaultColumnWidth(0.0D);

            final Node defaultMinimumColumnWidth = nm.getNamedItem("defaultMinimumColumnWidth");
            final double customMinimumColumnWidth = defaultMinimumColumnWidth != null ? Double.parseDouble(defaultMinimumColumnWidth.getNodeValue()) : table.getDefaultMinimumColumnWidth();
            table.setDefaultMinimumColumnWidth(0.0D);

            final Node defaultRowHeight = nm.getNamedItem("defaultRowHeight");
            final double customRowHeight = defaultRowHeight != null ? Double.parseDouble(defaultRowHeight.getNodeValue()) : table.getDefaultRowHeight();
            table.setDefaultRowHeight(0.0D);

            final Node defaultMinimumRowHeight = nm.getNamedItem("defaultMinimumRowHeight");
            final double customMinimumRowHeight = defaultMinimumRowHeight != null ? Double.parseDouble(defaultMinimumRowHeight.getNodeValue()) : table.getDefaultMinimumRowHeight();
            table.setDefaultMinimumRowHeight(0.0D);

            final Node autoResizeTable = nm.getNamedItem("autoResizeTable");
            // Boolean.valueOf yields true only for the text true in any letter case, so any other
            // present value, such as yes or 1, turns resizing off.
            final boolean customResizeTable = autoResizeTable != null ? Boolean.valueOf(autoResizeTable.getNodeValue()).booleanValue() : table.isAutoResizeTable();
            Insets customColumnInsets = table.getDefaultColumnInsets();
            table.setDefaultColumnInsets(null);
            Insets customRowInsets = table.getDefaultRowInsets();
            table.setDefaultRowInsets(null);

            table.setAutoResizeTable(false);

            // The two-slot array lets the callback hand back replacements: slot 0 holds the column
            // insets and slot 1 the row insets, each starting from the table's previous value.
            final Insets[] defaultInsets = {customColumnInsets, customRowInsets};

            forEachChild(node, new DefaultInsetsReader(this, defaultInsets, table, ctx));

            customColumnInsets = defaultInsets[0];
            customRowInsets = defaultInsets[1];

            // Insets are restored before the sizes, and auto-resizing is set last, after every
            // other default has its final value.
            table.setDefaultColumnInsets(customColumnInsets);
            table.setDefaultRowInsets(customRowInsets);

            table.setDefaultColumnWidth(customColumnWidth);
            table.setDefaultMinimumColumnWidth(customMinimumColumnWidth);
            table.setDefaultRowHeight(customRowHeight);
            table.setDefaultMinimumRowHeight(customMinimumRowHeight);
            table.setAutoResizeTable(customResizeTable);

            if (flag != 0) {
                int count = Visitor.count;
                count++;
                Visitor.count = count;
            }

        } catch (final RuntimeException e) {
            throw e;
        }

    }

    /**
     * Private; code in the package reaches it through dispatchColumns. Each GraphML child of node
     * goes to LayoutItemReader with the nested item as its target.
     */
    private void readColumns(LayoutItem nestedTable,
                                Node node,
                                final ReadContext ctx) {
        forEachChild(node, new LayoutItemReader(this, nestedTable, ctx));
    }

    /**
     * A present id is registered in the IdRegistry from readGraph's wrapping context, so this
     * method needs that context. minimumWidth is applied before width, and absent attributes leave
     * the column's current values alone. Child elements are then passed to ColumnChildReader.
     */
    protected void readColumn(final TableRow column,
                              final Node node,
                              final ReadContext ctx) {
        long key = keyCode ^ 0x388ACD7C3C61L;
        final NamedNodeMap nm = node.getAttributes();
        final Node nodeId = nm.getNamedItem("id");
        try {
            if (nodeId != null) {
                Class idClass;
                try {
                    idClass = idRegistryClass == null ? (idRegistryClass = loadClass("a.i.a.c.c")) : idRegistryClass;
                    ((IdRegistry) ctx.lookup(idClass)).register(nodeId.getNodeValue(), column);
                } catch (final RuntimeException e) {
                    throw e;
                }
            }
            final Node minimumWidth = nm.getNamedItem("minimumWidth");
            if (minimumWidth != null) {
                final double minWidth = Double.parseDouble(minimumWidth.getNodeValue());
                column.setMinimumWidth(minWidth);
            }
        } catch (final RuntimeException e) {
            throw e;
        }
        try {
            final Node width = nm.getNamedItem("width");
            if (width != null) {
                column.setWidth(Double.parseDouble(width.getNodeValue()));
            }
        } catch (final RuntimeException e) {
            throw e;
        }
        forEachChild(node, new ColumnChildReader(this, column, ctx));
    }


    /**
     * Reached from package code through dispatchRows; each GraphML child of node goes to
     * TableElementChildReader for the given item.
     */
    private void readRows(TableElement item,
                                  Node node,
                                  final ReadContext ctx) {
        forEachChild(node, new TableElementChildReader(this, item, ctx));
    }

    /**
     * Follows the same sequence as readColumn for rows: id registration, then the two size
     * attributes when present, then the child elements through RowChildReader.
     */
    protected void readRow(final NodeLayout row,
                           final Node node,
                           final ReadContext ctx) {
        long key = keyCode ^ 0x5107829DC0A8L;
        final NamedNodeMap nm = node.getAttributes();
        final Node nodeId = nm.getNamedItem("id");
        try {
            if (nodeId != null) {
                Class idClass;
                try {
                    idClass = idRegistryClass == null ? (idRegistryClass = loadClass("a.i.a.c.c")) : idRegistryClass;
                    ((IdRegistry) ctx.lookup(idClass)).register(nodeId.getNodeValue(), row);
                } catch (final RuntimeException e) {
                    throw e;
                }
            }
            final Node minimumHeight = nm.getNamedItem("minimumHeight");
            if (minimumHeight != null) {
                final double height = Double.parseDouble(minimumHeight.getNodeValue());
                row.setWidth(height);
            }
        } catch (final RuntimeException e) {
            throw e;
        }
        try {
            final Node height = nm.getNamedItem("height");
            if (height != null) {
                row.setHeight(Double.parseDouble(height.getNodeValue()));
            }
        } catch (final RuntimeException e) {
            throw e;
        }
        forEachChild(node, new RowChildReader(this, row, ctx));
    }

    /**
     * Each side missing from the element defaults to 0.0, so an Insets element with only top="5"
     * and right="2" gives Insets(5, 0, 0, 2) in top, left, bottom, right order; a non-numeric
     * value throws NumberFormatException.
     */
    private static Insets readInsets(final Node node) {
        long key = keyCode ^ 0x2EC1CB2E2A2L;
        final NamedNodeMap nm = node.getAttributes();
        final Node top = nm.getNamedItem("top");
        final double t = top != null ? Double.parseDouble(top.getNodeValue()) : 0.0D;
        final Node left = nm.getNamedItem("left");
        final double l = left != null ? Double.parseDouble(left.getNodeValue()) : 0.0D;
        final Node bottom = nm.getNamedItem("bottom");
        final double b = bottom != null ? Double.parseDouble(bottom.getNodeValue()) : 0.0D;
        final Node right = nm.getNamedItem("right");
        final double r = right != null ? Double.parseDouble(right.getNodeValue()) : 0.0D;
        return new Insets(t, l, b, r);
    }

    /**
     * A DeserializationException or RuntimeException raised while reading this child is swallowed
     * when strict is true, and the method returns normally; when strict is false, the exception is
     * rethrown.
     */
    protected void readNode(final NodeView realizer,
                            final Node node,
                            final ReadContext ctx) throws DeserializationException {
        final boolean strict = isStrict();
        try {
            // Table label children are read and added to the node here. While the flag is zero,
            // they are not passed on to the base reader.
            if (EdgeLabelReader.isTableLabel(node)) {
                // The reader is built around the table node; it reads a label from the element,
                // fills it with readInto, and only then attaches it to the realizer.
                final EdgeLabelReader r = new EdgeLabelReader((LayoutNode) realizer);
                final EdgeLabel label = r.read(ctx, node);
                try {
                    r.readInto(ctx, node, label);
                    realizer.addLabel(label);
                    if (ControlFlags.flag == 0)
                        return;
                } catch (final DeserializationException e) {
                    throw e;
                }
            }
            try {
                super.readNode(realizer, node, ctx);
            } catch (final DeserializationException e) {
                throw e;
            }
        } catch (final DeserializationException e) {
            try {
                if (!strict)
                    throw e;
            } catch (final DeserializationException rethrown) {
                throw rethrown;
            }
        } catch (final RuntimeException e) {
            if (!strict)
                throw e;
        }
    }

    // Passes each element child in the GraphML namespace to the callback until it returns false.
    private static void forEachChild(final Node node, final NodeCallback callback) {
        long key = keyCode ^ 0x41CD90041895L;
        int flag = ControlFlags.flag;
        final NodeList children = node.getChildNodes();
        if (children != null) {
            int i = 0;
            // While ControlFlags.flag is zero, the loop runs until i reaches length, and a node
            // with no children returns at the first check without calling the callback.
            final int length = children.getLength();
            do {
                if (i >= length) {
                    return;
                }
                final Node child = children.item(i);
                if (Node.ELEMENT_NODE == child.getNodeType()
                        && "http://www.yworks.com/xml/graphml".equals(child.getNamespaceURI())) {
                    if (!callback.handle(child)) {
                        return;
                    }
                }
                i++;
            } while (flag == 0);
        }
    }

    /**
     * ClassNotFoundException is converted to NoClassDefFoundError, which is an Error, so the
     * RuntimeException handlers around the callers do not catch it and it propagates with the
     * original message.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These package-private static wrappers give code in the same package access to readInsets,
     * readColumns, readRows and forEachChild, with the serializer instance passed explicitly for
     * the instance methods.
     */
    static Insets parseInsets(final Node node) {
        return readInsets(node);
    }

    static void dispatchColumns(final TableNodeSerializer outer,
                                   final LayoutItem nestedTable,
                                   final Node node,
                                   final ReadContext ctx) {
        outer.readColumns(nestedTable, node, ctx);
    }

    static void dispatchRows(final TableNodeSerializer outer,
                                     final TableElement item,
                                     final Node node,
                                     final ReadContext ctx) {
        outer.readRows(item, node, ctx);
    }

    static void forEachGraphmlChild(final Node node, final NodeCallback callback) {
        forEachChild(node, callback);
    }
}
