package graphml.io.handlers;

import a.i.a.d.ReadContext;
import app.table.ConfigurableRealizer;
import org.w3c.dom.Node;

/** Applies the named configuration of a configurable realizer while it is read. */
public interface RealizerConfigurator {
    /**
     * In this package it is called only for configuration names the realizer factory does not
     * know.
     */
    void applyConfiguration(Node xmlRealizer, ConfigurableRealizer realizer, ReadContext context);
}
