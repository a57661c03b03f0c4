/*
 * Keeps a text label attached to a NodeView together with a label model, the model's value, a byte
 * model-type code and a byte position code, and keeps these four in step. setModelType builds a
 * model from a code, setModel and setModelWithValue derive the code from the model's class, and
 * storeModelValue recomputes the position code from the value. Most setters end in updateLayout,
 * which for auto-size modes 1 to 3 first tells the owning node through updateNode. A static
 * initializer builds shared handler maps keyed by classes loaded by name, and writeState and
 * readState exchange a versioned byte stream.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * EdgeLabel contains text and belongs to a NodeView.
 * The label's model determines where the label is
 * placed relative to the node.
 */
public class EdgeLabel extends ClassLoaderCache implements layout.LabelLayout {

    public static final byte POS_CENTER = 100;
    public static final byte POS_BOTTOM = 101;
    public static final byte POS_TOP = 102;

    public static final byte POS_TOP_LEFT = 117;
    public static final byte POS_TOP_RIGHT = 118;
    public static final byte POS_BOTTOM_LEFT = 119;
    public static final byte POS_BOTTOM_RIGHT = 120;
    public static final byte POS_LEFT = 115;
    public static final byte POS_RIGHT = 116;
    /**
     * Listed only in getPositionNames; neither setPositionByCode nor computePositionCode maps it,
     * and it appears in no row of allowedPositions.
     */
    public static final byte POS_CENTER_X = 103;

    /**
     * Position value <code>NW</code>.
     */
    public static final byte POS_NORTH_WEST = 104;
    /**
     * Position value <code>NE</code>.
     */
    public static final byte POS_NORTH_EAST = 105;
    /**
     * Position value <code>SE</code>.
     */
    public static final byte POS_SOUTH_EAST = 106;
    /**
     * Position value <code>SW</code>.
     */
    public static final byte POS_SOUTH_WEST = 107;
    /**
     * Position value <code>N</code>.
     */
    public static final byte POS_NORTH = 108;
    /**
     * Position value <code>S</code>.
     */
    public static final byte POS_SOUTH = 109;
    /**
     * Position value <code>E</code>.
     */
    public static final byte POS_EAST = 110;
    /**
     * Position value <code>W</code>.
     */
    public static final byte POS_WEST = 111;
    /**
     * Position value <code>Dynamic</code>.
     */
    public static final byte POS_DYNAMIC = 112;
    /**
     * Position value <code>Anywhere</code>.
     */
    public static final byte POS_ANYWHERE = 114;

    /**
     * Position value <code>Undefined</code>.
     */
    public static final byte POS_UNDEFINED = 113;
    /**
     * Model value <code>Corners</code>. Positions:
     * NW, NE, SE, SW.
     */
    public static final byte MODEL_CORNERS = 0;
    /**
     * Model value <code>Internal</code>.
     */
    public static final byte MODEL_INTERNAL = 1;
    /**
     * Model value <code>Sandwich</code>. Positions: N, S.
     */
    public static final byte MODEL_SANDWICH = 2;
    /**
     * Model value <code>Sides</code>. Positions:
     * N, S, W, E.
     */
    public static final byte MODEL_SIDES = 3;
    /**
     * Model value <code>Free</code>. The label
     * may be placed freely.
     */
    public static final byte MODEL_FREE = 4;
    /**
     * Model value <code>8Pos</code>. A
     * model with 8 positions: N, S, E, W, NW, NE, SW, SE.
     */
    public static final byte MODEL_8_POS = 5;
    /**
     * Model value <code>EdgeOpposite</code>.
     */
    public static final byte MODEL_EDGE_OPPOSITE = 6;
    /**
     * Model value <code>None</code>.
     */
    public static final byte MODEL_NONE = 127;

    /**
     * Only delegates; readState calls it for version 1 streams with the code byte stored after the
     * offset distance.
     */
    public void setCode(byte code) {
        super.setCode(code);
    }

