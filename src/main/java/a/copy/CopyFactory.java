package a.copy;

import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import java.util.Map;

/**
 * Makes the elements of a graph copy; told about source and target before copying starts.
 */
public interface CopyFactory {
    /**
     * GraphCopier stores the result as the copy of original.
     */
    Node2 createNode(Visitor target, Node2 original);

    /**
     * source and targetNode are the copies of the original's ends, already in target.
     */
    Edge createEdge(Visitor target, Node2 source, Node2 targetNode, Edge original);

    /** The graph that copies go into when the copier is given none. */
    Visitor getType();

    /**
     * GraphCopier calls only setupWithMaps, never this.
     */
    void setup(Visitor source, Visitor target);

    /** As setup, with the copier's original-to-copy node and edge maps, filled while copying. */
    void setupWithMaps(Visitor source, Visitor target, Map nodeMap, Map edgeMap);
}
