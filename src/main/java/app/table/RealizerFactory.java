/*
 * Abstract factory for realizers; subclasses can only reach it through the Marker constructor.
 */
package app.table;

public abstract class RealizerFactory {

    abstract Realizer createRealizer(Label label);

    abstract Realizer createRealizerFor(Label first, Label second);

    abstract Realizer createNodeRealizer(NodeView node);

    abstract Realizer createDefault();

    private RealizerFactory() {}

    RealizerFactory(Marker unused) {
        this();
    }
}