    public static final byte FLAG_ONE = (byte) 0x01;

    public static final byte FLAG_THREE = (byte) 0x03;

    public static final byte FLAG_TWO = (byte) 0x02;

    /**
     * Hands this label and the text to the shared labelRegistry built in the static block.
     */
    public void applyText(String text) {
        getLabelRegistry().apply(this, text);
    }

    /**
     * Positions allowed for each label model.
     */
    private static final byte[][] allowedPositions = {
            // Position values for MODEL_CORNERS
            {
                    POS_NORTH_WEST, POS_NORTH_EAST, POS_SOUTH_EAST, POS_SOUTH_WEST
            },
            // Position values for MODEL_INTERNAL
            {
                    POS_CENTER, POS_TOP, POS_BOTTOM,
                    POS_LEFT, POS_RIGHT, POS_TOP_LEFT, POS_TOP_RIGHT, POS_BOTTOM_LEFT,
                    POS_BOTTOM_RIGHT
            },
            // Position values for MODEL_SANDWICH
            {
                    POS_NORTH, POS_SOUTH
            },
            // Position values for MODEL_SIDES

            {
                    POS_NORTH, POS_SOUTH, POS_WEST, POS_EAST
            },
            // Position values for MODEL_FREE
            {
                    POS_ANYWHERE
            },
            // Position values for MODEL_8_POS
            {
                    POS_NORTH, POS_SOUTH, POS_EAST, POS_WEST,
                    POS_NORTH_WEST, POS_NORTH_EAST, POS_SOUTH_WEST, POS_SOUTH_EAST
            },
            // Position values for MODEL_EDGE_OPPOSITE.
            {
                    POS_DYNAMIC
            }
    };

    /**
     * The node this label belongs to.
     */
    NodeView node;
    /**
     * The label model to use for calculating the location
     * of this label.
     */
    private layout.LabelModel model;
    /**
     * An object passed in to the label model when it
     * is being used to calculate label location.
     */
    private Object modelValue = new Integer(1);
    /**
     * The distance at which the label is positioned
     * from its associated node.
     */
    private double offsetDistance = 4;

    /**
     * Built once in the static block from the default handler map, which is passed as both of the
     * first two arguments, and exposed through getClassMap.
     */
    private static final ServiceRegistry classMap;
    /**
     * Holds the same default map plus the map registered under "CroppingLabel", and is shared by
     * every label through getLabelRegistry and applyText.
     */
    private static final ConfigRegistry labelRegistry;

    public static ConfigRegistry getLabelRegistry() {
        return labelRegistry;
    }

    /**
     * These Class fields start null and are filled the first time an expression needs them,
     * through the null-check-then-loadClass pattern used in the static block and in
     * updateModelCode; later uses reuse the stored Class object, so the same key object appears in
     * both handler maps.
     */
    static Class painterTypeClass;

    static Class secondaryTypeClass;

    static Class sizerTypeClass;

    static Class modeTypeClass;

    static Class fixedModelClass;

    static Class freeModelClass;

    static Class attachedModelClass;


    private static final long seedKey = ChainHelper.resolve(609408607372113169L, 2909382007419756962L, null).deriveKey(145839492965860L);

