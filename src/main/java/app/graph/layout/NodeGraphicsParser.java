package app.graph.layout;

import app.geom.Insets;
import app.graph.ColorFormat;
import app.graph.tree.GroupRealizer;
import app.table.ConfigurableRealizer;
import app.table.DashedStroke;
import app.table.ImageRealizer;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.ShapeRealizer;
import app.util.Log;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser of a node's "graphics" list (the reverse of NodeStyleWriter): builds a new node realizer
 * with the list's geometry, shape, colours and line; a configured one also gets its user data, its
 * style properties and, for a group, its group attributes.
 */
public class NodeGraphicsParser extends ElementParser {
    /** Width and height of nodes whose list gives none; null keeps the realizer's own size. */
    Double defaultSize;
    private NodeView result;
    /** The attributes of each "property" list in "styleproperties". */
    private final List styleProperties = new ArrayList();

    public NodeGraphicsParser() {
        // Copies each property list's attributes, because that child parser is reset before the
        // next property.
        ElementParser properties = new ElementParser() {
            public void onComponentChanged(ElementParser child) {
                styleProperties.add(new HashMap(child.attributes));
            }
        };
        properties.setProperty("property", new ElementParser());
        setProperty("styleproperties", properties);
    }

    public void finish() {
        // Precedence: image, then group, then customconfiguration, then shape. An image list with
        // "group" still yields an image.
        if (attributes.containsKey("image")) {
            ImageRealizer r = new ImageRealizer();
            try {
                // A malformed URL leaves the realizer without an image; alphaImage is still
                // applied.
                r.setImage(new URL(getString("image")));
            } catch (MalformedURLException e) {
                // keeps no image
            }
            r.setAlphaImage(getBoolean("alphaImage"));
            result = r;
        } else if (getBoolean("group")) {
            result = readGroup();
        } else if (attributes.containsKey("customconfiguration")) {
            NodeRealizer r = new NodeRealizer();
            // Only a registered name is set; others (the default's "DEFAULT") keep the default.
            if (ConfigurableRealizer.getFactory().getConfigurations().contains(getString("customconfiguration"))) {
                r.setConfiguration(getString("customconfiguration"));
            }
            result = r;
        } else {
            byte type = 0;
            // Linear search of the 11 shape codes; a missing or unknown type falls back to code 0.
            while (type < 11 && !NodeStyleWriter.shapeTypeName(type).equals(getString("type"))) {
                type++;
            }
            ShapeRealizer r = new ShapeRealizer(type < 11 ? type : 0);
            if (attributes.containsKey("dropShadowColor")) {
                r.setShadow(ColorFormat.parse(getString("dropShadowColor")),
                        getDouble("dropShadowOffsetX"), getDouble("dropShadowOffsetY"));
            }
            result = r;
        }
        if (result instanceof NodeRealizer) {
            readData((NodeRealizer) result);
        }
        // Size order: the list's w and h, else defaultSize, else the realizer's own. A defaultSize
        // of 30 without w or h gives 30 by 30.
        double w = defaultSize != null ? defaultSize.doubleValue() : result.getWidth();
        double h = defaultSize != null ? defaultSize.doubleValue() : result.getHeight();
        result.setFrame(getDouble("x"), getDouble("y"), getDouble("w", w), getDouble("h", h));
        // The fill colour is set only when one of the keys is present; otherwise the realizer's
        // own stays.
        if (attributes.containsKey("fill") || attributes.containsKey("hasFill")) {
            result.setFillColor(ColorFormat.parse(getString("fill")));
        }
        result.setFillColor2(ColorFormat.parse(getString("fill2")));
        if (attributes.containsKey("outline") || attributes.containsKey("hasOutline")) {
            result.setLineColor(ColorFormat.parse(getString("outline")));
        }
        // Outline width defaults to 1 and an unknown style name to code 0.
        result.setLineType(DashedStroke.of(LineStyleNames.styleOf(getString("outlineStyle")),
                (float) getDouble("outlineWidth", 1)));
    }

    /** A group realizer with the group attributes NodeStyleWriter writes; a registered configuration. */
    private GroupRealizer readGroup() {
        GroupRealizer r = new GroupRealizer();
        String configuration = getString("customconfiguration");
        if (NodeRealizer.getRegistry().getConfigurationNames().contains(configuration)) {
            r.setConfiguration(configuration);
        }
        r.setAutoResize(getBoolean("autoResize"));
        // Groups are open unless "closed" is true; closed size defaults to the current one.
        r.setOpen(!getBoolean("closed"));
        r.setClosedSize(getDouble("closedWidth", r.getClosedWidth()),
                getDouble("closedHeight", r.getClosedHeight()));
        // Insets are read only when the top value is present; other missing sides read as 0.
        if (attributes.containsKey("borderInsetTop")) {
            r.setBorderInsets(new Insets(getDouble("borderInsetTop"), getDouble("borderInsetLeft"),
                    getDouble("borderInsetBottom"), getDouble("borderInsetRight")));
        }
        if (attributes.containsKey("minimalInsetTop")) {
            r.setMinimalInsets(new Insets(getDouble("minimalInsetTop"), getDouble("minimalInsetLeft"),
                    getDouble("minimalInsetBottom"), getDouble("minimalInsetRight")));
        }
        return r;
    }

    /** The user data and the style properties NodeStyleWriter writes. */
    private void readData(NodeRealizer r) {
        if (attributes.containsKey("userdataclass")) {
            r.setUserData(readValue(getString("userdataclass"), getString("userdata"), null));
        }
        for (int i = 0; i < styleProperties.size(); i++) {
            Map p = (Map) styleProperties.get(i);
            // A missing name or value becomes the text "null" through String.valueOf.
            r.setProperty(String.valueOf(p.get("name")), readValue((String) p.get("valueClass"),
                    String.valueOf(p.get("value")), (String) p.get("binaryValue")));
        }
    }

    /**
     * A value written as the text of its registered serializer (Color in ColorFormat, other classes
     * through their String constructor) or in binary form; null when it cannot be read.
     */
    static Object readValue(String className, String text, String binary) {
        try {
            // Binary form wins over the class name; a null class with no binary gives null.
            if (binary != null) {
                return BinaryValueCodec.getInstance().deserialize(binary);
            } else if (className == null) {
                return null;
            }
            Class type = Class.forName(className);
            if (type == Color.class) {
                return ColorFormat.parse(text);
            } else if (type == Character.class) {
                return Character.valueOf(text.charAt(0));
            }
            // Needs a public String constructor, as in Integer("5") giving 5.
            return type.getConstructor(String.class).newInstance(text);
        } catch (Exception e) {
            Log.warning("Could not read value " + text + " " + e);
            return null;
        }
    }

    public void reset() {
        super.reset();
        styleProperties.clear();
    }

    public Object getResult() {
        return result;
    }
}
