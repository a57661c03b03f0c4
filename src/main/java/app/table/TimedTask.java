/*
 * Holds a duration and an optional Positioned delegate for a Timed task; subclasses supply
 * behaviour through onStart and onStop, which are empty by default.
 */
package app.table;

import app.util.Timed;

abstract class TimedTask
    implements Timed {
    Positioned delegate;
    long duration;
    
    TimedTask(Positioned delegate, long duration) {
        this.delegate = delegate;
        this.duration = duration;
    }
    
    public long getDuration() {
        return this.duration;
    }

    // with a delegate set, the hooks below are not run
    public void start() {
        if(delegate != null) {
            delegate.start();
            return;
        }
        onStart();
    }
    
    public void stop() {
        if(delegate != null) {
            delegate.stop();
            return;
        }
        onStop();
    }
    
    /**
     * Called only when no delegate is set.
     */
    void onStart() {
    }
    
    /**
     * Called only when no delegate is set; subclasses use it to finish the task.
     */
    void onStop() {
    }
}