    static {

        // Default handlers: each key is a class loaded by name, and two keys share
        // SharedHandler.INSTANCE. If any name cannot be found, loadClass throws
        // NoClassDefFoundError and this class fails to initialize.
        Map map = new HashMap();
        map.put((painterTypeClass == null ? (painterTypeClass = loadClass("a.f.j7")) : painterTypeClass), SharedHandler.INSTANCE);
        map.put((secondaryTypeClass == null ? (secondaryTypeClass = loadClass("a.f.iF")) : secondaryTypeClass), SharedHandler.INSTANCE);
        map.put((sizerTypeClass == null ? (sizerTypeClass = loadClass("a.f.bO")) : sizerTypeClass), new DefaultSizeUpdater());
        map.put((modeTypeClass == null ? (modeTypeClass = loadClass("a.f.dq")) : modeTypeClass), new ModeHandler((byte) 0));

        classMap = new ServiceRegistry(map, map, null);

        labelRegistry = new ConfigRegistry(map);
        // The CroppingLabel set replaces the sizer and painter entries with a LabelSizeUpdater and
        // a CroppingHandler; it reuses the cached Class objects, so its keys are the same as those
        // in the default map.
        Map map2 = new HashMap();

        map2.put((sizerTypeClass == null ? (sizerTypeClass = loadClass("a.f.bO")) : sizerTypeClass), new LabelSizeUpdater());
        map2.put((painterTypeClass == null ? (painterTypeClass = loadClass("a.f.j7")) : painterTypeClass), new CroppingHandler());

        labelRegistry.register("CroppingLabel", map2);
    }

    /**
     * Starts from an a.c.x model built with mask 130816 and the default distance 4 so that
     * setModelType has an old model to compare with; the value taken here is kept when the newly
     * built model accepts it. Text must not be null, because setText calls text.equals.
     */
    public EdgeLabel(String text, byte modelType) {
        super();
        model = new a.c.x(130816, offsetDistance);
        modelValue = model.getDefaultParameter();
        setModelType(modelType);
        setText(text);
    }

    public EdgeLabel(String text) {
        this(text, MODEL_INTERNAL);
    }

    /**
     * Tells the graph only when the label is attached to a node whose graph node exists and whose
     * graph is a Graph; otherwise it does nothing.
     */
    void notifyNodeListener() {
        if (node != null && node.getGraphNode() != null) {
            app.reflect.Visitor graph = node.getGraphNode().getGraph();
            if (graph instanceof Graph) {
                ((Graph) graph).updateLabel(this);
            }
        }
    }

    public EdgeLabel() {
        this("");
    }

    /**
     * The copy starts as a fresh label with empty text and an internal model, then takes the
     * source's state through copyFrom.
     */
    public Object clone() {
        EdgeLabel clone = new EdgeLabel();
        clone.copyFrom(this);
        return clone;
    }

    public void copyFrom(ClassLoaderCache from) {
        super.copyFrom(from);
        if (from instanceof EdgeLabel) {
            EdgeLabel cf = (EdgeLabel) from;
            setOffsetDistance(cf.getOffsetDistance());
            // When this label has no model, the source's model and value are taken together;
            // otherwise this label keeps its own model and only the value is copied, through
            // storeModelValue and updateLayout. The offset distance is copied first, so in the
            // else branch it already applies to this label's own a.c.x model.
            if (getModelTypeCode() == MODEL_NONE || getModel() == null) {
                setModelWithValue(cf.getModel(), cf.getModelValue());
            } else {
                setModelValue(cf.getModelValue());
            }
        }
    }

    /**
     * For an a.c.s model the new position also becomes the model value, as a fresh
     * OffsetParameter, so later placement uses it; other models keep their value.
     */
    public void setPosition(double x, double y) {
        super.setPosition(x, y);
        if (model instanceof a.c.s) {
            modelValue = new layout.OffsetParameter(x, y);
        }
    }

    /**
     * Auto-size modes 1, 2 and 3 are the ones in which LabelSizeUpdater takes the node's width,
     * height or both, so the node is told of the change before the inherited layout update runs.
     */
    public void updateLayout() {
        if (autoSizeMode == 2 || autoSizeMode == 1 || autoSizeMode == 3) {
            updateNode();
        }
        super.updateLayout();
    }

    /**
     * After the inherited update, the owning node is informed through labelChanged; a detached
     * label skips this.
     */
    public void updateNode() {
        super.updateNode();
        if (node != null) {
            node.labelChanged(this);
        }
    }

    ServiceRegistry getClassMap() {
        return classMap;
    }

