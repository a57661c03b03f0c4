package app.table;

import java.awt.BasicStroke;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/** Line type of edges and nodes: width, dash pattern and style code (0 line, 1 dashed, 2 dotted, 3 dashed-dotted). */
public class DashedStroke extends BasicStroke {
    public static final byte LINE = 0, DASHED = 1, DOTTED = 2, DASHED_DOTTED = 3;
    private final byte style;

    DashedStroke(float width, float[] dashes, byte style) {
        // Square caps and miter joins with limit 10; the dash phase is always 0.
        super(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dashes, 0f);
        this.style = style;
    }

    /** A stroke of the given style whose dashes scale with the width. */
    public static DashedStroke of(byte style, float width) {
        // Dash lengths use a width of at least 1, so a stroke of width 0 still gets dashes: DASHED
        // becomes {4, 2}.
        float w = Math.max(1f, width);
        // At width 2, DASHED is {8, 4}, DOTTED {2, 4} and DASHED_DOTTED {8, 4, 2, 4}; LINE or any
        // other code gives no dashes.
        float[] d = style == DASHED ? new float[]{4 * w, 2 * w} : style == DOTTED ? new float[]{w, 2 * w}
                : style == DASHED_DOTTED ? new float[]{4 * w, 2 * w, w, 2 * w} : null;
        // An unknown style code is kept as given, even though it paints solid.
        return new DashedStroke(width, d, style);
    }

    /** A stroke with the given dash pattern (null or empty for a solid line); the style code is read from the pattern. */
    public static DashedStroke create(int width, float[] dashes) {
        if (dashes == null || dashes.length == 0) {
            return new DashedStroke(width, null, LINE);
        }
        // Four or more entries count as dashed-dotted. Otherwise a first dash longer than the
        // width (at least 1) counts as dashed: at width 2, {8, 4} is DASHED and {2, 4} is DOTTED.
        byte s = dashes.length >= 4 ? DASHED_DOTTED : dashes[0] > Math.max(1, width) ? DASHED : DOTTED;
        // Cloned so that later changes to the caller's array do not reach the stroke.
        return new DashedStroke(width, dashes.clone(), s);
    }

    public byte getLineStyle() {
        return style;
    }

    public float[] getDashes() {
        // BasicStroke returns a copy, so changing the result leaves the stroke unchanged.
        return getDashArray();
    }

    public static void write(ObjectOutput out, DashedStroke s) throws IOException {
        // The format is width, style byte, dash count, then each dash; read takes them in this
        // order.
        out.writeFloat(s.getLineWidth());
        out.writeByte(s.style);
        float[] d = s.getDashArray();
        // A solid stroke writes count 0, and read turns 0 back into null dashes.
        out.writeInt(d == null ? 0 : d.length);
        for (int i = 0; d != null && i < d.length; i++) {
            out.writeFloat(d[i]);
        }
    }

    public static DashedStroke read(ObjectInput in) throws IOException {
        float width = in.readFloat();
        byte style = in.readByte();
        int n = in.readInt();
        // A negative count throws NegativeArraySizeException.
        float[] d = n == 0 ? null : new float[n];
        for (int i = 0; i < n; i++) {
            d[i] = in.readFloat();
        }
        // The style comes from the stream and is not recomputed from the dashes.
        return new DashedStroke(width, d, style);
    }

    public boolean equals(Object o) {
        if (!(o instanceof DashedStroke)) {
            return false;
        }
        DashedStroke s = (DashedStroke) o;
        // Widths are compared exactly as floats; cap, join and miter are left out because every
        // DashedStroke uses the same ones.
        return s.style == style && s.getLineWidth() == getLineWidth() && Arrays.equals(s.getDashArray(), getDashArray());
    }

    public int hashCode() {
        // Dashes are left out of the hash, so strokes that are equal still hash alike.
        return Float.floatToIntBits(getLineWidth()) * 31 + style;
    }
}
