/*
 * Base for writing and reading the inside of one node-realizer element; subclasses give the
 * element name and realizer class, and NodeRealizerSerializer opens the element around writeGraph
 * and creates the realizer passed to readGraph. writeGraph emits attributes first, then Geometry,
 * Fill, BorderStyle, optional Shape and DropShadow, and one NodeLabel per label through writeNode.
 * readGraph applies the configuration and image attributes, then hands each element child to
 * readNode, which dispatches on the local name and sends NodeLabel children back through the read
 * context.
 */
package graphml.io.handlers;

import a.i.a.d.ReadException;
import a.i.labels.LabelModels;
import app.graph.ColorFormat;
import app.table.ConfigurableRealizer;
import app.table.DashedStroke;
import app.table.EdgeLabel;
import app.table.ImageRealizer;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.ShapeRealizer;
import graphml.io.input.DeserializationException;
import graphml.io.input.ReadContext;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.SerializationContext;
import graphml.io.output.SerializationException;
import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the content of one node-realizer element: configuration (or image) attributes,
 * Geometry, Fill, BorderStyle, Shape, DropShadow and one NodeLabel per label. Subclasses name the element and the realizer class.
 */
public abstract class NodeSerializer {
    /**
     * Local name matched against the XML element when reading and used as the start tag when
     * writing.
     */
    public abstract String getElementName();

    /**
     * NodeRealizerSerializer.forClass picks the serializer whose class is the most specific
     * supertype of the written object; createRealizer instantiates this class.
     */
    public abstract Class getTableClass();

    /** A new realizer of the handled class. */
    public NodeView createRealizer() throws DeserializationException {
        try {
            // Needs an accessible no-argument constructor; any failure, such as an abstract class,
            // becomes a DeserializationException naming the class.
            return (NodeView) getTableClass().newInstance();
        } catch (Exception e) {
            throw new DeserializationException("Cannot create " + getTableClass().getName(), e);
        }
    }

    public void writeGraph(NodeView r, GraphmlWriter w, SerializationContext ctx) throws SerializationException {
        // Attributes come before any child element because they belong to the element the caller
        // opened; the configuration is written only when the factory knows it.
        if (r instanceof NodeRealizer && ConfigurableRealizer.getFactory().getConfigurations().contains(((NodeRealizer) r).getConfiguration())) {
            w.writeStringAttribute("configuration", ((NodeRealizer) r).getConfiguration());
        }
        // The image's string form is read back as a URL; alphaImage is written only when true, and
        // a missing attribute reads as false.
        if (r instanceof ImageRealizer && ((ImageRealizer) r).getImage() != null) {
            w.writeStringAttribute("image", ((ImageRealizer) r).getImage().toString());
            if (((ImageRealizer) r).isAlphaImage()) {
                w.writeAttribute("alphaImage", true);
            }
        }
        // The frame is stored as x, y, width and height, which readNode passes straight to
        // setFrame.
        w.startElement("Geometry", ReaderUtil.NS).writeAttribute("x", r.getX()).writeAttribute("y", r.getY())
                .writeAttribute("width", r.getWidth()).writeAttribute("height", r.getHeight()).endElement();
        // transparent is always written; color and color2 only when non-null, and a missing one
        // reads back as null.
        w.startElement("Fill", ReaderUtil.NS).writeAttribute("transparent", r.isTransparent());
        colorAttribute(w, "color", r.getFillColor());
        colorAttribute(w, "color2", r.getFillColor2());
        // endElement closes Fill and the chained call opens BorderStyle.
        w.endElement().startElement("BorderStyle", ReaderUtil.NS);
        colorAttribute(w, "color", r.getLineColor());
        // type and width appear only with a line type; on reading, width is required whenever type
        // is present.
        if (r.getLineType() != null) {
            w.writeAttribute("type", r.getLineType().getLineStyle()).writeAttribute("width", r.getLineType().getLineWidth());
        }
        w.endElement();
        // Shape and DropShadow exist only for a ShapeRealizer, and readNode ignores them for other
        // realizers.
        if (r instanceof ShapeRealizer) {
            ShapeRealizer shape = (ShapeRealizer) r;
            w.startElement("Shape", ReaderUtil.NS).writeAttribute("type", shape.getShapeType()).endElement();
            if (shape.getShadowColor() != null) {
                w.startElement("DropShadow", ReaderUtil.NS).writeStringAttribute("color", ColorFormat.format(shape.getShadowColor()))
                        .writeAttribute("offsetX", shape.getShadowOffsetX()).writeAttribute("offsetY", shape.getShadowOffsetY()).endElement();
            }
        }
        for (int i = 0; i < r.labelCount(); i++) {
            writeNode(r.getLabel(i), w, ctx);
        }
    }

