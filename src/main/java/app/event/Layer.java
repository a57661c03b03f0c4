package app.event;

/**
 * Receiver of view/model change events.
 */
public interface Layer {
    void onEvent(Event event);
}
