package a.i.a.d;

/** Proposes handlers for the elements the reader meets. */
public interface HandlerQueryListener {
    /**
     * Can check query.isHandled() first, because only the first handler set counts.
     */
    void handle(HandlerQuery query);
}
