package graphml.io.handlers;

import graphml.io.input.GraphmlReader;

/** Sets up a GraphML reader: label query listener, configuration handler and element factory. */
public class ReaderHandlers {
    public void install(GraphmlReader reader) {
        reader.addQueryListener(new LabelElementHandler(this));
        reader.register(RealizerConfigurator.class, new ConfigurationHandler(this));
        reader.setFactory(new RealizerFactory());
    }
}
