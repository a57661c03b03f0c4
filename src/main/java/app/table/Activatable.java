package app.table;

import javax.swing.event.ChangeListener;

/**
 * Something that can be enabled and activated; changes of the active state notify change listeners.
 */
public interface Activatable {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isActive();

    /**
     * Changing the active state notifies the change listeners.
     */
    void activate();

    void deactivate();

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);
}
