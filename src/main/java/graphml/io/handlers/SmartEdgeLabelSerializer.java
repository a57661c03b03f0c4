/*
 * Writes edge label placement data as GraphML elements in the namespace URI used throughout. write
 * checks the context's object and sends a SmartEdgeLabelModel to one element writer and a
 * SmartEdgeLabelModelParameter to the other. Each writer emits a single empty element whose
 * attributes come from the object's getters, and the context is then marked handled.
 */
package graphml.io.handlers;

import app.table.Fingerprint;
import app.table.SmartEdgeLabelModel;
import app.table.SmartEdgeLabelModelParameter;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.SerializationContext;
import graphml.io.output.SerializationException;
import graphml.io.output.Serializer;
import graphml.io.output.WriteContext;

public class SmartEdgeLabelSerializer implements Serializer {
    private static final long keySeed =
        Fingerprint.create(6761371009924337257L, -2826401735750557397L, null).toKey(2436103479983L);

    /**
     * An object of any other type leaves the context untouched, so handled keeps its previous
     * value. When ControlFlags.flag is zero, a model returns right after its element is written;
     * otherwise the parameter check still runs.
     */
    public void write(WriteContext writeContext) throws SerializationException {
        final Object value = writeContext.getObject();
        if (value instanceof SmartEdgeLabelModel) {
            writeSmartEdgeLabelModel((SmartEdgeLabelModel) value, writeContext.getWriter(), writeContext.getContext());
            writeContext.setHandled(true);
            if (ControlFlags.flag == 0) {
                return;
            }
        }
        if (value instanceof SmartEdgeLabelModelParameter) {
            writeEdgeLabelParameter((SmartEdgeLabelModelParameter) value, writeContext.getWriter(), 
                writeContext.getContext());
            writeContext.setHandled(true);
        }
    }

    protected void writeEdgeLabelParameter(SmartEdgeLabelModelParameter elmp,
                                                 GraphmlWriter writer,
                                                 SerializationContext context) {
        long key = keySeed ^ 0x672715BFA2FBL;
        writer.startElement("SmartEdgeLabelModelParameter", "http://www.yworks.com/xml/graphml");
        writer.writeAttribute("segment", elmp.getSegment());
        writer.writeAttribute("ratio", elmp.getRatio());
        writer.writeAttribute("distance", elmp.getDistance());
        writer.writeAttribute("distanceToCenter", elmp.getDistanceToCenter());
        // The byte position is turned into a word by positionName, so the attribute holds a name
        // for the known codes rather than the raw number.
        writer.writeStringAttribute("position", positionName(elmp.getPosition()));
        writer.writeAttribute("angle", elmp.getAngle());
        writer.endElement();
    }

    protected void writeSmartEdgeLabelModel(SmartEdgeLabelModel elm,
                                                  GraphmlWriter writer,
                                                  SerializationContext context) {
        long key = keySeed ^ 0x4DFD3C3B828BL;
        writer.startElement("SmartEdgeLabelModel", "http://www.yworks.com/xml/graphml");
        writer.writeAttribute("defaultAngle", elm.getDefaultAngle());
        writer.writeAttribute("defaultDistance", elm.getDefaultDistance());
        writer.writeAttribute("autoRotationEnabled", elm.isAutoRotationEnabled());
        // autoFlippingEnabled is written only when true, so a false value leaves no attribute,
        // unlike autoRotationEnabled, which is always written.
        if (elm.isAutoFlippingEnabled()) {
            writer.writeAttribute("autoFlippingEnabled", true);
        }
        writer.endElement();
    }

    /**
     * Codes 0, 1 and 2 map to center, right and left; any other code falls back to its decimal
     * text, so 7 yields "7" and -3 yields "-3" instead of failing.
     */
    private static String positionName(final byte position) {
        long key = keySeed ^ 0x43E9E1D64D7AL;
        switch (position) {
            case 0:
                return "center";
            case 1:
                return "right";
            case 2:
                return "left";
            default:
                return Byte.toString(position);
        }
    }
}
