package app.options;

/**
 * Named set of options with an editor dialog, as the layout modules use it.
 */
public class OptionHandler extends a.option.OptionHandler {
    public OptionHandler(String name) {
        // Only forwards the name; the behaviour comes from the superclass.
        super(name);
    }
}
