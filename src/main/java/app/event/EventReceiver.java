package app.event;

/**
 * Receiver of view/model change events.
 */
public interface EventReceiver {
    void onEvent(Event event);
}
