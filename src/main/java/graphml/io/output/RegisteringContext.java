package graphml.io.output;

import a.i.a.output.ChildWriteContext;

/** Write context with local service registrations; the parent stays unchanged. */
public class RegisteringContext extends ChildWriteContext implements SerializationContext {
    public RegisteringContext(a.i.a.output.WriteContext parent) {
        super(parent);
    }

    /**
     * Stored as a property of this child context only, keyed by the service class.
     */
    public void register(Class key, Object value) {
        setProperty(key, value);
    }
}