    /**
     * Set the label's text. If the text differs from the old text,
     * the graph is notified of a "text" change.
     *
     * @param text the new text
     */
    public void setText(String text) {
        // Equal text returns early, so no text event fires; the old text is read before the change
        // so the event carries both values, and no event fires while the label has no graph.
        String old = getText();
        if (text.equals(old)) {
            return;
        }
        super.setText(text);
        Graph listener = getLabelListener();
        if (listener != null) {
            listener.firePropertyChange(this, "text", old, getText());
        }
    }

    /**
     * Set the offset distance between the label and NodeView.
     *
     * @param od the offset distance
     */
    public void setOffsetDistance(double od) {
        // The value is stored whatever the model; an a.c.x model also gets it through setDistance,
        // and setModelType passes it to each a.c.x it builds. Each call ends in updateLayout.
        offsetDistance = od;
        if (model instanceof a.c.x) {
            ((a.c.x) model).setDistance(offsetDistance);
        }
        updateLayout();
    }

    /**
     * Get the offset distance.
     *
     * @return the distance
     */
    public double getOffsetDistance() {
        return offsetDistance;
    }

    /**
     * Get the model for this label.
     *
     * @return the label model
     */
    public layout.LabelModel getModel() {
        return model;
    }

    /**
     * Set the model
     *
     * @param m the model
     */
    public void setModel(layout.LabelModel m) {
        // The type code is derived from the new model, but the current value is kept as is and the
        // position code is not recomputed; setModelWithValue changes both.
        updateModelCode(m);
        updateLayout();
    }

    /**
     * Set the model and modelValue for a node.
     */
    public void setModelWithValue(layout.LabelModel m, Object mv) {
        // Sets model, type code, value and position code before a single layout update.
        updateModelCode(m);
        storeModelValue(mv);
        updateLayout();
    }

    /**
     * Maps a model back to a type code by exact class, so a subclass of a listed class gets
     * MODEL_NONE. For an a.c.x the candidate mask decides: 57 is 0x1+0x8+0x10+0x20, the values
     * setPositionByCode uses for North, East, West and South, and gives MODEL_SIDES; a mask not
     * listed gives MODEL_NONE.
     */
    private void updateModelCode(layout.LabelModel m) {
        model = m;
        if (m == null) {
            modelTypeCode = MODEL_NONE;
            return;
        }
        if (m.getClass() == (fixedModelClass == null ? (fixedModelClass = loadClass("a.c.x")) : fixedModelClass)) {
            switch (((a.c.x) m).getCandidateMask()) {
                case 33:
                    modelTypeCode = MODEL_SANDWICH;
                    return;
                case 57:
                    modelTypeCode = MODEL_SIDES;
                    return;
                case 198:
                    modelTypeCode = MODEL_CORNERS;
                    return;
                case 255:
                    modelTypeCode = MODEL_8_POS;
                    return;
                // 130816 is 0x1FF00, the nine bits 0x100 to 0x10000 that setPositionByCode uses
                // for the positions of MODEL_INTERNAL.
                case 130816:
                    modelTypeCode = MODEL_INTERNAL;
                    return;
            }
            modelTypeCode = MODEL_NONE;
            return;
        }
        if (m.getClass() == (freeModelClass == null ? (freeModelClass = loadClass("a.c.s")) : freeModelClass)) {
            modelTypeCode = MODEL_FREE;
            return;
        }
        if (m.getClass() == (attachedModelClass == null ? (attachedModelClass = loadClass("a.c.w")) : attachedModelClass)) {
            modelTypeCode = MODEL_EDGE_OPPOSITE;
            return;
        }
        modelTypeCode = MODEL_NONE;
    }

    /**
     * Get value of the model for a label.
     */
    public Object getModelValue() {
        return modelValue;
    }

    /**
     * Set the value of the model for this label.
     * The modelValue determines the actual position
     * of the label.
     */
    public void setModelValue(Object mv) {
        storeModelValue(mv);
        updateLayout();
    }

