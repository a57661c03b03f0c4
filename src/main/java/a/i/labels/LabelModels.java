package a.i.labels;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** GraphML names of the node-label models: lower-case EdgeLabel model names without spaces, to Byte codes. */
public final class LabelModels {
    public static final Map MODEL_CODES = new HashMap();

    static {
        for (Iterator it = app.table.EdgeLabel.getModelNames().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            // Two codes whose names reduce to the same string share one entry, and the later code
            // wins.
            MODEL_CODES.put(nameOf(((Byte) e.getKey()).byteValue()), e.getKey());
        }
    }

    private LabelModels() {
    }

    /** The GraphML name of a model code, or null for one without a name. */
    public static String nameOf(byte code) {
        Object n = app.table.EdgeLabel.getModelNames().get(new Byte(code));
        // Lower-cased, with only the spaces removed. Example: "Side Slider" becomes "sideslider".
        return n == null ? null : n.toString().toLowerCase().replace(" ", "");
    }
}
