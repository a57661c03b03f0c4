package app.table;

/**
 * An element position that can be parked (reset) and put back (restore); as the delegate of a
 * TimedTask, start parks it and stop restores it.
 */
interface Positioned {
    double getX();

    double getY();

    void reset();

    void restore();

    /**
     * As a TimedTask delegate, start parks the position and stop puts it back.
     */
    default void start() {
        reset();
    }

    default void stop() {
        restore();
    }
}
