package app.table;

/** Default mode part of the label configuration. */
public class ModeHandler implements dq {
    /**
     * The mode argument is not kept, so every instance behaves alike.
     */
    public ModeHandler(byte mode) {
    }
}