    /**
     * Keeps the position code in step with the value; callers run updateLayout themselves when
     * they need it.
     */
    private void storeModelValue(Object value) {
        modelValue = value;
        labelPosition = computePositionCode();
    }

    /**
     * Compute the model value that this label's model gives
     * for the given box, or null if there is no model or node.
     */
    public Object computeModelAt(a.geom.OrientedRectangle box) {
        // Asks the model for the value matching the box relative to the owning node, without
        // storing it.
        if (model != null) {
            NodeView node = getNode();
            if (node != null) {
                return model.createParameter(box, node);
            }
        }
        return null;
    }

    /**
     * Set the model type for a node label.
     *
     * @param modelType the model type
     */
    public void setModelType(byte modelType) {
        // Negative codes are ignored; codes from 7 to 126 are ignored too, while MODEL_NONE drops
        // the model without touching the value or the layout.
        if (modelType < MODEL_CORNERS) {
            return;
        }
        if (modelType > MODEL_EDGE_OPPOSITE) {
            if (MODEL_NONE == modelType) {
                modelTypeCode = MODEL_NONE;
                model = null;
            }
            return;
        }
        // The old node and model are kept so the value can survive the switch, or the label's
        // place can be carried over below.
        NodeView oldNode = node;
        modelTypeCode = modelType;
        layout.LabelModel oldModel = model;

        switch (modelTypeCode) {
            case MODEL_CORNERS:
                model = new a.c.x(198, offsetDistance);
                break;
            case MODEL_INTERNAL:
                model = new a.c.x(130816, offsetDistance);
                break;
            case MODEL_SANDWICH:
                model = new a.c.x(33, offsetDistance);
                break;
            case MODEL_SIDES:
                model = new a.c.x(57, offsetDistance);
                break;
            case MODEL_FREE:
                model = new a.c.s();
                break;
            case MODEL_8_POS:
                model = new a.c.x(255, offsetDistance);
                break;
            case MODEL_EDGE_OPPOSITE:
                model = new a.c.w(getLabelListener(), getContainer());
                break;
        }
        // Switching between two a.c.x models keeps the current value when the new model accepts
        // it, so a label at North (0x1) stays there if 0x1 is accepted; the position code stays
        // valid because computePositionCode depends only on that value, and layout reruns only if
        // the old model's distance differs.
        if ((oldModel instanceof a.c.x)
                   && (model instanceof a.c.x)
                   && ((a.c.x) model).isValidParameter(modelValue)) {

            if (offsetDistance != ((a.c.x) oldModel).getDistance()) {
                updateLayout();
            }
            return;
        }

        // Otherwise the value starts from the new model's default.
        modelValue = model.getDefaultParameter();

        // When switching to an a.c.s model on an attached label, the old box is rebuilt in graph
        // coordinates so the label keeps its place: with up (0,-1), anchor (5,30), height and
        // boxHeight 20 and the node at (100,200), oldX is 5 and oldY is 10, giving an anchor of
        // (105,230).
        if (model instanceof a.c.s && oldNode != null) {
            double orientedHeight = orientedBox.getHeight();
            double upX = orientedBox.getUpX();
            double upY = orientedBox.getUpY();
            double oldX = orientedBox.getAnchorX() + orientedHeight * upX;
            double oldY = orientedBox.getAnchorY() + orientedHeight * upY;
            a.geom.OrientedRectangle oldBox = new a.geom.OrientedRectangle(oldX - (boxHeight * upX) + oldNode.getX(), oldY - (boxHeight * upY) + oldNode.getY(), boxWidth, boxHeight, upX, upY);
            modelValue = model.createParameter(oldBox, oldNode);
        }
        // Both paths that reach here replace the value, so the position code is recomputed before
        // layout.
        labelPosition = computePositionCode();
        updateLayout();
    }

    public boolean isFreePositioned() {
        return modelTypeCode == MODEL_FREE;
    }

