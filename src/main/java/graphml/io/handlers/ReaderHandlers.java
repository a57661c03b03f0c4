package graphml.io.handlers;

import graphml.io.input.GraphmlReader;

/** Sets up a GraphML reader: label query listener, configuration handler, element factory and post-processor reader. */
public class ReaderHandlers {
    /**
     * GraphmlIO.read calls this before adding its node and edge handlers.
     */
    public void install(GraphmlReader reader) {
        reader.addQueryListener(new LabelElementHandler(this));
        reader.register(RealizerConfigurator.class, new ConfigurationHandler(this));
        reader.setFactory(new RealizerFactory());
        reader.addHandler(new PostProcessorSerializer());
    }
}
