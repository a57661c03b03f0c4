package a.i.a.output;

import a.i.a.KeyScope;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of a GraphML key data handler: the key's definition attributes, scope and default, and the
 * data it writes for each graph, node or edge.
 */
public abstract class AbstractSerializer {
    /**
     * ALL until setScope is called.
     */
    private KeyScope scope = KeyScope.ALL;
    private Object defaultValue;
    /**
     * While this is false, data equal to defaultValue is still written.
     */
    private boolean defaultExists;

    protected abstract void writeData(WriteContext context, Object data) throws WriteException;

    protected abstract Object getData(WriteContext context, Object source) throws WriteException;

    /** A new mutable collection of the key's extra AttributeDefinitions. */
    public Collection getSupportedTypes() {
        // A new list on each call, so callers may add to it freely.
        return new ArrayList();
    }

    public void setDefaultValue(Object value) {
        defaultValue = value;
    }

    public void setDefaultExists(boolean exists) {
        defaultExists = exists;
    }

    public void setScope(KeyScope scope) {
        this.scope = scope;
    }

    public KeyScope getScope() {
        return scope;
    }

    /** Writes the data element of key keyId for source unless the data is null or the default. */
    public void writeItem(WriteContext context, Object source, String keyId) throws WriteException {
        Object data = getData(context, source);
        // Null data is never written. The comparison calls data.equals, so a null default is
        // simply never matched.
        if (data == null || defaultExists && data.equals(defaultValue)) {
            return;
        }
        XmlWriter w = context.getWriter();
        // writeData writes inside this element and must leave the nesting as it found it, or the
        // end call closes the wrong element. If writeData throws, the element is left open.
        w.writeStartElement("data", null).writeAttribute("key", keyId);
        writeData(context, data);
        w.writeEndElement();
    }
}
