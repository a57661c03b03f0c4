/*
 * Layers local service registrations over a parent read context. Lookups try the local map first
 * and fall back to the parent, and single-argument deserialize hands this wrapper in as the
 * context, so nested handlers also see the local entries.
 */
package graphml.io.input;

import a.i.a.d.ReadException;
import java.util.HashMap;
import java.util.Map;
import org.w3c.dom.Node;

/** Read context over a parent with local registrations, visible only through this wrapper. */
public class ReadContextWrapper implements ReadContext {
    private final a.i.a.d.ReadContext parent;
    private final Map local = new HashMap();

    public ReadContextWrapper(a.i.a.d.ReadContext parent) {
        this.parent = parent;
    }

    public void register(Object key, Object value) {
        local.put(key, value);
    }

    public Object lookup(Object key) {
        // A key absent locally, or registered with null, falls through to the parent.
        Object v = local.get(key);
        return v != null ? v : parent.lookup(key);
    }

    public Object getCurrentGraphElement() {
        return parent.getCurrentGraphElement();
    }

    public app.reflect.Visitor getGraph() {
        return parent.getGraph();
    }

    public Object deserialize(Node node) throws ReadException {
        return parent.deserialize(node, this);
    }

    public Object deserialize(Node node, a.i.a.d.ReadContext context) throws ReadException {
        return parent.deserialize(node, context);
    }
}
