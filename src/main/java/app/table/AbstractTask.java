package app.table;

/**
 * Timed task played by a Scheduler: execute() starts it, each progress step from 0 to 1 goes to
 * applyScale, and the end of the run calls release().
 */
abstract class AbstractTask extends TimedTask {
    final Scheduler scheduler;

    AbstractTask(Scheduler scheduler, long time) {
        super(null, time);
        this.scheduler = scheduler;
    }

    public abstract void applyScale(double scale);

    /**
     * The progress fraction goes straight to applyScale: 0 is the start of the run, 1 its end.
     */
    public void setProgress(double fraction) {
        applyScale(fraction);
    }

    void onStop() {
        // release does nothing unless a subclass overrides it.
        release();
    }

    /** Plays the task; without a scheduler it jumps to its end at once. */
    public void execute() {
        // Without a scheduler the run is immediate: start, progress 1, then stop, so the final
        // state is still applied.
        if (scheduler != null) {
            scheduler.play(this);
        } else {
            start();
            setProgress(1);
            stop();
        }
    }

    public void release() {
    }
}
