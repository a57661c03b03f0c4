/*
 * Converts edge views to and from XML. write acts only on EdgeView objects and emits a
 * PolyLineEdge element in the same shape that readEdge consumes; handle is the read entry point,
 * routing PolyLineEdge elements to readEdge and building label parameters directly. Label
 * placement round-trips through a nested ModelParameter element that readEdge hands back to the
 * read context for deserialization.
 */
package graphml.io.handlers;

import a.i.a.d.DeserializationEvent;
import a.i.a.d.DeserializationHandler;
import a.i.a.d.DomUtil;
import a.i.a.d.ReadContext;
import a.i.a.d.ReadException;
import app.graph.ColorFormat;
import app.table.ArcEdgeView;
import app.table.Arrow;
import app.table.ArrowType;
import app.table.ClassRefs;
import app.table.ControlPoint;
import app.table.DashedStroke;
import app.table.EdgeView;
import app.table.NodeLabel;
import app.table.Point;
import app.table.QuadCurveEdgeView;
import app.table.SmartEdgeLabelModel;
import app.table.SmartEdgeLabelModelParameter;
import app.table.SmoothBendsEdgeView;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.SerializationContext;
import graphml.io.output.SerializationException;
import graphml.io.output.Serializer;
import graphml.io.output.WriteContext;
import java.lang.reflect.Field;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes an edge realizer as a PolyLineEdge element (its class with the configuration, arc, curve or
 * smoothing attributes; Path, LineStyle, Arrows, EdgeLabels whose model and parameter go to the
 * smart edge-label serializer) and reads it back, with the SmartEdgeLabelModelParameter elements.
 */
public class EdgeRealizerSerializer implements Serializer, DeserializationHandler {
    public void write(WriteContext event) throws SerializationException {
        // Returning without setHandled leaves other objects to other serializers.
        if (!(event.getObject() instanceof EdgeView)) {
            return;
        }
        EdgeView r = (EdgeView) event.getObject();
        GraphmlWriter w = event.getWriter();
        SerializationContext ctx = event.getContext();
        w.startElement("PolyLineEdge", ReaderUtil.NS);
        // The class attribute is written only for subclasses; readEdge creates a plain EdgeView
        // when it is missing.
        if (r.getClass() != EdgeView.class) {
            w.writeStringAttribute("class", r.getClass().getName());
        }
        if (r instanceof ClassRefs && ((ClassRefs) r).getConfiguration() != null) {
            w.writeStringAttribute("configuration", ((ClassRefs) r).getConfiguration());
        }
        // Only one attribute group is written, tested in this order, so a view matching several
        // kinds keeps only the first; readEdge tests in the same order.
        if (r instanceof ArcEdgeView) {
            ArcEdgeView arc = (ArcEdgeView) r;
            w.writeAttribute("arcType", arc.getArcType()).writeAttribute("arcHeight", arc.getHeight()).writeAttribute("arcRatio", arc.getRatio());
        } else if (r instanceof QuadCurveEdgeView) {
            w.writeAttribute("straightness", ((QuadCurveEdgeView) r).getStraightness());
        } else if (r instanceof SmoothBendsEdgeView) {
            w.writeAttribute("smoothBends", ((SmoothBendsEdgeView) r).isSmoothedBends());
        }
        // Path holds the end points as attributes and one Point child per bend in bend order;
        // readEdge re-adds the bends in document order.
        w.startElement("Path", ReaderUtil.NS).writeAttribute("sx", r.getSourcePoint().getX()).writeAttribute("sy", r.getSourcePoint().getY())
                .writeAttribute("tx", r.getTargetPoint().getX()).writeAttribute("ty", r.getTargetPoint().getY());
        for (int i = 0; i < r.bendCount(); i++) {
            ControlPoint p = (ControlPoint) r.getBendList().pointAt(i);
            w.startElement("Point", ReaderUtil.NS).writeAttribute("x", p.getX()).writeAttribute("y", p.getY()).endElement();
        }
        // This endElement closes Path, which stayed open for the Point children.
        w.endElement().startElement("LineStyle", ReaderUtil.NS).writeAttribute("type", r.getLineType().getLineStyle())
                .writeAttribute("width", r.getLineType().getLineWidth());
        NodeSerializer.colorAttribute(w, "color", r.getLineColor());
        // Arrows are stored by custom name only and mapped back by arrow().
        w.endElement().startElement("Arrows", ReaderUtil.NS).writeStringAttribute("source", r.getSourceArrow().getCustomName())
                .writeStringAttribute("target", r.getTargetArrow().getCustomName()).endElement();
        for (int i = 0; i < r.labelCount(); i++) {
            NodeLabel l = r.getLabel(i);
            w.startElement("EdgeLabel", ReaderUtil.NS);
            ReaderUtil.writeStyle(l, w);
            w.writeText(l.getText());
            w.startElement("LabelModel", ReaderUtil.NS);
            // The model element is always a fresh SmartEdgeLabelModel; readEdge ignores it and
            // restores placement from the ModelParameter element alone.
            NodeSerializer.serialize(ctx, new SmartEdgeLabelModel());
            w.endElement().startElement("ModelParameter", ReaderUtil.NS);
            NodeSerializer.serialize(ctx, SmartEdgeLabelModelParameter.of(l));
            // These two calls close ModelParameter and then EdgeLabel; the endElement after the
            // loop closes PolyLineEdge.
            w.endElement().endElement();
        }
        w.endElement();
        event.setHandled(true);
    }

