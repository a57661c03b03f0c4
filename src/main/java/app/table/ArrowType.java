package app.table;

/** Arrow head type; the shared constants (NONE, STANDARD, DELTA, ...) are declared in Arrow. */
public class ArrowType extends Arrow {
    ArrowType(int type, String name, double length, float[][] parts) {
        super(type, name, length, parts);
    }

    /** A custom arrow head (type 0) with the given name, line clipping and parts (see Arrow). */
    public ArrowType(String customName, double length, float[][] parts) {
        // All custom heads share type code 0, so getType cannot tell them apart; only the name
        // can.
        this(0, customName, length, parts);
    }
}
