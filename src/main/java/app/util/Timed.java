package app.util;

/**
 * A timed animation step: started, advanced by fractions from 0 to 1, stopped.
 */
public interface Timed {
    long getDuration();

    void start();

    /**
     * The fraction runs from 0 to 1 between start and stop.
     */
    void setProgress(double fraction);

    void stop();
}
