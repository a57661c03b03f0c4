package a.module;

import a.option.OptionHandler;

/**
 * A processing module that can be written to a file together with its options.
 */
public abstract class GraphModule {
    /** The module's options, or null when it has none. */
    public OptionHandler getOptionHandler() {
        // Subclasses with options override this; null means there are no options to write.
        return null;
    }
}
