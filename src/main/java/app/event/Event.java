package app.event;

/**
 * View/model change event: a type code and the object it concerns.
 */
public class Event {
    private final Object source;
    private final int type;

    /**
     * Both fields are final, so an event never changes after construction.
     */
    public Event(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getSource() {
        return source;
    }
}