    public void handle(DeserializationEvent event) throws ReadException {
        Node n = event.getXmlNode();
        // Text, comment and other non-element nodes are left unhandled.
        if (n.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        Element e = (Element) n;
        // Matched by local name alone, unlike PolyLineEdge, which must also be in the
        // ReaderUtil.NS namespace.
        if ("SmartEdgeLabelModelParameter".equals(n.getLocalName())) {
            // segment must be an integer and position a known word or a number: center maps to 0,
            // right to 1, left to 2, otherwise a byte is parsed, so "3" gives 3 and an unknown
            // word throws NumberFormatException.
            String p = e.getAttribute("position");
            event.setResult(new SmartEdgeLabelModelParameter(Integer.parseInt(e.getAttribute("segment")), ReaderUtil.number(e, "ratio"),
                    ReaderUtil.number(e, "distance"), Boolean.valueOf(e.getAttribute("distanceToCenter")).booleanValue(),
                    "center".equals(p) ? 0 : "right".equals(p) ? 1 : "left".equals(p) ? 2 : Byte.parseByte(p), ReaderUtil.number(e, "angle")));
        } else if (ReaderUtil.NS.equals(n.getNamespaceURI()) && "PolyLineEdge".equals(n.getLocalName())) {
            event.setResult(readEdge(e, event.getContext()));
        }
    }

    private EdgeView readEdge(Element e, ReadContext ctx) throws ReadException {
        EdgeView r;
        try {
            // The class needs an accessible no-argument constructor; any failure, including a
            // class that is not an EdgeView, becomes a ReadException that keeps the cause.
            r = e.hasAttribute("class") ? (EdgeView) Class.forName(e.getAttribute("class")).newInstance() : new EdgeView();
        } catch (Exception ex) {
            throw new ReadException("Cannot create edge realizer " + e.getAttribute("class"), ex);
        }
        // A configuration name the registry does not know is skipped without error.
        if (r instanceof ClassRefs && ClassRefs.getRegistry().getConfigNames().contains(e.getAttribute("configuration"))) {
            ClassRefs.getRegistry().attachConfig((ClassRefs) r, e.getAttribute("configuration"));
        }
        // arcHeight and arcRatio are read only when arcType is present, and are then expected as
        // well.
        if (r instanceof ArcEdgeView && e.hasAttribute("arcType")) {
            ArcEdgeView arc = (ArcEdgeView) r;
            arc.setArcType(Byte.parseByte(e.getAttribute("arcType")));
            arc.setHeight((float) ReaderUtil.number(e, "arcHeight"));
            arc.setRatio((float) ReaderUtil.number(e, "arcRatio"));
        } else if (r instanceof QuadCurveEdgeView && e.hasAttribute("straightness")) {
            ((QuadCurveEdgeView) r).setStraightness(ReaderUtil.number(e, "straightness"));
        } else if (r instanceof SmoothBendsEdgeView && e.hasAttribute("smoothBends")) {
            ((SmoothBendsEdgeView) r).setSmoothedBends(Boolean.valueOf(e.getAttribute("smoothBends")).booleanValue());
        }
        // Children are read in document order; unknown element names are skipped.
        for (Element c = DomUtil.getFirstChildElement(e); c != null; c = next(c)) {
            String name = c.getLocalName();
            if ("Path".equals(name)) {
                r.setSourcePoint(new Point(ReaderUtil.number(c, "sx"), ReaderUtil.number(c, "sy")));
                r.setTargetPoint(new Point(ReaderUtil.number(c, "tx"), ReaderUtil.number(c, "ty")));
                // Every child element of Path counts as a bend, whatever its name.
                for (Element p = DomUtil.getFirstChildElement(c); p != null; p = next(p)) {
                    r.addBend(ReaderUtil.number(p, "x"), ReaderUtil.number(p, "y"));
                }
            } else if ("LineStyle".equals(name)) {
                r.setLineType(DashedStroke.of(Byte.parseByte(c.getAttribute("type")), (float) ReaderUtil.number(c, "width")));
                // A missing color attribute sets the line color to null.
                r.setLineColor(c.hasAttribute("color") ? ColorFormat.parse(c.getAttribute("color")) : null);
            } else if ("Arrows".equals(name)) {
                r.setSourceArrow(arrow(c.getAttribute("source")));
                r.setTargetArrow(arrow(c.getAttribute("target")));
            } else if ("EdgeLabel".equals(name)) {
                NodeLabel l = new NodeLabel();
                ReaderUtil.applyStyle(c, l, new LabelStyleCallback(null), ctx);
                // Only the first element inside ModelParameter is deserialized, through the read
                // context, which can route a SmartEdgeLabelModelParameter back to handle; any
                // other result is not applied to the label.
                Element p = DomUtil.getChildElement(c, "ModelParameter", ReaderUtil.NS);
                Object param = p == null ? null : ctx.deserialize(DomUtil.getFirstChildElement(p));
                if (param instanceof SmartEdgeLabelModelParameter) {
                    ((SmartEdgeLabelModelParameter) param).applyTo(l);
                }
                r.addLabel(l);
            }
        }
        return r;
    }

    /**
     * Skips text and comment nodes between elements; returns null after the last element sibling.
     */
    private static Element next(Element e) {
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The predefined arrow of that name; NONE for an unknown name. */
    static ArrowType arrow(String name) {
        // Checks the public fields of Arrow and returns the first ArrowType found whose custom
        // name matches; if none matches, the loop ends and NONE is returned.
        for (Field f : Arrow.class.getFields()) {
            try {
                Object a = f.get(null);
                if (a instanceof ArrowType && ((ArrowType) a).getCustomName().equals(name)) {
                    return (ArrowType) a;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return Arrow.NONE;
    }
}
