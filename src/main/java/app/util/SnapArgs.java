package app.util;

import app.reflect.Node2;
import java.util.Arrays;

/**
 * Builds value keys (equal when their parts are equal) that identify the snap lines of a node or of
 * an ordered node pair.
 */
public final class SnapArgs {
    private SnapArgs() {
    }

    public static Object make(Node2 node, Boolean mirrored) {
        // Arrays.asList compares element by element, so keys for the same node and flag are equal
        // and hash alike.
        return Arrays.asList(node, mirrored);
    }

    public static Object makePair(Node2 a, Node2 b, Boolean mirrored) {
        // Order matters: (a, b) and (b, a) give different keys.
        return Arrays.asList(a, b, mirrored);
    }
}