    /** ctx.serialize with a write failure as a SerializationException. */
    static void serialize(SerializationContext ctx, Object o) throws SerializationException {
        // A SerializationException is rethrown as is and any other WriteException is wrapped, so
        // callers handle one type.
        try {
            ctx.serialize(o);
        } catch (SerializationException e) {
            throw e;
        } catch (a.i.a.output.WriteException e) {
            throw new SerializationException(e.getMessage(), e);
        }
    }

    /**
     * A null colour leaves the attribute out, which readNode turns back into null through
     * hasAttribute.
     */
    static void colorAttribute(GraphmlWriter w, String name, Color c) {
        if (c != null) {
            w.writeStringAttribute(name, ColorFormat.format(c));
        }
    }

    /** Writes one node label: style, model name and position (or a custom model and parameter), free bounds, text. */
    protected void writeNode(EdgeLabel label, GraphmlWriter w, SerializationContext ctx) throws SerializationException {
        w.startElement("NodeLabel", ReaderUtil.NS);
        ReaderUtil.writeStyle(label, w);
        w.writeAttribute("borderDistance", label.getBorderDistance());
        String name = LabelModels.nameOf(label.getModelTypeCode());
        // custom means the type code has no registered name but a model object exists; then the
        // model and its parameter are written as child elements, and with neither a name nor a
        // model modelName is none.
        boolean custom = name == null && label.getModel() != null;
        w.writeStringAttribute("modelName", custom ? "custom" : name == null ? "none" : name);
        if (label.getModelTypeCode() == EdgeLabel.MODEL_FREE) {
            // For the free model the parameter must be an OffsetParameter; its x and y go with the
            // label's width and height.
            layout.OffsetParameter o = (layout.OffsetParameter) label.getModelValue();
            w.writeAttribute("x", o.getX()).writeAttribute("y", o.getY())
                    .writeAttribute("width", label.getWidth()).writeAttribute("height", label.getHeight());
        }
        // modelPosition is written for each table entry whose byte equals the label's computed
        // code; with no match the attribute is left out.
        for (Iterator it = NodeLabelHandler.positionCodes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            if (((Byte) e.getValue()).byteValue() == label.computePositionCode()) {
                w.writeStringAttribute("modelPosition", (String) e.getKey());
            }
        }
        // The text follows all attributes and precedes the LabelModel and ModelParameter children.
        w.writeText(label.getText());
        if (custom) {
            w.startElement("LabelModel", ReaderUtil.NS);
            // The context hands the model object to whichever serializer handles it, writing it
            // inside LabelModel.
            serialize(ctx, label.getModel());
            w.endElement().startElement("ModelParameter", ReaderUtil.NS);
            serialize(ctx, label.getModelValue());
            w.endElement();
        }
        w.endElement();
    }

