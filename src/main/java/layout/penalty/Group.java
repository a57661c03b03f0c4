package layout.penalty;

import app.geom.Box;
import java.util.HashMap;

/** A region of the routing space with its bounds and properties (see GroupKeys). */
public class Group {
    private final Box bounds;
    /**
     * Keys are those of GroupKeys. A missing key reads null, and setting a key again replaces its
     * value.
     */
    private final HashMap<Object, Object> properties = new HashMap<Object, Object>();

    public Group(Box bounds) {
        this.bounds = bounds;
    }

    public Box getBounds() {
        return bounds;
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }
}
