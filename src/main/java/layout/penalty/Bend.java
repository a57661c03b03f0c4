package layout.penalty;

/** The turn at the start of a path segment; kinds 1 and 3 are double turns, 2 a single one. */
public class Bend {
    private final int kind;

    /**
     * The kind is not checked; any value is kept as given.
     */
    public Bend(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
