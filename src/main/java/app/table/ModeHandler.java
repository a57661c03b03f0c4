package app.table;

/** Default mode part of the label configuration. */
public class ModeHandler implements dq {
    final byte mode;

    public ModeHandler(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }
}
