package layout;

/** A port candidate of an edge end; getSides() is a mask, 255 = any side. */
public class Port {
    private final int sides;

    /**
     * The mask is stored unchecked. 255 accepts any side.
     */
    public Port(int sides) {
        this.sides = sides;
    }

    public int getSides() {
        return sides;
    }
}
