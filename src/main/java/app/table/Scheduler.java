/*
 * Animations are kept as {Timed, start time} pairs; each 20 ms tick sets every running one's
 * progress from elapsed time over duration, removes and stops those that reach 1, and stops the
 * timer when none remain.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

import app.util.Timed;

/**
 * Plays timed animations on a 20 ms Swing timer: each is started, given its progress from 0 to 1
 * as its duration elapses, then stopped.
 */
public class Scheduler implements ActionListener {
    private final Timer timer = new Timer(20, this);
    private final List running = new ArrayList();

    public void play(Timed t) {
        t.start();
        t.setProgress(0);
        running.add(new Object[] {t, Long.valueOf(System.currentTimeMillis())});
        timer.start();
    }

    public boolean isPlaying() {
        return !running.isEmpty();
    }

    public void actionPerformed(ActionEvent e) {
        long now = System.currentTimeMillis();
        // Iterates a copy so entries can be removed mid-loop. Example: duration 500 ms with 250 ms
        // elapsed gives 0.5; a zero or negative duration finishes on the first tick.
        for (Iterator it = new ArrayList(running).iterator(); it.hasNext(); ) {
            Object[] entry = (Object[]) it.next();
            Timed t = (Timed) entry[0];
            long d = t.getDuration();
            double f = d <= 0 ? 1 : Math.min(1, (now - ((Long) entry[1]).longValue()) / (double) d);
            t.setProgress(f);
            if (f >= 1) {
                running.remove(entry);
                t.stop();
            }
        }
        if (running.isEmpty()) {
            timer.stop();
        }
    }
}
