/*
 * Layers local properties over a parent write context. Lookups try the local map first. Writing,
 * graph access and containers all go to the parent. Serializing passes this context along, so
 * nested serializers see the local properties.
 */
package a.i.a.output;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Write context over a parent with local properties; everything else goes to the parent. */
public class ChildWriteContext implements WriteContext {
    private final WriteContext parent;
    private final Map properties = new HashMap();

    public ChildWriteContext(WriteContext parent) {
        this.parent = parent;
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    public Object lookup(Object key) {
        Object v = properties.get(key);
        // A key stored with a null value behaves as absent, so the lookup falls through to the
        // parent.
        return v != null ? v : parent.lookup(key);
    }

    public void serialize(Object value) throws WriteException {
        // Hands itself over as the context, rather than letting the parent use its own.
        parent.serialize(value, this);
    }

    public void serialize(Object value, WriteContext context) throws WriteException {
        parent.serialize(value, context);
    }

    public app.reflect.Visitor getGraph() {
        return parent.getGraph();
    }

    public XmlWriter getWriter() {
        return parent.getWriter();
    }

    public List getContainers() {
        return parent.getContainers();
    }
}
