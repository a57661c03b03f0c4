package a.i.a;

/** Which graph items a GraphML key applies to; the name is the key's "for" attribute. */
public final class KeyScope {
    /**
     * Only these four instances exist, because the constructor is private, so compare them by
     * identity.
     */
    public static final KeyScope GRAPH = new KeyScope("graph"), NODE = new KeyScope("node"),
            EDGE = new KeyScope("edge"), ALL = new KeyScope("all");
    private final String name;

    private KeyScope(String name) {
        this.name = name;
    }

    /**
     * This is the text written as the key's "for" attribute.
     */
    public String toString() {
        return name;
    }
}