    /**
     * Only a.c.x models take a position code; it is turned into the matching bit value, the
     * inverse of computePositionCode. Codes with no case, such as POS_CENTER_X or POS_ANYWHERE,
     * leave pos at 0.
     */
    public void setPositionByCode(byte positionCode) {
        if (!(model instanceof a.c.x)) {
            return;
        }
        a.c.x fixedModel = (a.c.x) model;
        int pos = 0;

        switch (positionCode) {
            case POS_CENTER:
                pos = 0x100;
                break;
            case POS_BOTTOM:
                pos = 0x200;
                break;
            case POS_TOP:
                pos = 0x400;
                break;
            case POS_NORTH_WEST:
                pos = 0x2;
                break;
            case POS_NORTH_EAST:
                pos = 0x4;
                break;
            case POS_SOUTH_EAST:
                pos = 0x80;
                break;
            case POS_SOUTH_WEST:
                pos = 0x40;
                break;
            case POS_NORTH:
                pos = 0x1;
                break;
            case POS_SOUTH:
                pos = 0x20;
                break;
            case POS_EAST:
                pos = 0x8;
                break;
            case POS_WEST:
                pos = 0x10;
                break;
            case POS_LEFT:
                pos = 0x800;
                break;
            case POS_RIGHT:
                pos = 0x1000;
                break;
            case POS_TOP_LEFT:
                pos = 0x2000;
                break;
            case POS_TOP_RIGHT:
                pos = 0x4000;
                break;
            case POS_BOTTOM_LEFT:
                pos = 0x8000;
                break;
            case POS_BOTTOM_RIGHT:
                pos = 0x10000;
                break;
            default:
                break;
        }
        Integer posM = new Integer(pos);
        // A value the model rejects is reported on standard error and leaves value, code and
        // layout unchanged.
        if (!fixedModel.isValidParameter(posM)) {
            System.err.println("NLabel::setPos: ERROR: pos " + positionCode + " not valid for model " + modelTypeCode);
            return;
        }
        storeModelValue(posM);
        updateLayout();
    }

    /**
     * Compute position code
     */
    public byte computePositionCode() {
        // For an a.c.x model the value is unboxed as an Integer, so it must be a non-null Integer
        // here; for example 0x20 gives POS_SOUTH. A value with no case falls through to the class
        // checks below and ends in POS_UNDEFINED when none matches.
        if (model instanceof a.c.x) {
            switch ((Integer) modelValue) {
                case 0x1:
                    return POS_NORTH;
                case 0x2:
                    return POS_NORTH_WEST;
                case 0x4:
                    return POS_NORTH_EAST;
                case 0x8:
                    return POS_EAST;
                case 0x10:
                    return POS_WEST;
                case 0x20:
                    return POS_SOUTH;
                case 0x40:
                    return POS_SOUTH_WEST;
                case 0x80:
                    return POS_SOUTH_EAST;
                case 0x100:
                    return POS_CENTER;
                case 0x200:
                    return POS_BOTTOM;
                case 0x400:
                    return POS_TOP;
                case 0x800:
                    return POS_LEFT;
                case 0x1000:
                    return POS_RIGHT;
                case 0x2000:
                    return POS_TOP_LEFT;
                case 0x4000:
                    return POS_TOP_RIGHT;
                case 0x8000:
                    return POS_BOTTOM_LEFT;
                case 0x10000:
                    return POS_BOTTOM_RIGHT;
                default:
                    break;
            }
        }
        if (model instanceof a.c.s) {
            return POS_ANYWHERE;
        }
        if (model instanceof a.c.w) {
            return POS_DYNAMIC;
        }
        return POS_UNDEFINED;
    }

    /**
     * Only MODEL_FREE labels accept this; the offset is changed inside the existing value, which
     * must be an OffsetParameter, and the layout is refreshed.
     */
    public void setFreeOffset(double xOffset, double yOffset) {
        if (modelTypeCode != MODEL_FREE) {
            System.err.println("WARNING: cannot set label offset directly. Label is not freely positionable.");
            return;
        }
        ((layout.OffsetParameter) modelValue).setOffset(xOffset, yOffset);
        updateLayout();
    }