    public void readGraph(NodeView realizer, Node element, ReadContext ctx) throws DeserializationException {
        String conf = ((Element) element).getAttribute("configuration");
        // DOM getAttribute gives an empty string for a missing attribute, so length() > 0 tests
        // presence; a known name is set directly, an unknown one goes to a RealizerConfigurator in
        // the context, if any, and is otherwise ignored.
        if (realizer instanceof ConfigurableRealizer && conf.length() > 0) {
            if (ConfigurableRealizer.getFactory().getConfigurations().contains(conf)) {
                ((ConfigurableRealizer) realizer).setConfiguration(conf);
            } else if (ctx.lookup(RealizerConfigurator.class) != null) {
                ((RealizerConfigurator) ctx.lookup(RealizerConfigurator.class)).applyConfiguration(element, (ConfigurableRealizer) realizer, ctx);
            }
        }
        String image = ((Element) element).getAttribute("image");
        if (realizer instanceof ImageRealizer && image.length() > 0) {
            try {
                ((ImageRealizer) realizer).setImage(new URL(image));
            } catch (MalformedURLException e) {
                // A malformed image URL fails the whole read.
                throw new DeserializationException("Bad image URL " + image, e);
            }
            ((ImageRealizer) realizer).setAlphaImage(Boolean.valueOf(((Element) element).getAttribute("alphaImage")).booleanValue());
        }
        // Only element children are dispatched, in document order, so a later Geometry or Fill
        // overrides an earlier one.
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                readNode(realizer, n, ctx);
            }
        }
    }

    /** Reads one child element of the realizer element. */
    protected void readNode(NodeView r, Node child, ReadContext ctx) throws DeserializationException {
        Element e = (Element) child;
        String name = child.getLocalName();
        if ("Geometry".equals(name)) {
            // All four attributes are required; a missing one gives an empty string that
            // Double.parseDouble rejects.
            r.setFrame(ReaderUtil.number(e, "x"), ReaderUtil.number(e, "y"), ReaderUtil.number(e, "width"), ReaderUtil.number(e, "height"));
        } else if ("Fill".equals(name)) {
            // Each colour resets to null when its attribute is absent, instead of keeping the
            // realizer's value.
            r.setFillColor(e.hasAttribute("color") ? ColorFormat.parse(e.getAttribute("color")) : null);
            r.setFillColor2(e.hasAttribute("color2") ? ColorFormat.parse(e.getAttribute("color2")) : null);
            r.setTransparent(Boolean.valueOf(e.getAttribute("transparent")).booleanValue());
        } else if ("BorderStyle".equals(name)) {
            r.setLineColor(e.hasAttribute("color") ? ColorFormat.parse(e.getAttribute("color")) : null);
            if (e.hasAttribute("type")) {
                // type is parsed as a byte and width is narrowed from double to float.
                r.setLineType(DashedStroke.of(Byte.parseByte(e.getAttribute("type")), (float) ReaderUtil.number(e, "width")));
            }
        } else if ("Shape".equals(name) && r instanceof ShapeRealizer) {
            ((ShapeRealizer) r).setShapeType(Byte.parseByte(e.getAttribute("type")));
        } else if ("DropShadow".equals(name) && r instanceof ShapeRealizer) {
            ((ShapeRealizer) r).setShadow(ColorFormat.parse(e.getAttribute("color")), ReaderUtil.number(e, "offsetX"), ReaderUtil.number(e, "offsetY"));
        } else if ("NodeLabel".equals(name)) {
            try {
                // The context picks the handler for the label element; a result already attached
                // to r is not added again, and a result that is not an EdgeLabel is dropped.
                Object label = ctx.deserialize(child);
                if (label instanceof EdgeLabel && ((EdgeLabel) label).getNode() != r) {
                    r.addLabel((EdgeLabel) label);
                }
            } catch (DeserializationException ex) {
                // A DeserializationException passes through unchanged and other ReadExceptions are
                // wrapped, so the method declares one type.
                throw ex;
            } catch (ReadException ex) {
                throw new DeserializationException(ex.getMessage(), ex);
            }
        }
    }
}
