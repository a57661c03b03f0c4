package app.graph.layout;

/** Names of the line style codes in GML ("line", "dashed", "dotted", "dashed_dotted"). */
public final class LineStyleNames {
    private LineStyleNames() {
    }

    public static String nameOf(byte lineStyle) {
        return EdgeWriter.getLineStyleName(lineStyle);
    }

    /** The style code of a name; 0 for unknown names. */
    public static byte styleOf(String name) {
        // Code 0 is never compared; it is also the result for any unmatched name.
        for (byte b = 3; b > 0; b--) {
            if (nameOf(b).equals(name)) {
                return b;
            }
        }
        return 0;
    }
}