    /**
     * Builds a new map on each call; LinkedHashMap keeps insertion order, so Internal comes first,
     * and MODEL_NONE is absent.
     */
    public static Map getModelNames() {
        Map map = new LinkedHashMap(11);
        map.put(new Byte(MODEL_INTERNAL), "Internal");
        map.put(new Byte(MODEL_CORNERS), "Corners");
        map.put(new Byte(MODEL_SANDWICH), "Sandwich");
        map.put(new Byte(MODEL_SIDES), "Sides");
        map.put(new Byte(MODEL_FREE), "Free");
        map.put(new Byte(MODEL_8_POS), "8-Pos");
        map.put(new Byte(MODEL_EDGE_OPPOSITE), "Edge Opposite");
        return map;
    }

    /**
     * Also new on each call and ordered; unlike allowedPositions it names POS_CENTER_X and
     * POS_UNDEFINED.
     */
    public static Map getPositionNames() {
        Map posNames = new LinkedHashMap(21);
        posNames.put(new Byte(POS_CENTER), "Center");
        posNames.put(new Byte(POS_BOTTOM), "Bottom");
        posNames.put(new Byte(POS_TOP), "Top");
        posNames.put(new Byte(POS_TOP_LEFT), "Topleft");
        posNames.put(new Byte(POS_TOP_RIGHT), "Topright");
        posNames.put(new Byte(POS_BOTTOM_LEFT), "Bottomleft");
        posNames.put(new Byte(POS_BOTTOM_RIGHT), "Bottomright");
        posNames.put(new Byte(POS_LEFT), "Left");
        posNames.put(new Byte(POS_RIGHT), "Right");
        posNames.put(new Byte(POS_CENTER_X), "Center X");
        posNames.put(new Byte(POS_NORTH_WEST), "NorthWest");
        posNames.put(new Byte(POS_NORTH_EAST), "NorthEast");
        posNames.put(new Byte(POS_SOUTH_EAST), "SouthEast");
        posNames.put(new Byte(POS_SOUTH_WEST), "SouthWest");
        posNames.put(new Byte(POS_NORTH), "North");
        posNames.put(new Byte(POS_SOUTH), "South");
        posNames.put(new Byte(POS_EAST), "East");
        posNames.put(new Byte(POS_WEST), "West");
        posNames.put(new Byte(POS_UNDEFINED), "Undefined");
        posNames.put(new Byte(POS_DYNAMIC), "Dynamic");
        posNames.put(new Byte(POS_ANYWHERE), "Anywhere");
        return posNames;
    }

    /**
     * Indexes allowedPositions by model code, so only codes 0 to 6 work; MODEL_NONE or a negative
     * code throws ArrayIndexOutOfBoundsException. The shared row itself is returned, so writes to
     * it change the table.
     */
    public static byte[] getAllowedPositions(byte i) {
        return allowedPositions[i];
    }

    /**
     * A null code gives a list holding only POS_UNDEFINED; otherwise the model's row is copied as
     * Byte objects, e.g. MODEL_SANDWICH gives North and South.
     */
    public static Vector getAllowedPositionList(Byte modelCode) {
        Vector v = new Vector(10);
        if (modelCode != null) {
            byte[] positions = getAllowedPositions(modelCode.byteValue());
            for (int i = 0; i < positions.length; i++) {
                v.add(new Byte(positions[i]));
            }
            return v;
        }
        v.add(new Byte(POS_UNDEFINED));
        return v;
    }


    /**
     * @return whether entity is of MODEL_EDGE_OPPOSITE
     */
    public boolean isEdgeOpposite() {
        // MODEL_EDGE_OPPOSITE answers true directly; other codes defer to the inherited check.
        return (modelTypeCode == MODEL_EDGE_OPPOSITE) ? true : super.isEdgeOpposite();
    }

