/*
 * Keeps an enabled flag and an active flag, and tells registered ChangeListeners when the active
 * flag flips. Only activate and deactivate change the active flag, and each one fires only on a
 * real transition, so calling either one twice sends one event. setEnabled changes the enabled
 * flag without notifying anyone.
 */
package app.table;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ActivatableModel implements Activatable {
    private boolean enabled;
    private boolean active;
    /**
     * Holds ChangeListener instances in registration order. A listener added twice is notified
     * twice, and each remove call takes out one entry.
     */
    private ArrayList listeners;

    public ActivatableModel() {
        this.enabled = true;
        this.listeners = new ArrayList();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reports the enabled flag, so a disabled model also counts as not visible.
     */
    public boolean isVisible() {
        return this.enabled;
    }

    public boolean isActive() {
        return this.active;
    }

    public void activate() {
        if (!this.active) {
            this.active = true;
            this.fireChange();
        }

    }

    public void deactivate() {
        if (this.active) {
            this.active = false;
            this.fireChange();
        }

    }

    /**
     * With no listeners, no ChangeEvent is created. Otherwise the list is first copied into an
     * array, so a listener that adds or removes listeners while it is being notified does not
     * change the current round.
     */
    protected void fireChange() {
        boolean done = NodeView.controlFlag;
        if (!this.listeners.isEmpty()) {
            ChangeEvent event = new ChangeEvent(this);
            ChangeListener[] listeners = new ChangeListener[this.listeners.size()];
            this.listeners.toArray(listeners);

            // notify in reverse registration order
            int i = listeners.length - 1;

            do {
                if (i < 0) {
                    return;
                }

                listeners[i].stateChanged(event);
                --i;
            } while(!done);

        }
    }

    public void addChangeListener(ChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        this.listeners.remove(listener);
    }
}
