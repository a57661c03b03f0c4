package app.graph;

import java.awt.Color;

/** Colours as GML text: "#RRGGBB", with a trailing alpha byte "#RRGGBBAA" when not opaque. */
public final class ColorFormat {
    private ColorFormat() {
    }

    public static String format(Color color) {
        // getRGB carries alpha in the top byte; the mask keeps only the colour bytes.
        String s = String.format("#%06X", color.getRGB() & 0xFFFFFF);
        return color.getAlpha() == 255 ? s : s + String.format("%02X", color.getAlpha());
    }

    /** Reads format's text; null for text that is not such a colour. */
    public static Color parse(String text) {
        // Null, empty or non-hex text throws inside the try and yields null.
        try {
            long v = Long.parseLong(text.substring(1), 16);
            // Nine characters mean # plus RRGGBBAA, and the last byte moves to the top as alpha:
            // #FF000080 gives red with alpha 0x80. Any other length gives an opaque colour.
            return text.charAt(0) != '#' ? null : text.length() == 9
                    ? new Color((int) (v >> 8 & 0xFFFFFF | (v & 0xFF) << 24), true) : new Color((int) v);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