    /**
     * The model places the label in graph coordinates, and the result is shifted by the node's
     * position into node-local coordinates, the inverse of getBounds; needs both a node and a
     * model.
     */
    public void updateBounds() {
        NodeView node = getNode();
        a.geom.OrientedRectangle bounds = getModel().getLabelPlacement(new a.geom.Size(getWidth(), getHeight()), node, getModelValue());
        bounds.moveBy(-node.getX(), -node.getY());
        super.setOrientedBox(bounds);
    }

    public app.reflect.Node2 getContainer() {
        return ((node != null) ? node.getGraphNode() : null);
    }

    public NodeView getNode() {
        return node;
    }

    public Graph getLabelListener() {
        app.reflect.Node2 parent = getContainer();
        if (parent != null) {
            return (Graph) parent.getGraph();
        }
        return null;
    }

    public void setNode(NodeView n) {
        node = n;
        updateLayout();
    }

    /**
     * Shifts the node-local box back into graph coordinates; needs a node.
     */
    public a.geom.OrientedRectangle getBounds() {
        return getLocalBox().translated(node.getX(), node.getY());
    }

    /**
     * Nothing is repainted while the label has no node or the node has no view.
     */
    public void repaintBounds() {
        if (node == null || node.getView() == null) {
            return;
        }
        a.geom.Rect r = getBoundingBox();
        node.getView().repaint(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * Dirty state is recalculated first, and edge-opposite labels recompute their bounds on every
     * call, so the test uses current geometry.
     */
    public boolean intersects(double x, double y, double width, double height) {
        if (isDirty()) {
            recalculate();
        }
        if (isEdgeOpposite()) {
            updateBounds();
        }
        return a.geom.OrientedRectangle.intersects(getBounds(), new a.geom.Rect(x, y, width, height), 0);
    }

    public void expandToBounds(Rectangle2D r2d) {
        if (isDirty()) {
            recalculate();
        }
        if (isEdgeOpposite()) {
            updateBounds();
        }

        // A rectangle with negative width counts as empty and is simply replaced by the label's
        // box; otherwise the two are joined, e.g. (0,0,10,10) with a box at (5,5) sized 20 by 2
        // becomes (0,0) to (25,10).
        if (r2d.getWidth() < 0) {
            a.geom.Rect r = getBoundingBox();
            r2d.setFrame(r.x, r.y, r.width, r.height);
            return;
        }
        a.geom.Rect r = getBoundingBox();
        double minX = Math.min(r.x, r2d.getX());
        double minY = Math.min(r.y, r2d.getY());
        double maxX = Math.max(r.x + r.width, r2d.getX() + r2d.getWidth());
        double maxY = Math.max(r.y + r.height, r2d.getY() + r2d.getHeight());
        r2d.setFrameFromDiagonal(minX, minY, maxX, maxY);
    }

    /**
     * Writes version 2: the version byte, the inherited state, then the offset distance; case 2 of
     * readState reads them in this order.
     */
    public void writeState(ObjectOutputStream output) throws IOException {
        // write out the version
        output.writeByte(2);
        super.writeState(output);
        output.writeDouble(getOffsetDistance());
    }

    public void readState(ObjectInputStream input) throws IOException, ClassNotFoundException {
        // Version 0 holds only the inherited state, version 1 adds the distance and a code byte
        // passed to setCode, version 2 adds only the distance; any other version throws
        // UnsupportedVersionException.
        byte fileVersion = input.readByte();

        switch (fileVersion) {
            case 0:
                super.readState(input);
                break;
            case 1:
                super.readState(input);
                setOffsetDistance(input.readDouble());
                byte modelCode = input.readByte();
                setCode(modelCode);
                break;
            case 2:
                super.readState(input);
                setOffsetDistance(input.readDouble());
                break;
            default:
                throw new a.io.UnsupportedVersionException();
        }

    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
     * field expressions and the static block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
